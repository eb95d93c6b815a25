/*
 * Key-value pair whose equals and hashCode use only the key, so pairs with the same key but
 * different values compare equal.
 */
package unnamed;

public final class FeedKey {
    public final String key;
    public final String value;

    public FeedKey(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object object) {
        return object == null || !(object instanceof FeedKey)? false: ((FeedKey)object).key.equals(this.key);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
