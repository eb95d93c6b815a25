package unnamed;

import android.view.View;

public final class CompactMessageDialog extends MessageDialogFactory
{
	public CompactMessageDialog(TabListener callback, String title, String message)
	{
		super(callback, title, message, (byte)0);
	}

	@Override
	public final void configure(OperaDialog dialog)
	{
		super.configure(dialog);
		// After the base setup, GONE removes that view from the layout.
		dialog.findViewById(2131493329).setVisibility(View.GONE);
	}
}
