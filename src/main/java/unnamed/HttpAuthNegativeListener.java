/*
 * Handles the negative button of the HTTP auth dialog by cancelling and dismissing.
 */
package unnamed;

import android.content.DialogInterface;

final class HttpAuthNegativeListener implements DialogInterface.OnClickListener
{
	final HttpAuthDialogFactory factory;

	HttpAuthNegativeListener(HttpAuthDialogFactory factory)
	{
		super();
		this.factory = factory;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Cancels before dismissing, so the callback sees the cancel first.
		this.factory.onCancel();
		dialog.dismiss();
	}
}
