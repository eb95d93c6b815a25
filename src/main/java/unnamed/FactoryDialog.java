/*
 * A dialog that sets its content view and then lets a MessageDialogFactory configure the controls.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

final class FactoryDialog extends OperaDialog
{
	final MessageDialogFactory factory;
	final ViewGroup content;

	FactoryDialog(MessageDialogFactory factory, Context context, ViewGroup content)
	{
		super(context);
		this.factory = factory;
		this.content = content;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setCustomView(this.content);
		// configure runs after setCustomView, so it can look up views inside the content by id.
		this.factory.configure(this);
	}
}
