/*
 * Adds listener setters and show() to DialogInterface, so one type can be shown, cancelled and
 * observed.
 */
package unnamed;

import android.content.DialogInterface;

public interface CancelableDialog extends DialogInterface {
    public abstract void setOnCancelListener(DialogInterface.OnCancelListener listener);

    public abstract void setOnDismissListener(DialogInterface.OnDismissListener listener);

    public abstract void show();
}
