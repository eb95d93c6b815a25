/*
 * Owns the text selection view and the controller that shows its actions. onActivityAttached
 * builds both, using an action-mode controller on API 11 and later and a toolbar-based presenter
 * before that. attachTo then starts the action and adds the view. Pausing, closing, dismissing and
 * setting a listener all end the action through onPause, and SelectionGestureCallback tears the
 * view down when the action closes.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;

import com.opera.android.browser.obml.ObmlTextSelectionView;

final class SelectionController implements ActivityListener, ActivityListenerRegistry, Dismissable, PopupHost {
    final ActivityListenerRegistry parent;
    private final ActionListener host;
    private ActionMenuListener gestureDetector;
    ObmlTextSelectionView selectionView;

    public SelectionController(ActivityListenerRegistry listenerRegistry, ActionListener listener) {
        parent = listenerRegistry;
        host = listener;
    }

    @Override
    public final void onActivityAttached(Activity activity) {
        selectionView = ObmlTextSelectionView.create(host, activity, this);
        SelectionGestureCallback callback = new SelectionGestureCallback(this, this, host);
        if (Build.VERSION.SDK_INT >= 11) {
            gestureDetector = new ActionModeController(callback);
        } else {
            gestureDetector = new TabSwitcherPresenter(activity, callback);
            // The older presenter's toolbar goes inside the selection view at index 0, below its
            // other children, and is limited to horizontal layout.
            selectionView.toolbar = ((TabSwitcherPresenter) gestureDetector).toolbar;
            selectionView.toolbar.setRectProvider((RectProvider) selectionView);
            selectionView.toolbar.horizontalOnly = true;
            selectionView.addView(selectionView.toolbar, 0);
        }
        ((BrowserActivity) activity).addActivityListener(this);
    }

    @Override
    public final void onPause() {
        if (gestureDetector != null) {
            gestureDetector.onActionEnd();
            // Nulled so that a repeated call does nothing. attachTo then needs onActivityAttached
            // to run again first.
            gestureDetector = null;
        }
    }

    @Override
    public final void close() {
        onPause();
    }

    @Override
    public final void setListener(int id, ActionListener listener) {
        parent.setListener(id, listener);
        onPause();
    }

    @Override
    public final void addListener(ActivityListener listener) {
        // The argument is ignored: this controller registers itself with the parent registry.
        parent.addListener(this);
    }

    @Override
    public final void dismiss() {
        onPause();
    }

    @Override
    public final boolean isCancelable() {
        return false;
    }

    @Override
    public final void attachTo(ViewGroup group) {
        // Requires onActivityAttached to have run with no onPause since.
        gestureDetector.onActionStart();
        group.addView(selectionView);
    }
}
