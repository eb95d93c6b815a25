/*
 * Tears down the selection view when its action mode closes.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.ViewParent;

final class SelectionGestureCallback extends BaseSelectionCallback {
    final SelectionController controller;

    SelectionGestureCallback(SelectionController controller, ActivityListenerRegistry registry, ActionListener listener) {
        super(registry, listener);
        this.controller = controller;
    }

    @Override
    public final void onActionModeClosed(ActionMenuListener listener) {
        super.onActionModeClosed(listener);
        // The null check makes repeated closes harmless. The view is detached and its toolbar,
        // handles and overlay are reset. The controller then registers again with its parent and a
        // SelectionDismissedEvent is posted.
        if (controller.selectionView != null) {
            ViewParent parent = controller.selectionView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(controller.selectionView);
            }
            if (controller.selectionView.toolbar != null) {
                controller.selectionView.toolbar.dismiss();
            }
            controller.selectionView.resetHandles();
            controller.selectionView.overlay.layer.update(false, 0, 0);
            controller.selectionView = null;
            controller.parent.addListener((ActivityListener) controller);
            EventBus.dispatchEvent(new SelectionDismissedEvent(controller));
        }
    }
}
