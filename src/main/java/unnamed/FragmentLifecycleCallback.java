/*
 * Hide and dismiss notifications; ManagedFragment.onDismiss answers with dismissInternal(true).
 */
package unnamed;

public interface FragmentLifecycleCallback {
    void onHide();
    void onDismiss();
}
