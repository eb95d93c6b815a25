/*
 * Builds a tab's dialog on demand and is told when it's cancelled.
 */
package unnamed;

import android.content.Context;

public interface DialogFactory {
    CancelableDialog createDialog(Context context, Tab tab);

    void onCancel();
}
