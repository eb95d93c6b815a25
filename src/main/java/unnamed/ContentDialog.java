/*
 * A dialog whose body is a given view group, installed when the dialog is created.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

public final class ContentDialog extends OperaDialog
{
	public ContentDialog(Context context, ViewGroup content)
	{
		super(context);
		this.content = content;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setCustomView(this.content);
		// Runs after the custom view is set, so the content is already in place.
		IoUtils.prepareDialog(this);
	}

	final ViewGroup content;
}
