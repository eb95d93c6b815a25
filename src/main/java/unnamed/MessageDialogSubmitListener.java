/*
 * Handles the positive button of a message dialog by reading a text view and submitting its text.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;

final class MessageDialogSubmitListener implements DialogInterface.OnClickListener
{
	final MessageDialogFactory factory;
	final OperaDialog dialog;

	MessageDialogSubmitListener(MessageDialogFactory factory, OperaDialog dialog)
	{
		super();
		this.factory = factory;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Reads the text when the button is pressed, so edits made until then are included.
		String message = ((TextView)this.dialog.findViewById(2131493243)).getText().toString();
		// The submit runs before the dismiss.
		this.factory.callback.onSubmit(message);
		this.dialog.dismiss();
	}
}
