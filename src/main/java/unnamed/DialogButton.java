/*
 * Holds the label, click listener and enabled state of one dialog button, identified by its which
 * code, both before and after the real Button exists. Until OperaDialog.onCreate calls
 * attachButton, the label and listener are only remembered. attachButton then replays them and the
 * enabled flag onto the Button.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

public final class DialogButton {
    private final int which;
    final OperaDialog dialog;
    private boolean enabled;
    private Button button;
    private CharSequence pendingText;
    private DialogInterface.OnClickListener pendingListener;

    public DialogButton(OperaDialog dialog, int which) {
        this.dialog = dialog;
        this.enabled = true;
        this.which = which;
    }

    final void attachButton(Button button) {
        this.button = button;
        // A pending label is replayed only if one was set; without it the Button keeps its layout
        // state and gets no click listener.
        if (pendingText != null) {
            setLabelAndListener(pendingText, pendingListener);
        }

        setButtonEnabled(enabled);
    }

    /**
     * Clicks are routed through DialogButtonClickListener, which drops them once the dialog is no
     * longer showing; showing a label also makes the whole button container visible.
     */
    public final void setLabelAndListener(CharSequence text, DialogInterface.OnClickListener listener) {
        if (button != null) {
            dialog.buttonContainer.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
            button.setText(text);
            button.setOnClickListener(new DialogButtonClickListener(dialog, which, listener));
        } else {
            pendingText = text;
            pendingListener = listener;
        }
    }

    /**
     * The flag is stored even without a Button, so attachButton can apply it later.
     */
    public final void setButtonEnabled(boolean enabled) {
        this.enabled = enabled;
        if (button != null) {
            button.setEnabled(this.enabled);
        }

    }
}
