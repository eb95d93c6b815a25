package unnamed;

import android.content.DialogInterface;

/**
 * OK button of the browser activity's plain alert: closes the alert.
 */
final class AlertOkListener implements DialogInterface.OnClickListener {
    final BrowserActivity activity;

    AlertOkListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
