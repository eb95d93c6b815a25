/*
 * View holder for the switch header, made of a title, an action text and a spinner. The
 * constructor caches the views, the two spinner runnables and both label strings, then hides the
 * action and shows the title. bind wires a SwitchItem to two taps: a title tap that clears the
 * cache and an action tap that reloads through SwitchClickListener. It also picks the action label
 * from the item's enabled flag.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.SpinnerContainer;

public final class SpinnerViewHolder extends BaseItemViewHolder {
    private final TextView titleView;
    private final TextView actionView;
    final SpinnerContainer spinner;
    private final Runnable showSpinner;
    private final Runnable hideSpinner;
    private final String showText;
    private final String hideText;

    public SpinnerViewHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.header_title);
        actionView = (TextView) view.findViewById(R.id.header_action);
        spinner = (SpinnerContainer) view.findViewById(R.id.header_action_spinner);
        // One pair of runnables is made for each holder and reused across binds.
        showSpinner = new ShowSpinnerRunnable(this);
        hideSpinner = new HideSpinnerRunnable(this);
        showText = view.getResources().getString(R.string.sports_field_show);
        hideText = view.getResources().getString(R.string.sports_field_hide);
        IoUtils.hideView(actionView);
        IoUtils.showView(titleView);
    }

    @Override
    public final void bind(BaseItem item) {
        // Item types other than SwitchItem leave the views unchanged.
        if (item instanceof SwitchItem) {
            SwitchItem switchItem = (SwitchItem)item;
            final TextView title = titleView;
            title.setTextColor(IoUtils.getThemeColor()); // Sets text color
            title.setOnClickListener(new OpenSettingsClickListener(switchItem));
            TextView action = actionView;
            Runnable show = showSpinner;
            Runnable hide = hideSpinner;
            IoUtils.hideView(action);
            action.setOnClickListener(new SwitchClickListener(switchItem, show, hide));
            // enabled true shows the sports_field_show text, and false shows the sports_field_hide
            // text.
            action.setText(switchItem.enabled ? showText : hideText);
            IoUtils.styleActionView(actionView);
        }

    }
}
