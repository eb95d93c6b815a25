package unnamed;

/**
 * Pairs a tab with the suffix of its thumbnail file names, as used by ThumbnailLoadTask.
 */
final class TabThumbnailKey {
    public final Tab tab;
    public final String thumbnailKey;

    public TabThumbnailKey(Tab tab, String thumbnailKey) {
        this.tab = tab;
        this.thumbnailKey = thumbnailKey;
    }
}
