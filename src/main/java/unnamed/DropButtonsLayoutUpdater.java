/*
 * Keeps the drop buttons' layout height equal to buttonsHeight. updateLayout does nothing while
 * buttons is null, and calls setLayoutParams only when the height differs, so an unchanged height
 * requests no new layout.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.opera.android.dragndrop.DragAreaDropButtons;

final class DropButtonsLayoutUpdater {
    DragAreaDropButtons buttons;
    int buttonsHeight;
    final Activity activity;

    DropButtonsLayoutUpdater(Activity activity) {
        this.activity = activity;
    }

    final void updateLayout() {
        if (buttons != null) {
            ViewGroup.LayoutParams layoutParams = buttons.getLayoutParams();
            if (layoutParams.height != buttonsHeight) {
                layoutParams.height = buttonsHeight;
                buttons.setLayoutParams(layoutParams);
            }
        }
    }
}
