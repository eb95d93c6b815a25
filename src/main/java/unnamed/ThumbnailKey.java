/*
 * Cache key for a thumbnail: the path, the target width and height, and the loader flags.
 */
package unnamed;

final class ThumbnailKey implements LegacyInterface {

    final String path;

    final int width;

    final int height;

    final int flags;

    /**
     * All four fields take part, so the same file at another size or with other flags is a
     * separate cache entry and is decoded again.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || getClass() != other.getClass())
            return false;
        ThumbnailKey key = (ThumbnailKey) other;
        return width == key.width && height == key.height && flags == key.flags && path.equals(key.path);
    }

    @Override
    public final int hashCode() {
        int hash = path.hashCode();
        hash = 31 * hash + width;
        hash = 31 * hash + height;
        return 31 * hash + flags;
    }

    ThumbnailKey(String path, int width, int height, int flags) {
        this.path = path;
        this.width = width;
        this.height = height;
        this.flags = flags;
    }
}
