/*
 * Wraps a copy of a key for use as a radio button tag. Equality and hash follow the key, so two
 * items built from equal keys match.
 */
package unnamed;

final class ChoiceItem {
    public final CaseInsensitivePair key;

    public ChoiceItem(CaseInsensitivePair key) {
        this.key = new CaseInsensitivePair(key);
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ChoiceItem && ((ChoiceItem)other).key.equals(this.key);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
