package unnamed;

/**
 * Told when a dialog or popup has been dismissed. (DismissCallback is an unrelated feed class.)
 */
public interface DismissedCallback {
    void onDismissed();
}
