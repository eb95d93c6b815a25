/*
 * Forwards a dialog cancel to the HTTP auth factory's cancel handling.
 */
package unnamed;

import android.content.DialogInterface;

final class HttpAuthCancelListener implements DialogInterface.OnCancelListener
{
	final HttpAuthDialogFactory factory;

	HttpAuthCancelListener(HttpAuthDialogFactory factory)
	{
		super();
		this.factory = factory;
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		// The factory passes this on to the HttpAuthCallback.
		this.factory.onCancel();
	}
}
