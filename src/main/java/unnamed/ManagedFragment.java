/*
 * Fragment base that registers with its FragmentHost activity and dismisses itself at most once.
 * attachHost finds the host and reports attach unless isDetached is set. onDestroyView runs any
 * pending dismiss callback, reports detach and hides the keyboard. dismissOnce sets isDismissing,
 * then removes the fragment directly when isDetached is set, or otherwise pops the back stack.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public abstract class ManagedFragment extends Fragment implements FragmentLifecycleCallback {
    FragmentHost host;
    public boolean isDetached;
    public boolean isDismissing;
    public DismissedCallback pendingCancel;

    public final void attachHost() {
        if (host == null && getActivity() instanceof FragmentHost)
            host = (FragmentHost) getActivity();
        if (!isDetached)
            host.onAttach(this);
    }

    @Override
    public void onDestroyView() {
        // The dialog behind the fragment hears of its dismissal at most once here.
        if (pendingCancel != null) {
            pendingCancel.onDismissed();
            pendingCancel = null;
        }
        if (!isDetached)
            host.onDetach(this);
        ViewUtils.hideKeyboard(getActivity().getWindow());
        super.onDestroyView();
    }

    public void dismissInternal(boolean cancel) {
        dismissOnce();
    }

    @Override
    public final void onDismiss() {
        dismissInternal(true);
    }

    @Override
    public void onHide() {
        // Override in sub-classes
    }

    public void dismissOnce() {
        if (isDismissing)
            return;
        isDismissing = true;
        // isDismissing is already set when this returns, so a fragment the manager is removing is
        // marked and later calls return at once.
        if (isRemoving())
            return;
        FragmentManager fm = getFragmentManager();
        if (isDetached) {
            fm.beginTransaction().remove(this).commit();
            fm.executePendingTransactions();
        } else {
            fm.popBackStackImmediate();
        }
    }
}
