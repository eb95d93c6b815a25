/*
 * Fixed settings for the Google Play page: Webview as the primary page engine with OBML second,
 * set icon and action styles, and a constant internal url.
 */
package unnamed;

public final class GooglePlayConstants {

    public static final PageEngine PRIMARY_PAGE_TYPE = PageEngine.Webview;
    public static final PageEngine SECONDARY_PAGE_TYPE = PageEngine.OBML;

    public static final int ICON_STYLE = CompressionOption.OFF;
    public static final int ACTION_STYLE = ContentType.TYPE_TWO;

    public static String getGooglePlayUrl() {
        return "opera:google_play:m";
    }
}
