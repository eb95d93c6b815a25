/*
 * Shows the download settings page with two switches, a location row and two status buttons. A
 * SettingsEventHandler, registered on the EventBus from onCreate to onDestroy, refreshes a control
 * when its setting changes. Tapping the location row starts a folder picker through
 * ActivityResultDispatcher. onActivityResult then hands the result to LocationPickListener, which
 * saves it in AppSettings.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.DialogContainer;
import com.opera.android.settings.StatusButton;
import com.opera.android.settings.SwitchButton;

/**
 * Fragment used on the page for selecting default settings for all downloads.
 */
public final class DownloadSettingsFragment extends SettingsFragment implements View.OnClickListener, BackgroundTapHandler {
    private SettingsEventHandler listener;

    /**
     * Read once at construction and again by refreshLocationText; both the location row text and
     * the picker's starting URI come from it.
     */
    private OperaFile settings = AppSettings.getSettings().getDownloadsLocation();

    private final ToolbarBuilder viewBuilder =
        ToolbarBuilder.create(R.layout.downloads_settings_layout).
                       configure(2131558600, this, true);

    private View settingsContent;
    private View locationRow;

    SwitchButton dispositionSwitch;
    SwitchButton confirmAllSwitch;
    StatusButton wifiPostponeButton;
    StatusButton concurrentCountButton;

    /**
     * Routes activity results to LocationPickListener; onActivityResult must forward to it or a
     * picked folder is never stored.
     */
    private final ActivityResultDispatcher presenter =
        new ActivityResultDispatcher(new LocationPickListener(this));

    public static DownloadSettingsFragment newInstance() {
        return new DownloadSettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same instance must be unregistered in onDestroy, which is why it is kept in a field.
        listener = new SettingsEventHandler(this);
        EventBus.register(listener);

        // Runs before any view exists, so here it only refreshes the settings field; locationRow
        // is still null.
        refreshLocationText();
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(listener);

        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View mainView = viewBuilder.inflate(inflater, container);

        final ViewGroup mainContent = (ViewGroup) mainView.findViewById(R.id.content_wrapper);
        // Inflated with attachToRoot false and then added by hand, so settingsContent refers to
        // the content view itself rather than to its parent.
        settingsContent = inflater.inflate(R.layout.downloads_settings_content,
                                           mainContent,
                                           false);
        mainContent.addView(settingsContent);

        dispositionSwitch = (SwitchButton) settingsContent.findViewById(R.id.default_location);
        setupSwitch(dispositionSwitch);

        confirmAllSwitch = (SwitchButton) settingsContent.findViewById(R.id.confirm_all);
        setupSwitch(confirmAllSwitch);

        locationRow = settingsContent.findViewById(R.id.location);
        locationRow.setOnClickListener(ThrottledClickListener.wrap(this));
        TextView row = (TextView) locationRow.findViewById(R.id.choice_button_text);
        row.setText(R.string.download_settings_location);
        row = (TextView) locationRow.findViewById(R.id.choice_button_status);
        row.setText(settings.getDisplayName());

        wifiPostponeButton = (StatusButton) settingsContent.findViewById(R.id.wifi_postpone);
        setupStatusButton(wifiPostponeButton);

        concurrentCountButton = (StatusButton) settingsContent.findViewById(R.id.concurrent_count);
        setupStatusButton(concurrentCountButton);

        if (AndroidUtils.isTabletLayout()) {
            DialogContainer dialog = (DialogContainer) mainView;
            // Lets a tap outside the dialog go to canDismiss.
            dialog.backgroundTapHandler = this;
        }

        return mainView;
    }

    @Override
    public void onDestroyView() {
        viewBuilder.clear();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_back_button) {
            getFragmentManager().popBackStack();
            return;
        }

        if (v.getId() == R.id.location) {
            // Launches the picker seeded with the current location's URI string; the choice comes
            // back through onActivityResult.
            presenter.startForResult(null, settings.getUri().toString(), false);
        }
    }

    @Override
    public boolean canDismiss() {
        final FragmentManager fm = getFragmentManager();
        // With more than one entry, pops every entry above the first one and keeps that first
        // entry, because flags 0 is not inclusive. Example: entries [A, B, C] leave A on top.
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), 0);
        }
        // Returns false in every case, after any popping above.
        return false;
    }

    void refreshLocationText() {
        settings = AppSettings.getSettings().getDownloadsLocation();

        if (locationRow != null) {
            final TextView text = (TextView) locationRow.findViewById(R.id.choice_button_status);
            text.setText(settings.getDisplayName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the dispatcher, which is how LocationPickListener receives the
        // picked folder.
        presenter.handleResult(requestCode, resultCode, data);
    }
}
