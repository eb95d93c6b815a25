package unnamed;

/**
 * Colours of the tab gallery. The background is a vertical gradient from a start to an end colour;
 * each of the two is blended between the normal tabs' colour (1) and the private tabs' colour (2)
 * as the gallery scrolls from the normal tabs into the private ones.
 */
final class TabUiStyle {
    private static final int TINT_START_NORMAL = 0xFF3C3F44;
    private static final int TINT_START_PRIVATE = 0xFF3A2F4D;
    private static final int TINT_END_NORMAL = 0xFF1C1D20;
    private static final int TINT_END_PRIVATE = 0xFF1D1726;
    /** Alpha of the dark layer over cards past the last normal tab. */
    private static final float OVERLAY_ALPHA = 0.6f;

    private TabUiStyle() {
    }

    static int getTintStart1() {
        return TINT_START_NORMAL;
    }

    static int getTintStart2() {
        return TINT_START_PRIVATE;
    }

    static int getTintEnd1() {
        return TINT_END_NORMAL;
    }

    static int getTintEnd2() {
        return TINT_END_PRIVATE;
    }

    static float getOverlayAlpha() {
        return OVERLAY_ALPHA;
    }
}
