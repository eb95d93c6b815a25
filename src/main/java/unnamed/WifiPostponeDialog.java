/*
 * newInstance stores the download directly in a field rather than in fragment arguments, so an
 * instance built by the no-argument constructor has a null download and dismisses itself at once
 * in onCreateView. Otherwise onCreateView builds the content in code and adds it to the base
 * fragment's contentContainer. Each of the two buttons posts the choice together with the checkbox
 * state, then dismisses.
 */
package unnamed;

import android.os.Bundle;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks whether a large download starts on the mobile network or waits for Wi-Fi, and whether to
 * keep the answer. The answer is posted as WifiPostponeChangedEvent.
 */
public final class WifiPostponeDialog extends BaseFragment {
    private DownloadBase download;
    private CheckBox remember;

    public WifiPostponeDialog() {
        super(R.string.download_status_waiting_wifi);
    }

    public static WifiPostponeDialog newInstance(DownloadBase download) {
        WifiPostponeDialog dialog = new WifiPostponeDialog();
        dialog.download = download;
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        if (download == null) {
            // Recreated without its download: there is nothing to ask.
            dismissOnce();
            return root;
        }
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels, e.g. 32 on a screen of density 2.0; used on all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        content.setPadding(padding, padding, padding, padding);
        TextView name = new TextView(getActivity());
        // The size is added in parentheses after the name only when it is known; otherwise the
        // name stands alone.
        String size = download.isSizeKnown() ? " (" + Formatter.formatFileSize(getActivity(), download.totalBytes) + ")" : "";
        name.setText(download.getName() + size);
        content.addView(name);
        // The click listeners read this field, so it is set before any button is created.
        remember = new CheckBox(getActivity());
        remember.setText(R.string.location_permission_remember);
        content.addView(remember);
        LinearLayout buttons = new LinearLayout(getActivity());
        // "Start anyway" posts postpone false and "Wait" posts true; both carry the checkbox state
        // at the moment of the click.
        buttons.addView(createButton(R.string.downloads_wifi_postpone_action_start_anyway, false));
        buttons.addView(createButton(R.string.downloads_wifi_postpone_action_wait, true));
        content.addView(buttons);
        contentContainer.addView(content);
        return root;
    }

    private Button createButton(int label, final boolean postpone) {
        Button button = new Button(getActivity());
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is dispatched before dismissing, while the download and checkbox
                // fields are still read from this fragment.
                EventBus.dispatchEvent(new WifiPostponeChangedEvent(download, postpone, remember.isChecked()));
                dismissOnce();
            }
        });
        return button;
    }
}
