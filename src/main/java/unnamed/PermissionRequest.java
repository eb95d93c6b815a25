package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import java.util.Set;

/**
 * The dialog that asks the user whether a site may have a permission. With "remember" ticked, the
 * answer is kept in the allow or deny list of that permission, so the site is not asked again.
 */
final class PermissionRequest implements DialogFactory {
    private final int questionText;
    private final int rememberText;
    private final String origin;
    private final String allowKey;
    private final String denyKey;
    private final PermissionPrompt callback;

    PermissionRequest(int questionText, int rememberText, String origin, String allowKey, String denyKey,
                      PermissionPrompt callback) {
        this.questionText = questionText;
        this.rememberText = rememberText;
        this.origin = origin;
        this.allowKey = allowKey;
        this.denyKey = denyKey;
        this.callback = callback;
    }

    @Override
    public final CancelableDialog createDialog(Context context, Tab tab) {
        final OperaDialog dialog = new OperaDialog(context);
        dialog.setTitle(origin);
        dialog.setMessage(questionText);
        dialog.setCanceledOnTouchOutside(false);
        // Only a permission with an allow list can remember the answer.
        if (allowKey != null) {
            dialog.checkBoxVisible = true;
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface shown) {
                    dialog.checkBox.setText(rememberText);
                }
            });
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface clicked, int which) {
                boolean allow = which == DialogInterface.BUTTON_POSITIVE;
                if (allowKey != null && dialog.checkBox != null && dialog.checkBox.isChecked()) {
                    remember(allow ? allowKey : denyKey, allow ? denyKey : allowKey);
                }
                if (allow) {
                    callback.grant();
                } else {
                    callback.deny();
                }
                dialog.dismiss();
            }
        };
        dialog.setPositiveButton(R.string.dialog_yes, listener);
        dialog.setNegativeButton(R.string.dialog_no, listener);
        return dialog;
    }

    /**
     * Adds the origin to the list under addKey and takes it out of the one under removeKey.
     */
    private void remember(String addKey, String removeKey) {
        SettingsManager settings = AppSettings.getSettings();
        if (addKey != null) {
            Set set = settings.getSet(addKey, false);
            set.add(origin);
            settings.putSet(addKey, set);
        }
        if (removeKey != null) {
            Set set = settings.getSet(removeKey, false);
            if (set.remove(origin)) {
                settings.putSet(removeKey, set);
            }
        }
    }

    @Override
    public final void onCancel() {
        callback.cancel();
    }
}
