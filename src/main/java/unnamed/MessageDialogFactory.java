/*
 * Builds a titled message dialog with submit and cancel buttons that report to a TabListener.
 * createDialog only inflates the content and wraps it in a FactoryDialog. That dialog calls
 * configure from its onCreate, once the content is set, so views can be looked up by id there.
 * Subclasses override configure and call this version first, then change the views.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

public class MessageDialogFactory implements DialogFactory
{
	/**
	 * The byte parameter is ignored.
	 */
	MessageDialogFactory(TabListener callback, String title, String message, byte dummy)
	{
		this(callback, title, message);
	}

	private MessageDialogFactory(TabListener callback, String title, String message)
	{
		this.callback = callback;
		this.title = title;
		this.message = message;
	}

	@Override
	public final CancelableDialog createDialog(Context context, Tab tab)
	{
		LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
		ViewGroup result = ((ViewGroup)inflater.inflate(2130903162, null));
		OperaDialog value = new FactoryDialog(this, context, result);
		// Touching outside does not cancel; the back key reaches the listener below.
		value.setCanceledOnTouchOutside(false);
		value.setOnCancelListener(new MessageCancelListener(this));
		return value;
	}

	/**
	 * Sets the title, message and both buttons; runs from FactoryDialog.onCreate.
	 */
	public void configure(OperaDialog value)
	{
		value.setTitle(this.title);
		((TextView)value.findViewById(2131493242)).setText(this.message);
		value.setPositiveButton(2131558450, new MessageDialogSubmitListener(this, value));
		value.setNegativeButton(2131558511, new MessageDialogCancelClickListener(this, value));
	}

	@Override
	public final void onCancel()
	{
		this.callback.onCancel();
	}

	final TabListener callback;
	private final String title;
	private final String message;
}
