package unnamed;

/**
 * ResourceCache key of a search engine icon decoded from a file: keys with the same path are
 * equal.
 */
final class CacheKey implements LegacyInterface {
    private final String path;

    CacheKey(String path) {
        this.path = path;
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CacheKey)) {
            return false;
        }
        String other = ((CacheKey) obj).path;
        return path == null ? other == null : path.equals(other);
    }
}
