/*
 * Callbacks for a component being shown, hidden, paused or resumed, plus prepare with a completion
 * callback that may be null.
 */
package unnamed;

public interface LifecycleListener {
    void onShown();

    void onHidden();

    void onPaused();

    void onResumed();

    void prepare(Runnable runnable);
}
