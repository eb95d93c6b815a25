/*
 * Mutable start and end pair; LegacyOmniLayoutLayoutRunnable animates between two of these.
 */
package unnamed;

public final class LayoutRange {
    public int start;
    public int end;

    private LayoutRange() {
        super();
    }

    public LayoutRange(byte unused) {
        this();
    }
}
