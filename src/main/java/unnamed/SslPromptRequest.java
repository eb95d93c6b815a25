package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;

/**
 * A certificate error the user is asked about: the error, and the listener that gets the answer.
 * As a dialog it offers to continue to the page or to go back; dismissing it goes back.
 */
public final class SslPromptRequest implements DialogFactory {
    public final SslPromptListener listener;
    public final SslError error;

    public SslPromptRequest(SslPromptListener listener, SslError error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final CancelableDialog createDialog(Context context, Tab tab) {
        OperaDialog dialog = new OperaDialog(context);
        dialog.setTitle(R.string.ssl_error_title);
        dialog.setMessage(R.string.ssl_error_message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton(R.string.ssl_error_continue, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                listener.proceed();
                d.dismiss();
            }
        });
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                listener.cancel();
                d.dismiss();
            }
        });
        return dialog;
    }

    @Override
    public final void onCancel() {
        listener.cancel();
    }
}
