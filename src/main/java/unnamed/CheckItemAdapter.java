/*
 * Lists languages in ListDialog: regular entries are inflated as check boxes whose check state
 * follows selectedPosition, and ticking one sets that language, announces the setting change and
 * dismisses the dialog. Special entries get another layout and are left unbound.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.CheckBox;

final class CheckItemAdapter extends LanguageListAdapter
	implements CheckBoxCallback
{
	final ListDialog dialog;

	public CheckItemAdapter(ListDialog p_dialog, Context context)
	{
		super(context);
		dialog = p_dialog;
	}

	@Override
	public final View newView(LanguageEntry lang_entry, ViewGroup parent)
	{
		// Special entries use a separate layout; only regular ones are tagged and bound as check
		// boxes.
		int layout = lang_entry.isSpecial() ? 2130903167 : 2130903165;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(layout, parent, false);
		if(!lang_entry.isSpecial())
		{
			view.setTag(2131492884, Boolean.valueOf(true));
			view.setTag(2131492885, Boolean.valueOf(true));
		}
		return view;
	}

	@Override
	public final void bindView(int position, LanguageEntry entry, View view)
	{
		if(!entry.isSpecial())
		{
			CheckBox checkbox = (CheckBox)view;
			checkbox.setText(entry.sortKey);
			checkbox.checkedChangeListener = this;
			checkbox.setChecked(position == selectedPosition);
			// The entry stored as the tag is what onCheckBox reads back to find the language code.
			checkbox.setTag(entry);
		}
	}

	@Override
	public final void onCheckBox(CheckBox checkbox)
	{
		LanguageManager.setLanguage(((LanguageEntry)checkbox.getTag()).code);
		IoUtils.notifySettingChanged(SettingKeys.LANGUAGE);
		dialog.dismiss();
	}

}
