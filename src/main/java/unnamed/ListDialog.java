/*
 * Builds a compact dialog with a title and a language list backed by CheckItemAdapter, which
 * dismisses this dialog after a pick.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

public final class ListDialog extends CompactDialog
{

	public ListDialog(Context context)
	{
		super(context);
		setTitle(2131558899);
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService("layout_inflater");
		View contentView = layoutInflater.inflate(2130903163, null);
		setCustomView(contentView);

		CheckItemAdapter adapter = new CheckItemAdapter(this, context);
		ListView listView = (ListView)contentView.findViewById(2131493244);
		listView.setAdapter(adapter);
		// Scrolls so the currently selected language is in view when the dialog opens.
		listView.setSelection(adapter.selectedPosition);
	}
}
