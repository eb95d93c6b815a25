/*
 * A radio-choice settings dialog whose options each show an icon, a title and a summary looked up
 * for the setting key. createOptionView builds one row per option, and onSelectionChanged moves
 * the check between rows. createWindowResizer keeps the dialog window sized to an anchor view
 * through a global layout listener and returns a Runnable that removes that listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.opera.android.custom_views.IconedSettingsGroupContainer;

public final class RadioSettingItem extends SettingsRadioDialog {
    /**
     * Returns a new instance with the title and key stored as arguments through putArguments.
     */
    public static RadioSettingItem newInstance2(String title, String key) {
        RadioSettingItem item = new RadioSettingItem();
        item.putArguments(title, key);
        return item;
    }

    public RadioSettingItem() {
        this.themeResId = 2131427406;
        this.optionLayoutId = R.layout.settings_radio_options;
    }

    public final Runnable createWindowResizer(Window window, View targetView) {
        // Needs optionsContainer to be built already, because the container is looked up inside
        // it.
        IconedSettingsGroupContainer container = (IconedSettingsGroupContainer) this.optionsContainer.findViewById(2131492961);
        int padding = container.getResources().getDimensionPixelSize(2131361975);
        container.window = window;
        container.anchorView = targetView;
        container.sideWidth = padding;
        LayoutListener listener = new LayoutListener(container);
        ViewTreeObserver observer = container.anchorView.getViewTreeObserver();
        // The listener runs once right away, so the window is sized before the next layout pass,
        // and then stays registered for later layouts.
        listener.onGlobalLayout();
        observer.addOnGlobalLayoutListener(listener);
        return new ListenerRemover(container, listener);
    }

    @Override
    protected final View createOptionView(LayoutInflater inflater, String[] items, int index, boolean selected) {
        // Both arrays are indexed by the option index, so for this key each must have at least as
        // many entries as items.
        int[] icons = AppSettings.getSettings().getLayoutIcons(this.settingKey);
        int[] labels = AppSettings.getSettings().getLayoutLabels(this.settingKey);
        View v = inflater.inflate(2130903041, this.optionsContainer, false);
        v.setTag(Integer.valueOf(index));
        ImageView iconView = (ImageView) v.findViewById(2131492963);
        RadioButton radio = (RadioButton) v.findViewById(2131492966);
        iconView.setImageResource(icons[index]);
        radio.setChecked(selected);
        // The radio button does not toggle on its own; its checked state is set only here and in
        // onSelectionChanged.
        radio.setClickable(false);
        TextView title = (TextView) v.findViewById(2131492964);
        TextView summary = (TextView) v.findViewById(2131492965);
        title.setText(items[index]);
        summary.setText(getResources().getString(labels[index]));
        return v;
    }

    @Override
    protected final void onSelectionChanged(View newView, View oldView) {
        // oldView may be null, in which case only the new row is checked.
        if (oldView != null) {
            ((RadioButton) oldView.findViewById(2131492966)).setChecked(false);
        }
        ((RadioButton) newView.findViewById(2131492966)).setChecked(true);
    }
}
