/*
 * Builds the HTTP authentication prompt for a host and realm. Buttons and cancel go to small
 * listener classes that read callback, saveCredentials and host back from this factory. Stored
 * credentials for the host, if complete, prefill the fields and tick the save box; otherwise a
 * given username, if any, prefills the user field. The save option shows only when the caller
 * allows it and the save-passwords setting is on.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.opera.android.custom_views.CheckBox;

public final class HttpAuthDialogFactory implements DialogFactory
{
	public HttpAuthDialogFactory(String host, String realm, String prefill, HttpAuthCallback callback, boolean keepAvailable)
	{
		this.host = host;
		this.realm = realm;
		this.defaultUser = prefill;
		this.callback = callback;
		// Fixed at construction; a later settings change does not affect this factory.
		this.saveCredentials = keepAvailable && AppSettings.getSettings().getSavePasswords();
	}

	@Override
	public final CancelableDialog createDialog(Context context, Tab source)
	{
		LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
		ViewGroup box = (ViewGroup)inflater.inflate(2130903062, null);
		OperaDialog result = new OperaDialog(context);
		HttpAuthDialogFactory.setLabelText(box, 2131493029, this.host);
		HttpAuthDialogFactory.setLabelText(box, 2131493030, this.realm);
		// Only a private tab in the Webview engine shows the extra notice view.
		if(source != null && source.getLoadType() == PageEngine.Webview && source.getPrivacy() == PrivacyMode.Private)
		{
			HttpAuthDialogFactory.setLabelText(box, 2131493031, box.getResources().getString(2131558527));
			box.findViewById(2131493031).setVisibility(View.VISIBLE);
		}

		CheckBox saveCheck = (CheckBox)box.findViewById(2131493034);
		result.setCustomView(box);
		result.setTitle(2131558526);
		result.setOnCancelListener(new HttpAuthCancelListener(this));
		result.setCanceledOnTouchOutside(false);
		// When saving is off the box is unticked and hidden.
		if(!this.saveCredentials)
		{
			saveCheck.setChecked(false);
			saveCheck.setVisibility(View.GONE);
		}

		EditText usernameEdit = (EditText)box.findViewById(2131493032);
		EditText passwordEdit = (EditText)box.findViewById(2131493033);
		passwordEdit.setTypeface(Typeface.DEFAULT);
		result.setPositiveButton(2131558760, new HttpAuthConfirmListener(this, usernameEdit, passwordEdit, saveCheck));
		result.setNegativeButton(2131558511, new HttpAuthNegativeListener(this));
		// A lookup is complete only when both username and password are non-null; any null falls
		// back to the given username.
		HttpCredentials saved = CredentialsStore.lookup(this.host);
		if((saved == null || saved.username == null || saved.password == null ? 1 : 0) == 0)
		{
			usernameEdit.setText(saved.username);
			passwordEdit.setText(saved.password);
			// This can tick a hidden box, but the confirm listener also checks saveCredentials, so
			// nothing is saved.
			saveCheck.setChecked(true);
		}
		else if(this.defaultUser != null)
		{
			usernameEdit.setText(this.defaultUser);
		}

		result.hideKeyboardOnShow = false;
		return result;
	}

	private static void setLabelText(ViewGroup container, int id, String text)
	{
		TextView child = (TextView)container.findViewById(id);
		child.setText(text);
	}

	@Override
	public final void onCancel()
	{
		this.callback.onCancel();
	}

	final HttpAuthCallback callback;
	final boolean saveCredentials;
	final String host;
	private final String realm;
	private final String defaultUser;
}
