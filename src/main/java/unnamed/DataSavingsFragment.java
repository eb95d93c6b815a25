/*
 * Settings screen for data savings: it inflates a toolbar layout holding the switch panel, sets
 * each switch from the current compression mode and settings, and draws a ten-day savings chart
 * with byte and percent totals. A DataSavingsEventHandler registered in onCreateView and
 * unregistered in onDestroy calls refreshSwitches and refreshUsage again when settings or
 * statistics change. Switches write settings through listener objects, and the ad-blocking one
 * sets ignoreAdBlockingEvents around its writes. When the screen is opened from settings, a
 * post-layout runnable scrolls to the turbo Wi-Fi row and shows a hint popup, kept in popup so it
 * can be dismissed later.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.opera.android.datasavings.DataHistoryView;
import com.opera.android.settings.SwitchButton;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DataSavingsFragment extends SettingsFragment implements View.OnClickListener {
    /**
     * Setting keys whose change makes the event handler redraw the switches.
     */
    final Set modeKeys = new HashSet();
    /**
     * Setting keys that can trigger the turbo Wi-Fi hint snackbar in the event handler.
     */
    final Set turboKeys = new HashSet();
    private final DataSavingsEventHandler eventHandler = new DataSavingsEventHandler(this, (byte) 0);
    private final ToolbarBuilder viewBuilder = ToolbarBuilder.create(R.layout.data_savings_activity).configure(R.string.data_savings_title, this, true);
    /**
     * The static beginChange is called in onCreate and endChange on this tracker in onResume; the
     * event handler feeds it every setting event.
     */
    final ReloadTracker tracker = new ReloadTracker();
    View rootView;
    private final ToolbarItemBuilder providerRegistry;
    private boolean fromSettings;
    boolean ignoreAdBlockingEvents;
    /**
     * Hint popup built after layout when the screen is opened from settings; null when none is
     * shown.
     */
    AnchoredPopup popup;

    public DataSavingsFragment() {
        this(false);
    }

    public DataSavingsFragment(boolean fromSettings) {
        this.fromSettings = fromSettings;
        this.modeKeys.add("compression_mode");
        this.modeKeys.add("image_mode");
        this.modeKeys.add("image_mode_turbo");
        this.modeKeys.add("video_compression");
        this.modeKeys.add("https_compression");
        this.modeKeys.add("turbo_on_wifi");
        this.modeKeys.add("turbo_ad_blocking");
        this.modeKeys.add("obml_ad_blocking");
        this.turboKeys.add("compression_mode");
        this.turboKeys.add("turbo_on_wifi");
        this.turboKeys.add("turbo_ad_blocking");
        // The toolbar item gets a button row whose single button opens the reset-statistics
        // dialog.
        this.providerRegistry = this.viewBuilder.item;
        this.providerRegistry.setInflateCallback(ButtonRow.create(new DataSavingsPopupProvider(this, (byte) 0)));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        EventBus.dispatchEvent(new PairTypeEvent(PairTypeConstants.FIRST));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReloadTracker.beginChange();
    }

    @Override
    public final void onDestroy() {
        dismissPopup();
        EventBus.unregister(this.eventHandler);
        this.viewBuilder.clear();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.tracker.endChange(getActivity());
    }

    private void setTextById(int id, CharSequence text) {
        ((TextView) this.rootView.findViewById(id)).setText(text);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView has to be set here, before refreshSwitches and refreshUsage, because both look
        // up their views in it.
        this.rootView = this.viewBuilder.inflate(inflater, container);
        FrameLayout settingsContainer = (FrameLayout) this.rootView.findViewById(R.id.settings_container);
        inflater.inflate(R.layout.data_savings_switches, settingsContainer);
        settingsContainer.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The reset button is enabled only when some uncompressed bytes are recorded; the reset
        // dialog disables it again after clearing.
        this.rootView.findViewById(R.id.clear_data_savings_history_popup_button).setEnabled(DataSavingsStats.totalUncompressedBytes() > 0);
        EventBus.register(this.eventHandler);
        refreshSwitches();
        refreshUsage();
        return this.rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.fromSettings) {
            // Runs after layout, because the scroll and the popup anchoring need measured row
            // positions.
            ViewUtils.runAfterLayout(this.rootView, new DataSavingsLayoutListener(this));
        }
    }

    /**
     * Adds getTop of the view and of each parent up to, but not including, ancestor. For example,
     * a row at top 40 inside a group at top 100 in ancestor gives 140. The descendant must lie
     * under ancestor, and every parent on the way must be a ViewGroup.
     */
    static int offsetWithin(ViewGroup ancestor, View descendant) {
        ViewGroup parent = (ViewGroup) descendant.getParent();
        int offset = descendant.getTop();
        if (!parent.equals(ancestor)) {
            return offsetWithin(ancestor, parent) + offset;
        }
        return offset;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any hint popup that is shown is dismissed and dropped when the configuration changes.
        dismissPopup();
    }

    private void dismissPopup() {
        if (this.popup != null) {
            this.popup.dismiss();
            this.popup = null;
        }
    }

    final void refreshUsage() {
        int i;
        DataHistoryView view = (DataHistoryView) this.rootView.findViewById(R.id.data_savings_usage);
        // The chart is rebuilt on each refresh, so the old columns are removed first.
        view.history.clear();
        List recentDays = DataSavingsStats.getRecentDays();
        // Needs at least ten records from getRecentDays. i = 0 takes record 9 and i = 9 takes
        // record 0, so columns are added in reverse list order. The last argument falls from 530
        // (9 * 20 + 350) to 350 in steps of 20.
        for (i = 0; i < 10; i++) {
            DailySavingsRecord record = (DailySavingsRecord) recentDays.get((10 - i) - 1);
            long savings = record.compressedBytes;
            long total = record.uncompressedBytes;
            // Math.max keeps the second value at least the savings: savings 300 with total 200
            // passes 300 and 300.
            view.history.add(new DataHistoryView.DataHistoryColumn(view, savings, Math.max(total, savings), ((long) (9 - i)) * 20 + 350));
        }
        view.invalidate();
        String saved = android.text.format.Formatter.formatFileSize(this.rootView.getContext(), DataSavingsStats.bytesSavedTotal());
        // i is reused here for the overall percentage saved, which fills the savings_ratio string.
        i = DataSavingsStats.percentSavedTotal();
        setTextById(R.id.data_savings_usage_stats, styleNumbers(saved));
        setTextById(R.id.data_savings_usage_percentage, styleNumbers(getResources().getString(R.string.savings_ratio, new Object[] { Integer.valueOf(i)})));
    }

    final void refreshSwitches() {
        CompressionMode mode = AppSettings.getSettings().getCompressionMode();
        SettingsManager settings = AppSettings.getSettings();
        SwitchButton modeSwitch = (SwitchButton) this.rootView.findViewById(R.id.data_savings_switch);
        // The main switch is on for every mode except NO_COMPRESSION; its listener is attached
        // after the state is set.
        modeSwitch.setCheckedSilently(mode != CompressionMode.NO_COMPRESSION);
        modeSwitch.callback = new ModeSwitchListener(this);
        modeSwitch = (SwitchButton) this.rootView.findViewById(R.id.compression_mode_switch);
        boolean obmlMode = mode == CompressionMode.OBML;
        // Checked means OBML; unchecked means TURBO or no compression.
        modeSwitch.setCheckedSilently(obmlMode);
        modeSwitch.callback = new ModeSwitchListener(this);
        // The image-quality row's tag names the setting key it edits: image_mode in OBML,
        // image_mode_turbo otherwise.
        this.rootView.findViewById(R.id.image_quality_button).setTag(mode == CompressionMode.OBML ? "image_mode" : "image_mode_turbo");
        setupStatusButtonById(this.rootView, R.id.image_quality_button);
        modeSwitch = (SwitchButton) this.rootView.findViewById(R.id.compression_on_wifi);
        modeSwitch.setCheckedSilently(settings.getBoolean2("turbo_on_wifi"));
        // The turbo-on-Wi-Fi switch, like the video switch below, is enabled only in TURBO mode.
        modeSwitch.setEnabled(mode == CompressionMode.TURBO);
        modeSwitch.callback = new WifiTurboSwitchListener(this, settings);
        modeSwitch = (SwitchButton) this.rootView.findViewById(R.id.thirdparty_scripts_button);
        // Shows the flag of the current mode, OBML's own flag and otherwise the turbo one; the
        // listener writes both.
        boolean isBlocking = mode == CompressionMode.OBML ? settings.getBoolean2("obml_ad_blocking") : settings.getBoolean2("turbo_ad_blocking");
        modeSwitch.setCheckedSilently(isBlocking);
        modeSwitch.callback = new AdBlockingSwitchListener(this, settings);
        modeSwitch = (SwitchButton) this.rootView.findViewById(R.id.video_compression_button);
        modeSwitch.setCheckedSilently(settings.getBoolean2("video_compression"));
        modeSwitch.setEnabled(mode == CompressionMode.TURBO);
        modeSwitch.setSubtitle(getResources().getString(R.string.video_quality_subtitle, new Object[] { Integer.valueOf(DataSavingsStats.videosOptimized())}));
        modeSwitch.callback = new VideoCompressionSwitchListener(this, settings);
    }

    // Enlarges the text from the first to the last digit, dot or comma.
    private CharSequence styleNumbers(String text) {
        // first starts past the end and last at 0, so text with no digit, dot or comma keeps first
        // >= last and gets no span. For example, "1.5 MB" ends with first 0 and last 3, which
        // enlarges "1.5".
        int first = text.length();
        int last = 0;
        int i = 0;
        int length = text.length();
        while (i < length) {
            int codePoint = text.codePointAt(i);
            // i moves past the whole code point first, so i - charCount(codePoint) is the index
            // where that code point starts.
            i += Character.charCount(codePoint);
            if (Character.isDigit(codePoint) || codePoint == 46 || codePoint == 44) {
                first = Math.min(first, i - Character.charCount(codePoint));
                last = Math.max(last, i - Character.charCount(codePoint) + 1);
            }
        }
        SpannableString spannableText = new SpannableString(text);
        if (first < last) {
            spannableText.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.statistics_digits_text_size)), first, last, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableText;
    }

    @Override
    public final void onClick(View v) {
        // The toolbar's back control closes the screen (the reset has its own toolbar button);
        // only while the fragment is added, not being removed and its state not yet saved.
        if (!isRemoving() && isAdded() && !isStateSaved() && v.getId() == R.id.toolbar_back_button) {
            closeSettings();
        }
    }
}
