/*
 * Shows a ProgressDialog while the engine reports progress. onProgress creates the dialog and
 * announces it on the bus, onEvent forwards values, and cancelHide dismisses it and announces the
 * dismissal. isReady is true only while a dialog is open.
 */
package unnamed;

import android.app.Activity;

public final class ProgressDialogController extends EngineCallback
{

    private final Activity activity;
    private ProgressDialog dialog;

    public ProgressDialogController(Activity activity1)
    {
        activity = activity1;
    }

    @Override
    public final void onProgress(int max)
    {
        (dialog = new ProgressDialog(activity, max)).show();
        EventBus.dispatchEvent(new ConstructorMarker((byte)0));
        super.onProgress(max);
    }

    @Override
    public final boolean isReady()
    {
        return dialog != null;
    }

    @Override
    public final void onEvent(int progress)
    {
        // Needs an open dialog; ProgressPoller checks isReady before calling this.
        dialog.setProgress(progress);
    }

    @Override
    public final void cancelHide()
    {
        if (isReady())
        {
            dialog.dismiss();
            dialog = null;
            EventBus.dispatchEvent(new ProgressDialogDismissedEvent((byte)0));
        }
        super.cancelHide();
    }
}
