/*
 * Handles the negative button of a message dialog by cancelling, then dismissing.
 */
package unnamed;

import android.content.DialogInterface;

final class MessageDialogCancelClickListener implements DialogInterface.OnClickListener
{
	final MessageDialogFactory factory;
	final OperaDialog dialog;

	MessageDialogCancelClickListener(MessageDialogFactory factory, OperaDialog dialog)
	{
		super();
		this.factory = factory;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		this.factory.onCancel();
		// Dismisses the stored dialog, not the interface passed to onClick.
		this.dialog.dismiss();
	}
}
