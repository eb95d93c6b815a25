package unnamed;

/**
 * Callback for a single int value. ConcatenatedSource ignores it.
 */
public interface ValueListener {
    void onValueChanged(int i);
}
