/*
 * Dialog fragment that shows one setting as a list of radio options. The setting key and title
 * travel in the arguments, and after recreation they come from the saved state. The current value
 * is read from settings when the view is built, each click updates selectedIndex and closes the
 * dialog, and onPause writes the value back. Subclasses can change the layout and theme fields and
 * override createOptionView or onSelectionChanged.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

public class SettingsRadioDialog extends AppDialogFragment implements DismissListenerSetter {
	
	private Runnable dismissCallback;
	
	/**
	 * Holds a setting value, which becomes an option's tag, not a row position. It is re-read from
	 * settings in onCreateView and is not saved in the instance state.
	 */
	int selectedIndex;
	protected String settingKey;
	protected String settingTitle;
	protected int themeResId = R.style.Theme_Settings_NoTitle_Dialog;
	
	protected int optionLayoutId;
	protected ViewGroup optionsContainer;
	{
		// Set in an initializer, which runs before any subclass constructor body, so a subclass
		// constructor can replace the layout before onCreateView.
		optionLayoutId = R.layout.settings_radio_group;
	}
	private View rootView;

	
	public static SettingsRadioDialog newInstance(String title, String key) {
		SettingsRadioDialog d = new SettingsRadioDialog();
		d.putArguments(title, key);
		return d;
	}
	
	protected final void putArguments(String title, String key) {
		Bundle b = new Bundle();
		b.putString("setting_key", key);
		b.putString("setting_title", title);
		setArguments(b);
	}
	
	@Override
	public final void addDismissListener(Runnable r) {
		dismissCallback = r;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Only the last callback given to addDismissListener is kept and run.
		if (dismissCallback != null) {
			dismissCallback.run();
		}
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applyStyle(themeResId);
		// Saved state wins over the arguments. onSaveInstanceState writes both keys back, so a
		// recreated dialog keeps its key and title.
		Bundle args = savedInstanceState == null ? getArguments() : savedInstanceState;
		settingKey = args.getString("setting_key");
		settingTitle = args.getString("setting_title");
	}
	
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog d = super.onCreateDialog(savedInstanceState);
		d.setCanceledOnTouchOutside(true);
		return d;
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.settings_dialog, container, false);
		
		ScrollView scrollViewContainer = (ScrollView) rootView.findViewById(R.id.settings_scroll_view);
		inflater.inflate(optionLayoutId, scrollViewContainer);
		optionsContainer = (ViewGroup) rootView.findViewById(R.id.options_group);
		
		TextView titleView = (TextView) rootView.findViewById(R.id.dialog_title);
		titleView.setText(settingTitle);
		
		SettingsManager settings = AppSettings.getSettings();

		selectedIndex = settings.getInt(settingKey);
		int[] entryValues = settings.getEntryIds(settingKey);
		String[] entries = settings.getEntries(getActivity(), settingKey);
		
		for (int i = 0; i < entries.length; i++) {
			// The value shown comes from entryValues when present, or else from the index. For
			// example, with entryValues {2, -1, 5} and entries {A, B, C}, rows A (tag 2) and C
			// (tag 5) are built, and B is skipped.
			int v = (entryValues != null) ? entryValues[i] : i;
			if (v < 0)
				continue; // don't display empty elements
			View optionView = createOptionView(inflater, entries, v, v == selectedIndex);
			// No divider is added after the entry at the last index.
			boolean finalItem = (i == entries.length - 1);
			optionView.setOnClickListener(new OptionClickListener(this, optionView));
			optionsContainer.addView(optionView);
			if (!finalItem) {
				// Add divider
				inflater.inflate(R.layout.divider, optionsContainer, true);
			}
		}
		
		return rootView;
	}

	protected void onSelectionChanged(View currentlySelectedView, View previouslySelectedView) {
		// NO-OP
	}

	/**
	 * The row text comes from the value's position, so in the example above the value 5 maps back
	 * to entries[2], C.
	 */
	protected View createOptionView(LayoutInflater inflater, String[] entries, int v, boolean selected) {
		RadioButton optionView = (RadioButton) inflater.inflate(
				R.layout.settings_radio, optionsContainer, false);
		optionView.setId(AndroidUtils.newViewId());
		optionView.setText(entries[positionOf(v)]);
		optionView.setTag(v);
		optionView.setChecked(selected);
		return optionView;
	}

	/**
	 * Finds the index of v in entryValues. It returns v itself when there are no entryValues or v
	 * is not found.
	 */
	private int positionOf(int v) {
		int[] entryValues = AppSettings.getSettings().getEntryIds(settingKey);
		if (entryValues == null)
			return v;
		for (int i = 0; i < entryValues.length; i++) {
			if (entryValues[i] == v)
				return i;
		}
		return v;
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Persists the selection on every pause, whether or not the user changed it.
		AppSettings.getSettings().putInt2(settingKey, selectedIndex);
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("setting_key", settingKey);
		outState.putString("setting_title", settingTitle);
	}

}
