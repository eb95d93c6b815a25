/*
 * Base for dialogs shown as a ManagedFragment. show() gets the fragment from the subclass through
 * createDialog() and passes it to showWith, which links the fragment back to this object and posts
 * a back-stack transition on the EventBus. dismiss() and cancel() both end in release(), and
 * onDismissed() forwards to the registered dismiss listener.
 */
package unnamed;

import android.content.DialogInterface;

public abstract class BaseDialog implements DismissedCallback, CancelableDialog {
    public ManagedFragment dialog;

    protected final BaseActivity host;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;

    public BaseDialog(BaseActivity activity) {
        this.host = activity;
    }

    @Override
    public void show() {
        showWith(createDialog());
    }

    /**
     * Sets the fragment's pendingCancel to this object and keeps the fragment as the current
     * dialog. The dialog is shown by dispatching the built transition, not by calling the fragment
     * directly.
     */
    public final void showWith(ManagedFragment dialogFragment) {
        dialogFragment.pendingCancel = this;
        this.dialog = dialogFragment;
        this.dialog.isDetached = true;
        TransitionBuilder data = TransitionParams.builderForFragment(this.dialog);
        data.enterAnim = IntentType.DIALOG;
        data.exitAnim = 4097;
        data.addToBackStack = true;
        EventBus.dispatchEvent(data.build());
    }

    public abstract ManagedFragment createDialog();

    /**
     * Needs dialog to be non-null, so it must follow show() or showWith(). dismissOnce is skipped
     * while the fragment is already dismissing, and dialog is then cleared, so a second call
     * before the next show finds no dialog.
     */
    public final void release() {
        if (!this.dialog.isDismissing) {
            this.dialog.dismissOnce();
        }
        this.dialog = null;
    }

    @Override
    public void onDismissed() {
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss(this);
        }
    }

    @Override
    public void cancel() {
        // The cancel listener hears first, then dismiss() releases the fragment. The dismiss
        // listener is not called here, only from onDismissed.
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(this);
        }
        dismiss();
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.cancelListener = onCancelListener;
    }

    @Override
    public void dismiss() {
        release();
    }
}
