/*
 * Pairs an icon resource id with a text resource id. RecommendationsAdapter reads iconRes.
 */
package unnamed;

public final class IconInfo {
    public final int iconRes;
    public final int textRes;

    public IconInfo(int iconRes, int textRes) {
        this.iconRes = iconRes;
        this.textRes = textRes;
    }
}
