package unnamed;

/**
 * Callback for a single int value. ConcatenatedSource ignores it.
 */
public interface ValueListener2 {
    void onValueChanged(int i);
}
