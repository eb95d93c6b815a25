/*
 * Display settings screen that inflates its toolbar layout and places display_settings inside the
 * configurable root. It binds the text size button and the text wrap and single column switches. A
 * SettingChangeSubscriber is registered while the view exists so that these controls update when
 * their settings change. The back button pops the fragment back stack rather than closing
 * settings.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class DisplaySettingsFragment extends SettingsFragment implements View.OnClickListener {
    private final SettingChangeSubscriber listener = new SettingChangeSubscriber(this, (byte) 0);
    private final ToolbarBuilder layoutBuilder = ToolbarBuilder.create(R.layout.configurable_settings_view).configure(R.string.display_settings_title, this, true);

    public DisplaySettingsFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = this.layoutBuilder.inflate(inflater, container);

        ViewGroup settingsContainer = (ViewGroup) rootView.findViewById(R.id.configurable_settings_root);
        inflater.inflate(R.layout.display_settings, settingsContainer);

        setupStatusButtonById(rootView, R.id.text_size);
        setupSwitchById(rootView, R.id.text_wrap);
        setupSwitchById(rootView, R.id.single_column);

        // Registered after the controls are bound, so each event refreshes views that already
        // exist. It is unregistered in onDestroyView.
        EventBus.register(this.listener);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EventBus.unregister(this.listener);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back_button:
                getFragmentManager().popBackStack();
                break;
        }
    }
}
