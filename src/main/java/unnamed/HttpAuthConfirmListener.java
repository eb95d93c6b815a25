/*
 * Handles the confirm button of the HTTP auth dialog: reports the typed credentials and may store
 * them.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.opera.android.custom_views.CheckBox;

final class HttpAuthConfirmListener implements DialogInterface.OnClickListener
{
	final HttpAuthDialogFactory factory;
	final EditText userField;
	final EditText passwordField;
	final CheckBox saveBox;

	HttpAuthConfirmListener(HttpAuthDialogFactory factory, EditText userField, EditText passwordField, CheckBox saveBox)
	{
		super();
		this.factory = factory;
		this.userField = userField;
		this.passwordField = passwordField;
		this.saveBox = saveBox;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Empty fields give empty strings, which are passed on unchanged.
		String username = this.userField.getText().toString();
		String password = this.passwordField.getText().toString();
		// Reports before saving, so the callback runs whether or not anything is stored.
		this.factory.callback.onCredentials(username, password);
		// Saves only when the factory allows saving and the box is ticked; a hidden box is not
		// enough, since the factory flag is checked too.
		if(this.factory.saveCredentials && this.saveBox.isChecked())
		{
			String host = this.factory.host;
			CredentialsKey key = new CredentialsKey();
			key.type = CredentialsType.HTTP_AUTH;
			// Keyed by the host given to the factory, under the HTTP auth type.
			key.origin = host;
			HttpCredentials credentials = new HttpCredentials();
			credentials.username = username;
			credentials.password = password;
			CredentialsStore.instance.saveCredentials(key, credentials);
		}

		dialog.dismiss();
	}
}
