/*
 * Forwards a dialog cancel to the message factory's cancel handling.
 */
package unnamed;

import android.content.DialogInterface;

final class MessageCancelListener implements DialogInterface.OnCancelListener
{
	final MessageDialogFactory factory;

	MessageCancelListener(MessageDialogFactory factory)
	{
		super();
		this.factory = factory;
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		// The factory passes this to its TabListener.
		this.factory.onCancel();
	}
}
