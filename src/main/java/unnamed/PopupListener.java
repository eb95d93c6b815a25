package unnamed;

/**
 * Told by a hint's PopupTextView how its text lays out: when it runs past five lines, and when the
 * view has narrowed itself to its longest line.
 */
public interface PopupListener {
    void onTooManyLines();

    void onResized();
}
