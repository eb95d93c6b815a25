/*
 * Base settings screen that inflates its toolbar layout, places the settings content inside the
 * scroll view and exposes helpers that wire individual rows. onCreateView sets rootView, runs the
 * onContentCreated and onLoaded hooks, then registers eventHandler on the EventBus. onDestroyView
 * nulls rootView and unregisters the handler, so the row helpers, which all look views up under
 * rootView, work only between those two calls. ReloadTracker.beginChange in onCreate is paired
 * with reloadTracker.endChange in onDestroy, and the tracker is fed setting changes through the
 * handler in between.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.StylingTextView;
import com.opera.android.settings.StatusButton;
import com.opera.android.utilities.SystemUtil;

public abstract class BaseSettingsFragment extends SettingsFragment implements View.OnClickListener {
    /**
     * Forwards bus events to this fragment. It is registered only while a view exists.
     */
    private final FragmentEventHandler eventHandler = new FragmentEventHandler(this, (byte) 0);
    final ReloadTracker reloadTracker = new ReloadTracker();
    private final ToolbarBuilder contentLayout = ToolbarBuilder.create(R.layout.settings_fragment_layout).configure(R.string.settings_title, this, true);
    protected View rootView;
    /**
     * Set by setupDebugRows. setupSection looks up these ids, so it must not run before
     * setupDebugRows has set them.
     */
    private int sectionOneId;
    private int sectionTwoId;

    public BaseSettingsFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReloadTracker.beginChange();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.reloadTracker.endChange(getContext());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        EventBus.dispatchEvent(new SettingsOpenedEvent());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = this.contentLayout.inflate(inflater, container);

        ScrollView scrollView = (ScrollView) this.rootView.findViewById(R.id.settings_scroll_view);
        // The content goes inside the scroll view of the toolbar layout, so every row id is then
        // found under rootView.
        inflater.inflate(R.layout.settings_content, scrollView);

        // Both hooks run before the handler is registered, so a bus event cannot call onLoaded
        // before the content has been set up.
        onContentCreated(this.rootView);
        onLoaded();

        EventBus.register(this.eventHandler);
        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        // Cleared before the handler is unregistered. onStatusChanged checks for null for this
        // reason, while the other helpers would fail on a null rootView.
        this.rootView = null;
        this.contentLayout.clear();
        super.onDestroyView();
        EventBus.unregister(this.eventHandler);
    }

    protected void onContentCreated(View view) {
    }

    protected void onLoaded() {
    }

    protected final void setTitleRes(int resId) {
        setupStatusButtonById(this.rootView, resId);
    }

    protected final void setupSettingsHeader() {
        this.rootView.findViewById(R.id.settings_header).setOnClickListener(new SyncHeaderClickListener(this));
        refreshHeader();
    }

    final void refreshHeader() {
        View header = this.rootView.findViewById(R.id.settings_header);
        StylingTextView title = (StylingTextView) header.findViewById(R.id.title);
        StylingTextView subtitle = (StylingTextView) header.findViewById(R.id.subtitle);
        AppServices.getSyncManager();
        StylingImageView userIcon = (StylingImageView) this.rootView.findViewById(R.id.user_icon);
        userIcon.setImageDrawable(new CircleIconDrawable(this.rootView.getContext()));
        // The paused indicator is set apart from the two header states below, so it can show in
        // either state.
        this.rootView.findViewById(R.id.paused_indicator).setVisibility(SyncManager.isSyncPaused() ? View.VISIBLE : View.GONE);
        if (SyncManager.isSyncActive()) {
            title.setText(R.string.all_tap_to_open_sync_settings);
            // Bottom while a subtitle sits below; centred vertically when the title stands alone.
            title.setDirectionalGravity(Gravity.BOTTOM);
            subtitle.setText(SyncManager.getSyncAccount());
            subtitle.setVisibility(View.VISIBLE);
            userIcon.setEnabled(true);
            return;
        }
        title.setText(R.string.all_to_get_account);
        title.setDirectionalGravity(Gravity.CENTER_VERTICAL);
        // Clears any account text left from an earlier active state before the subtitle is hidden.
        subtitle.setText("");
        subtitle.setVisibility(View.GONE);
        userIcon.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        // Only the toolbar back button is handled, and it closes settings. Clicks on other ids do
        // nothing.
        switch (view.getId()) {
            case R.id.toolbar_back_button:
                closeSettings();
                break;
        }
    }

    protected final void setOnClickById(int id, View.OnClickListener listener) {
        this.rootView.findViewById(id).setOnClickListener(listener);
    }

    protected final void setupSettingsRow() {
        setOnClickById(R.id.clear_data, new ClearDataListener(this));
    }

    final void bindUrlRow(int buttonId, String url) {
        setOnClickById(buttonId, new OpenLinkListener(this, url));
    }

    protected final void setupInstallationRow() {
        StatusButton button = (StatusButton) this.rootView.findViewById(R.id.installation);
        // Shows the stored installation id. ClearDataConfirmListener replaces it with a newly
        // generated id after cookies are cleared.
        button.setSubtitle(AppSettings.getSettings().getString("installation_id"));
        button.setOnClickListener(new DebugUnlockListener(this));
    }

    protected final void setupVersionRow() {
        String title;
        String version = SystemUtil.getOwnPackageInfo(getContext()).versionName;
        StatusButton button = (StatusButton) this.rootView.findViewById(R.id.version);
        // When the store check passes, the subtitle is the formatted version string and tapping
        // the row rates the app. Otherwise the title changes, the subtitle is the raw versionName
        // and no listener is set.
        if (IoUtils.isPlayStoreAvailable()) {
            title = getString(R.string.version_string, new Object[]{version});
            button.setOnClickListener(new RateAppListener(this));
        } else {
            button.setTitleResource(R.string.version);
            title = version;
        }
        button.setSubtitle(title);
    }

    protected final void setupDebugRows() {
        this.sectionOneId = R.id.debug_preferences;
        this.sectionTwoId = R.id.debugging_settings_title;
        setOnClickById(R.id.debug_preferences, new OpenPreferenceListener(this));
        setupSection(this.rootView);
    }

    protected final void setupSection(View rootView) {
        int i;
        // The same visibility is applied to both debug sections. StateChangedEvent re-runs this
        // method so the rows follow the current debug config.
        boolean visible = AppServices.getDebugConfig().showDebugSettings;
        if (visible) {
            i = View.VISIBLE;
        } else {
            i = View.GONE;
        }
        rootView.findViewById(this.sectionOneId).setVisibility(i);
        rootView.findViewById(this.sectionTwoId).setVisibility(i);
    }

    protected final void setupDefaultHandler() {
        ResolveInfo sDefaultBrowser = DefaultBrowserHelper.resolveDefaultBrowser(getActivity());
        updateDefaultHandler(sDefaultBrowser);
    }

    /**
     * Called from setupDefaultHandler and again for each ResolveInfoHolder event. There are three
     * outcomes: hidden, naming the current handler, or a generic prompt.
     */
    void updateDefaultHandler(ResolveInfo info) {
        StatusButton defaultHandlerButton = (StatusButton) this.rootView.findViewById(R.id.default_handler_button);
        View subtitle = this.rootView.findViewById(R.id.default_handler_subtitle);
        // Row and subtitle are hidden when nothing resolves or this app already handles the
        // intent.
        if (info == null || info.activityInfo == null || info.activityInfo.packageName == null || info.activityInfo.packageName.equals(getActivity().getPackageName())) {
            defaultHandlerButton.setVisibility(View.GONE);
            subtitle.setVisibility(View.GONE);
        } else if (info.match > 0) {
            defaultHandlerButton.setVisibility(View.VISIBLE);
            subtitle.setVisibility(View.VISIBLE);
            defaultHandlerButton.setSubtitle(getString(R.string.Set_as_default, new Object[]{info.activityInfo.loadLabel(getActivity().getPackageManager()).toString()}));
            defaultHandlerButton.setOnClickListener(new EnableDefaultAppListener(this));
        } else {
            // A match of zero or below gets the generic title, an empty subtitle and a click that
            // asks for the fixed SettingsSetDefault dialog.
            defaultHandlerButton.setVisibility(View.VISIBLE);
            subtitle.setVisibility(View.VISIBLE);
            defaultHandlerButton.setTitleResource(R.string.set_as_your_default);
            defaultHandlerButton.setSubtitle("");
            defaultHandlerButton.setOnClickListener(new SetDefaultAppListener(this));
        }
    }

    // Uses the base class implementation even if a subclass overrides it.
    final View getBaseContentView() {
        return super.getContentView();
    }
}
