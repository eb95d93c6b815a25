/*
 * Builds a two-button dialog from resource ids and reports the user's pick through a
 * ChoiceCallback. One ChoiceClickListener serves both buttons and reads the callback field back
 * from this factory. A cancel gives CANCELLED instead.
 */
package unnamed;

import android.content.Context;

public final class ChoiceDialogFactory implements DialogFactory
{
	public ChoiceDialogFactory(int titleRes, int messageRes, int positiveRes, int negativeRes, ChoiceCallback callback)
	{
		this.titleRes = titleRes;
		this.messageRes = messageRes;
		this.positiveRes = positiveRes;
		this.negativeRes = negativeRes;
		this.callback = callback;
	}

	@Override
	public final CancelableDialog createDialog(Context context, Tab tab)
	{
		OperaDialog value = new OperaDialog(context);
		// A title id of 0 leaves the dialog without a title.
		if(this.titleRes != 0)
		{
			value.setTitle(this.titleRes);
		}

		value.setMessage(this.messageRes);
		// Touching outside does not cancel, so the result comes from a button or from onCancel.
		value.setCanceledOnTouchOutside(false);
		ChoiceClickListener handler = new ChoiceClickListener(this);
		value.setPositiveButton(this.positiveRes, handler);
		value.setNegativeButton(this.negativeRes, handler);
		return value;
	}

	@Override
	public final void onCancel()
	{
		this.callback.onChoice(DialogResult.CANCELLED);
	}

	/**
	 * Package-visible so ChoiceClickListener can report through it.
	 */
	final ChoiceCallback callback;
	private final int titleRes;
	private final int messageRes;
	private final int positiveRes;
	private final int negativeRes;
}
