package unnamed;

/** Maps a tab gallery position to the case used by the switches on it. */
final class TabGalleryPositionMap {
    /**
     * Indexed by position minus 1. Each store is guarded, so a missing constant leaves its entry
     * at 0 and does not fail class loading.
     */
    static final int[] positions = new int[TabGalleryPosition.values().length];

    static {
        try {
            positions[TabGalleryPosition.TOP - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            positions[TabGalleryPosition.BOTTOM - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            positions[TabGalleryPosition.AUTO - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
