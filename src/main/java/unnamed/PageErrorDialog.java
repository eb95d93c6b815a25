package unnamed;

import android.content.Context;

/**
 * A page error shown with its title, message and an OK button; nothing is reported back.
 */
public final class PageErrorDialog implements DialogFactory {
    private final int titleRes;
    private final int messageRes;

    public PageErrorDialog(int titleRes, int messageRes) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
    }

    @Override
    public final CancelableDialog createDialog(Context context, Tab tab) {
        OperaDialog dialog = new OperaDialog(context);
        dialog.setTitle(titleRes);
        dialog.setMessage(messageRes);
        dialog.setPositiveButton(R.string.ok_button, new PageErrorDialogOkListener());
        return dialog;
    }

    @Override
    public final void onCancel() {
    }
}
