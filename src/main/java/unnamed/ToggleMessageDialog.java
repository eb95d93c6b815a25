/*
 * Message dialog whose title and two text views switch between two resource sets.
 */
package unnamed;

import android.widget.TextView;

public final class ToggleMessageDialog extends MessageDialogFactory
{
	private final boolean showAlternate;

	public ToggleMessageDialog(TabListener callback, String title, String message, boolean showAlternate)
	{
		super(callback, title, message, (byte)0);
		this.showAlternate = showAlternate;
	}

	@Override
	public final void configure(OperaDialog dialog)
	{
		// Runs the base setup first, then overwrites the base title with one chosen by the flag.
		super.configure(dialog);
		dialog.setTitle(this.showAlternate ? 2131558521 : 2131558520);
		((TextView)dialog.findViewById(2131493329)).setText(this.showAlternate ? 2131558522 : 2131558525);
		((TextView)dialog.findViewById(2131493331)).setText(this.showAlternate ? 2131558524 : 2131558523);
	}
}
