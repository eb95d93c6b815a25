/*
 * Maps a press on either button of a choice dialog to a DialogResult, reports it, then dismisses.
 */
package unnamed;

import android.content.DialogInterface;

final class ChoiceClickListener implements DialogInterface.OnClickListener
{
	final ChoiceDialogFactory factory;

	ChoiceClickListener(ChoiceDialogFactory factory)
	{
		super();
		this.factory = factory;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Any other button counts as negative.
		this.factory.callback.onChoice(which == DialogInterface.BUTTON_POSITIVE ? DialogResult.POSITIVE : DialogResult.NEGATIVE);
		// Dismisses after the callback, so the callback runs while the dialog is still showing.
		dialog.dismiss();
	}
}
