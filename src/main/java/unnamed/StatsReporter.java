/*
 * Gathers app, device and settings values into numbered analytics dimensions and counter metrics
 * owned by one reporter. It refreshes them whenever the superclass records a hit time, so the
 * dimensions hold the values current at that moment. Most refresh methods read AppSettings or
 * AppServices and write one dimension; recordLastHitTime calls them in sequence and also computes
 * plugin, storage, default-handler and crash values inline. Static helpers turn raw numbers, feed
 * categories, section numbers and URLs into the short labels stored in dimensions. Enabling events
 * posts a ListenerRegistrar change and attaches the reporter to SessionTimer, and flavorStat is
 * filled later by a StatsReportTask posted to FlaggedTaskQueue.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.opera.android.utilities.SystemUtil;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Collects the browser's analytics dimensions and metrics and refreshes them before hits are
 * recorded. The number passed with each Dimension or CustomMetric is its index; the field name does not
 * always match what is stored in it.
 */
class StatsReporter extends AppInstallTracker implements TimeListener, Reporter {
    private static final String TAG = StatsReporter.class.getSimpleName();
    /**
     * Ascending megabyte upper bounds for the free-storage ranges; formatStorageRange returns the
     * first range whose bound is at least the size, so the order matters.
     */
    private static final long[] DATA_MB_THRESHOLDS = new long[]{
            20, 50, 100, 200, 300, 400, 600, 1000, 2000
    };
    /**
     * Ascending millisecond bounds in the form formatRange expects; timeoutsMs refers to this same
     * array, so a change to one element shows through both names.
     */
    static final int[] TIMEOUTS_MS = new int[]{1000, 2000, 3000, 4000, 6000, 8000, 10000, 15000, 30000};
    /**
     * Maps an intent action to a readable label; a HashMap is used because it accepts the null
     * key, which holds the catch-all label "other".
     */
    static final Map INTENT_NAMES = new HashMap<String, String>();
    static final int[] timeoutsMs;
    
    boolean initialized;
    int pendingCrashCount;
    boolean dirty;
    /**
     * Each Dimension is registered with this reporter under the index passed to it. Field order
     * does not follow the index, the numbers 16, 27 and 59 are not assigned here, and no index
     * repeats, so a new dimension needs an unused number.
     */
    final Dimension folderCountStat = new Dimension(this, 1);
    final Dimension adBlockingStat = new Dimension(this, 2);
    final Dimension visitCountStat = new Dimension(this, 3);
    final Dimension sessionCountStat = new Dimension(this, 4);
    final Dimension historyTotalStat = new Dimension(this, 5);
    final Dimension tabTotalStat = new Dimension(this, 6);
    final Dimension deviceTypeStat = new Dimension(this, 7);
    final Dimension localeStat = new Dimension(this, 8);
    private final Dimension deviceIdStat = new Dimension(this, 9);
    private final Dimension localeNameStat = new Dimension(this, 10);
    private final Dimension installStat = new Dimension(this, 11);
    final Dimension screenStat = new Dimension(this, 12);
    final Dimension startupCountStat = new Dimension(this, 13);
    final Dimension syncViewStat = new Dimension(this, 14);
    private final Dimension turboModeStat = new Dimension(this, 15);
    final Dimension startPageStat = new Dimension(this, 17);
    private final Dimension browserKindStat = new Dimension(this, 18);
    final Dimension themeStat = new Dimension(this, 19);
    final Dimension totalTimeStat = new Dimension(this, 20);
    final Dimension syncEnabledStat = new Dimension(this, 21);
    private final Dimension screenSizeStat = new Dimension(this, 22);
    private final Dimension clearDialogStat = new Dimension(this, 23);
    private final Dimension firstStartDateStat = new Dimension(this, 24);
    private final Dimension lastUpdateStat = new Dimension(this, 25);
    final Dimension notificationStat = new Dimension(this, 26);
    private final Dimension deviceStatusStat = new Dimension(this, 28);
    private final Dimension notificationsStat = new Dimension(this, 29);
    private final Dimension languageStat = new Dimension(this, 30);
    final Dimension sessionTimeStat = new Dimension(this, 31);
    /**
     * PersistedDimension takes a starting value as its third argument, "0" for most persisted
     * fields here.
     */
    final Dimension dataSavedStat = new PersistedDimension(this, 32, "0");
    final Dimension dataLoadedStat = new PersistedDimension(this, 33, "0");
    final Dimension imagesSavedStat = new PersistedDimension(this, 34, "0");
    private final Dimension turboKindStat = new Dimension(this, 35);
    final Dimension overlayStat = new Dimension(this, 36);
    final Dimension flavorStat = new Dimension(this, 37);
    private final Dimension deviceModelStat = new Dimension(this, 38);
    private final Dimension privacyLevelStat = new Dimension(this, 39);
    final Dimension trialStat = new PersistedDimension(this, 45, "0");
    private final Dimension storageStat = new Dimension(this, 46);
    final Dimension resetStat = new PersistedDimension(this, 48, "0");
    final Dimension secondaryStyleStat = new PersistedDimension(this, 49, "0");
    final Dimension fastModeStat = new Dimension(this, 40);
    final Dimension bookmarkCountStat = new Dimension(this, 41);
    final Dimension historyCountStat = new Dimension(this, 42);
    final Dimension downloadCountStat = new Dimension(this, 43);
    final Dimension crashCountStat = new PersistedDimension(this, 44, "0");
    private final Dimension ratingStat = new Dimension(this, 47);
    final Dimension skinStat = new PersistedDimension(this, 50, "0");
    final Dimension languagePackStat = new PersistedDimension(this, 51, "0");
    private final Dimension packageListStat = new Dimension(this, 52);
    final Dimension speedDialStat = new Dimension(this, 53);
    final Dimension tabCountStat = new Dimension(this, 54);
    final Dimension swipeStat = new Dimension(this, 55);
    final Dimension nightModeStat = new Dimension(this, 56);
    final Dimension fullscreenStat = new Dimension(this, 57);
    /**
     * The starting value depends on the install source: "0" when IoUtils reports a store install,
     * otherwise "-1".
     */
    final Dimension primaryStyleStat = new PersistedDimension(this, 58, IoUtils.isStoreInstall() ? "0" : "-1");
    private final Dimension userIdHolderStat = new Dimension(this, 60);
    private final Dimension syncStatusStat = new Dimension(this, 61);
    final Dimension pushStat = new PersistedDimension(this, 62, "0");
    /**
     * Unlike the other persisted dimensions, this one starts with a null value.
     */
    final Dimension extraStat = new PersistedDimension(this, 63, null);
    private final Dimension turboOnWifiStat = new Dimension(this, 64);
    private final Dimension videoCompressionStat = new Dimension(this, 65);
    private final Dimension httpModeStat = new Dimension(this, 66);
    private final Dimension httpsGoodStat = new Dimension(this, 67);
    private final Dimension httpStat = new Dimension(this, 68);
    private final Dimension httpsStat = new Dimension(this, 69);
    private final Dimension adBlockModeStat = new Dimension(this, 70);
    private final Dimension channelNameStat = new Dimension(this, 71);
    private final Dimension themeNameStat = new Dimension(this, 72);
    /**
     * Metrics have their own index sequence, from 1 to 77 with 34 not assigned; the two at 55 and
     * 56 are PersistedMetric instances, the rest plain CustomMetric.
     */
    final CustomMetric openTabsStat = new CustomMetric(this, 1);
    final CustomMetric facebookNotificationShownStat = new CustomMetric(this, 2);
    final CustomMetric bookmarksOpenedStat = new CustomMetric(this, 3);
    final CustomMetric facebookNotificationClickedStat = new CustomMetric(this, 4);
    final CustomMetric downloadsOpenedStat = new CustomMetric(this, 5);
    final CustomMetric searchesStat = new CustomMetric(this, 6);
    final CustomMetric speedDialsStat = new CustomMetric(this, 7);
    final CustomMetric pageLoadsStat = new CustomMetric(this, 8);
    final CustomMetric imagesLoadedStat = new CustomMetric(this, 9);
    final CustomMetric scrollsStat = new CustomMetric(this, 10);
    final CustomMetric zoomsStat = new CustomMetric(this, 11);
    final CustomMetric reloadsStat = new CustomMetric(this, 12);
    final CustomMetric backsStat = new CustomMetric(this, 13);
    final CustomMetric forwardsStat = new CustomMetric(this, 14);
    final CustomMetric notificationDialogStat = new CustomMetric(this, 15);
    final CustomMetric languageChangeStat = new CustomMetric(this, 16);
    final CustomMetric sessionStartStat = new CustomMetric(this, 17);
    final CustomMetric findQueryStat = new CustomMetric(this, 18);
    final CustomMetric printStat = new CustomMetric(this, 19);
    final CustomMetric findStat = new CustomMetric(this, 20);
    final CustomMetric flagOnStat = new CustomMetric(this, 21);
    final CustomMetric flagOffStat = new CustomMetric(this, 22);
    final CustomMetric selectStat = new CustomMetric(this, 23);
    final CustomMetric toggleInfoStat = new CustomMetric(this, 24);
    final CustomMetric toggleInfoEnabledStat = new CustomMetric(this, 25);
    final CustomMetric errorStat = new CustomMetric(this, 26);
    final CustomMetric toggleStateEnabledStat = new CustomMetric(this, 27);
    final CustomMetric privateTabLoadStat = new CustomMetric(this, 28);
    final CustomMetric defaultModeLoadStat = new CustomMetric(this, 29);
    final CustomMetric turboActiveLoadStat = new CustomMetric(this, 30);
    final CustomMetric turboInactiveLoadStat = new CustomMetric(this, 31);
    final CustomMetric firstOriginStat = new CustomMetric(this, 32);
    final CustomMetric secondOriginStat = new CustomMetric(this, 33);
    final CustomMetric thirdOriginStat = new CustomMetric(this, 35);
    final CustomMetric fourthOriginStat = new CustomMetric(this, 36);
    final CustomMetric fifthOriginStat = new CustomMetric(this, 37);
    final CustomMetric searchOriginStat = new CustomMetric(this, 38);
    final CustomMetric otherEngineStat = new CustomMetric(this, 39);
    final CustomMetric bundledEngineStat = new CustomMetric(this, 40);
    final CustomMetric webSearchStat = new CustomMetric(this, 41);
    final CustomMetric imageSearchStat = new CustomMetric(this, 42);
    final CustomMetric shoppingSearchStat = new CustomMetric(this, 43);
    final CustomMetric videoSearchStat = new CustomMetric(this, 44);
    final CustomMetric bookmarkSyncStat = new CustomMetric(this, 45);
    final CustomMetric historySyncStat = new CustomMetric(this, 46);
    final CustomMetric passwordSyncStat = new CustomMetric(this, 47);
    final CustomMetric tabSyncStat = new CustomMetric(this, 48);
    final CustomMetric settingsSyncStat = new CustomMetric(this, 49);
    final CustomMetric speedDialSyncStat = new CustomMetric(this, 50);
    final CustomMetric notesStat = new CustomMetric(this, 51);
    final CustomMetric feedStat = new CustomMetric(this, 52);
    final CustomMetric discoverStat = new CustomMetric(this, 53);
    final CustomMetric startPageOpenStat = new CustomMetric(this, 54);
    final CustomMetric resetCountStat = new PersistedMetric(this, 55);
    final CustomMetric dataSaverOffStat = new PersistedMetric(this, 56);
    final CustomMetric wifiOnlyStat = new CustomMetric(this, 57);
    final CustomMetric mobileDataStat = new CustomMetric(this, 58);
    final CustomMetric roamingStat = new CustomMetric(this, 59);
    final CustomMetric batteryStat = new CustomMetric(this, 60);
    final CustomMetric networkStat = new CustomMetric(this, 61);
    final CustomMetric offlineStat = new CustomMetric(this, 62);
    final CustomMetric connectionStat = new CustomMetric(this, 63);
    final CustomMetric latencyStat = new CustomMetric(this, 64);
    final CustomMetric bandwidthStat = new CustomMetric(this, 65);
    final CustomMetric ipStat = new CustomMetric(this, 66);
    private final CustomMetric sessionRestoreStat = new CustomMetric(this, 67);
    final CustomMetric restoreCountStat = new CustomMetric(this, 68);
    final CustomMetric quitStat = new CustomMetric(this, 69);
    final CustomMetric backgroundStat = new CustomMetric(this, 70);
    final CustomMetric foregroundStat = new CustomMetric(this, 71);
    final CustomMetric idleStat = new CustomMetric(this, 72);
    final CustomMetric newsSearchStat = new CustomMetric(this, 73);
    final CustomMetric otherCategorySearchStat = new CustomMetric(this, 74);
    final CustomMetric installSourceStat = new CustomMetric(this, 75);
    final CustomMetric updateStat = new CustomMetric(this, 76);
    final CustomMetric upgradeStat = new CustomMetric(this, 77);
    int lastSettingState = -1;
    /**
     * Created in the constructor; setEventsEnabled flips its wanted flag and posts it to
     * FlaggedTaskQueue.
     */
    private ListenerRegistrar listenerRegistrar;
    
    static {
        INTENT_NAMES.put("android.intent.action.WEB_SEARCH", "web search intent");
        
        // The voice-search-result and NFC NDEF actions are added only on SDK 10 and later, and the
        // assist action only on SDK 16 and later, so the map's contents depend on the device.
        if (Build.VERSION.SDK_INT >= 10) {
            INTENT_NAMES.put("android.speech.action.VOICE_SEARCH_RESULTS", "voice search intent");
            INTENT_NAMES.put("android.nfc.action.NDEF_DISCOVERED", "NFC tag with NDEF payload discovered");
        }
        
        INTENT_NAMES.put("android.intent.action.VIEW", "view intent");
        INTENT_NAMES.put("android.intent.action.MAIN", "main intent");
        INTENT_NAMES.put("com.opera.android.action.SHOW_DOWNLOADS", "downloads intent");
        INTENT_NAMES.put("com.opera.android.action.ACTIVATE_TAB", "activate tab intent");
        
        if (Build.VERSION.SDK_INT >= 16) {
            INTENT_NAMES.put("android.intent.action.ASSIST", "assist intent");
        }
        
        INTENT_NAMES.put("com.opera.android.action.SHOW_UI", "deep link");
        INTENT_NAMES.put(null, "other");
        // An alias of TIMEOUTS_MS, not a copy.
        timeoutsMs = TIMEOUTS_MS;
    }
    
    /**
     * Maps a section number to its label; 2 and any number outside 0 to 7 give "unknown".
     */
    static String getSectionName(int section) {
        String name;
        
        switch (section) {
            case 0:
                name = "history";
                break;
                
            case 1:
                name = "discover";
                break;
                
            case 3:
                name = "start page";
                break;
                
            case 4:
                name = "bookmarks";
                break;
                
            case 5:
                name = "data savings";
                break;
                
            case 6:
                name = "sync";
                break;
                
            case 7:
                name = "general settings";
                break;
                
            default:
                name = "unknown";
                break;
        }
        
        return name;
    }
    
    // Formats the value as the range between the bound it falls under and the previous bound.
    static String formatRange(int value, int[] bounds) {
        // Bounds must be ascending and non-empty. With TIMEOUTS_MS, 1500 passes 1000, stops at
        // index 1 and gives "1001-2000"; 500 stops at index 0 and gives "0-1000"; a value equal to
        // a bound falls in that bound's range.
        for (int index = 0; index < bounds.length; index++) {
            if (value <= bounds[index]) {
                return formatString("%d-%d", new Object[]{index > 0 ? bounds[index - 1] + 1 : 0, bounds[index]});
            }
        }
        
        // Above the last bound, e.g. 40000 against TIMEOUTS_MS, the label is open-ended: "30001+".
        // An empty array would throw here on index -1.
        return formatString("%d+", new Object[]{bounds[bounds.length - 1] + 1});
    }
    
    /**
     * Builds a label for the selected feed categories: "disabled" when feeds are off, "deselected"
     * for a null list or for an empty list from SyncTrigger.USER, and otherwise the sorted keys
     * joined by commas, prefixed for pushed or default sources.
     */
    static String describeCategories(List<FeedKey> categories, SyncTrigger source) {
        String description;
        
        if (!AppSettings.getSettings().isFeedsEnabled()) {
            description = "disabled";
        } else if (categories != null && (!categories.isEmpty() || source != SyncTrigger.USER)) {
            // TreeSet sorts the keys and drops duplicates, so keys b, a, b give "a,b" whatever the
            // list order.
            SortedSet<String> ids = new TreeSet<String>();
            
            for (FeedKey category : categories) {
                ids.add(category.key);
            }
            
            description = TextUtils.join(",", ids);
            
            if (source == SyncTrigger.PUSH_DATA) {
                description = "pushed: " + description;
            } else if (source == SyncTrigger.DEFAULT_VALUES) {
                description = "default: " + description;
            }
        } else {
            description = "deselected";
        }
        
        return description;
    }
    
    static void refreshStartPage(StatsReporter reporter) {
        // True only when the start-page setting equals BrowsingMode.SPEED_DIAL.
        reporter.startPageStat.setBooleanValue(AppSettings.getSettings().getStartPageTabs() == BrowsingMode.SPEED_DIAL);
    }
    
    static boolean markDirty(StatsReporter reporter) {
        reporter.dirty = true;
        // Always returns true after setting the flag.
        return true;
    }
    
    static String getOrigin(String url) {
        URL parsed = UrlUtils.toUrl(url);
        return parsed != null ? parsed.getProtocol() + "://" + parsed.getHost() : "";
    }
    
    static void incrementCrashCount(StatsReporter reporter) {
        reporter.crashCountStat.increment();
    }
    
    static void reportStartPageView(StatsReporter reporter) {
        reporter.sendAppView("Start Page");
    }
    
    public StatsReporter(String category) {
        // Passes the category and a fixed id string to AppInstallTracker, whose preferences the
        // rest of the constructor uses.
        super(category, "UA-00000000-0");
        boolean hasFirstStartDate = preferences.contains("first_start_date");
        
        // The date is written only when absent, so it keeps the day of the first construction on
        // this device, formatted as digits in yyyyMMdd with the US locale so it does not vary with
        // the user's locale; apply writes it asynchronously.
        if (!hasFirstStartDate) {
            String firstStartDate = (new SimpleDateFormat("yyyyMMdd", Locale.US)).format(new Date());
            preferences.edit().putString("first_start_date", firstStartDate).apply();
        }
        
        retain(new StatsEventReceiver(this, (byte) 0));
        // setEventsEnabled reads and posts this registrar.
        listenerRegistrar = new ListenerRegistrar(this);
    }
    
    @Override
    protected final double getSampleRate() {
        // A fixed rate of 1.0 is returned to the superclass for every hit.
        return 1.0;
    }
    
    @Override
    final void setEventsEnabled(boolean enabled) {
        super.setEventsEnabled(enabled);
        
        // The registrar is posted only when the wanted state actually changes, so repeated calls
        // with the same value queue nothing.
        if (listenerRegistrar.wanted != enabled) {
            listenerRegistrar.wanted = enabled;
            FlaggedTaskQueue.post(listenerRegistrar, 16);
        }
        
        // Enabling starts the keep-alive and registers with SessionTimer, which drives onElapsed;
        // disabling only removes the SessionTimer listener and leaves the keep-alive alone.
        if (enabled) {
            startKeepAlive();
            SessionTimer.getInstance().addListener(this);
        } else {
            SessionTimer.getInstance().removeListener(this);
        }
    }
    
    @Override
    protected final void recordLastHitTime() {
        // Runs the superclass bookkeeping first, then refreshes the dimensions below so they hold
        // current values.
        super.recordLastHitTime();
        // Several boolean dimensions receive values whose source differs from the field name; the
        // index, not the name, decides where the value is stored.
        boolean flag = SystemUtil.isOperaMiniInstalled();
        deviceIdStat.setBooleanValue(flag);
        flag = AndroidUtils.needsBreamFileSetup();
        localeNameStat.setBooleanValue(flag);
        flag = AppServices.getPushTokenManager().connected;
        syncEnabledStat.setBooleanValue(flag);
        flag = SystemUtil.isFacebookInstalled();
        screenSizeStat.setBooleanValue(flag);
        // These counters are reset to 0 on each call rather than read from a source.
        totalTimeStat.setLongValue(0);
        sessionTimeStat.setLongValue(0);
        startupCountStat.setLongValue(0);
        bookmarkCountStat.setLongValue(0);
        historyCountStat.setLongValue(0);
        downloadCountStat.setLongValue(0);
        speedDialStat.setLongValue(0);
        // Read from the superclass preferences; 0 when the key is missing.
        long clearDialogViews = preferences.getLong("clear_dialog_views", 0);
        clearDialogStat.setLongValue(clearDialogViews);
        // Written by the constructor, so it is normally present; an empty string is the fallback.
        String stringValue = preferences.getString("first_start_date", "");
        firstStartDateStat.setValue(stringValue);
        AppServices.getSyncManager();
        boolean syncActive = SyncManager.isSyncActive();
        deviceTypeStat.setBooleanValue(syncActive);
        stringValue = LanguageManager.toLanguageCode(LanguageManager.getSystemLocale());
        syncStatusStat.setValue(stringValue);
        // Crash counting works by difference: crash_count holds the total already reported. With 3
        // stored and 5 now, 2 is set on index 67 and 5 is saved, so the same crashes are not sent
        // again; if the total has not grown, nothing changes.
        int savedCrashCount = preferences.getInt("crash_count", 0);
        int crashCount = IoUtils.getNumCrashes();
        int i = crashCount - savedCrashCount;
        
        if (i > 0) {
            sessionRestoreStat.set(i);
            preferences.edit().putInt("crash_count", crashCount).apply();
        }
        
        // Each helper reads its own setting or service and writes one dimension.
        refreshAppFlavor();
        refreshUserId();
        refreshDeviceClass();
        refreshTurboMode();
        refreshLastUpdate();
        refreshSyncStatus();
        refreshNotifications();
        refreshLanguage();
        refreshBrowsingMode();
        refreshPrivacyLevel();
        // Lists services that answer the android.webkit.PLUGIN action and records their package
        // names, sorted so the same set always yields the same string, or "none" if there are
        // none.
        Intent intent = new Intent("android.webkit.PLUGIN");
        PackageManager packageManager = AppServices.getAppContext().getPackageManager();
        List<ResolveInfo> pluginServices = packageManager.queryIntentServices(intent, 0);
        ArrayList<String> pluginPackages = new ArrayList<String>();
        
        // A null result from queryIntentServices is handled like an empty list.
        if (pluginServices != null) {
            for (ResolveInfo resolveInfo : pluginServices) {
                String packageName = resolveInfo.serviceInfo.packageName;
                pluginPackages.add(packageName);
            }
            
            Collections.sort(pluginPackages);
        }
        
        String label = TextUtils.join(",", pluginPackages);
        packageListStat.setValue(pluginPackages.isEmpty() ? "none" : label);
        // Free space on the data partition, reduced to a megabyte range by formatStorageRange.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        long availableBytes = IoUtils.getAvailableBytes(statFs, 0);
        stringValue = formatStorageRange(availableBytes);
        storageStat.setValue(stringValue);
        // flavorStat is not set here; the task fills it when FlaggedTaskQueue runs it, so until
        // then the dimension keeps its previous value.
        StatsReportTask statsReportTask = new StatsReportTask(this);
        FlaggedTaskQueue.post(statsReportTask, 144);
        refreshDeviceModel();
        refreshTurboOnWifi();
        refreshVideoCompression();
        Context context = AppServices.getAppContext();
        // Compares the default handlers for bare https and http URLs with this app's package name
        // to tell whether the app is the default handler for each scheme.
        String httpsHandler = getPackageForUrl("https://");
        String httpHandler = getPackageForUrl("http://");
        boolean handlesHttps = context.getPackageName().equals(httpsHandler);
        // qualifies first means this app handles http; it is reused below for the OS version
        // check.
        boolean qualifies = context.getPackageName().equals(httpHandler);
        String httpMode;
        
        // Four cases: both schemes, http only, https only, or neither.
        if (qualifies && handlesHttps) {
            httpMode = "http,https";
        } else if (qualifies) {
            httpMode = "http";
        } else if (handlesHttps) {
            httpMode = "https";
        } else {
            httpMode = "none";
        }
        
        httpModeStat.setValue(httpMode);
        // The raw handler package names, or "none", are stored alongside the summary.
        httpStat.setValue(httpHandler);
        httpsStat.setValue(httpsHandler);
        
        // Android 4.1 and later, except KitKat releases below 4.4.3
        if (Build.VERSION.SDK_INT >= 16) {
            if (Build.VERSION.SDK_INT >= 19) {
                if (Build.VERSION.SDK_INT >= 21) {
                    qualifies = true;
                } else {
                    // On SDK 19 and 20 the character after "4.4." decides: "4.4.2" gives false,
                    // "4.4.4" gives true, and a release with nothing after "4.4." gives false.
                    String release = Build.VERSION.RELEASE;
                    String prefix = "4.4.";
                    i = release.indexOf(prefix);
                    
                    if (i >= 0 && i + prefix.length() < release.length()) {
                        int k = i + prefix.length();
                        qualifies = release.charAt(k) >= '3';
                    } else {
                        qualifies = false;
                    }
                }
            } else {
                qualifies = true;
            }
        } else {
            qualifies = false;
        }
        
        // The label is "good" only when the OS check passed and the device reports at least two
        // processors.
        boolean httpsGood = qualifies && SystemUtil.getAvailableProcessors() >= 2;
        
        if (httpsGood) {
            label = "good";
        } else {
            label = "bad";
        }
        
        httpsGoodStat.setValue(label);
        refreshAdBlocking();
        refreshTheme();
    }
    
    final void refreshAppFlavor() {
        long installCount = IoUtils.getInstallCount();
        // Stores the IoUtils install count as a number in the dimension at index 71.
        channelNameStat.setLongValue(installCount);
    }
    
    final void refreshTheme() {
        themeNameStat.setValue(getThemeName());
    }
    
    /**
     * Returns "default" when no theme has been saved, a lowercase name for the six listed themes,
     * and an empty string for any other theme value.
     */
    static String getThemeName() {
        String name;
        
        if (!AppSettings.getSettings().contains("app_theme")) {
            name = "default";
        } else {
            switch (AppSettings.getSettings().getAppTheme()) {
                case RED:
                    name = "red";
                    break;
                    
                case BLUE:
                    name = "blue";
                    break;
                    
                case GREEN:
                    name = "green";
                    break;
                    
                case PURPLE:
                    name = "purple";
                    break;
                    
                case HOKI:
                    name = "hoki";
                    break;
                    
                case ECLIPSE:
                    name = "eclipse";
                    break;
                    
                default:
                    name = "";
                    break;
            }
        }
        
        return name;
    }
    
    final void refreshDeviceModel() {
        String model = ExperimentManager.getActiveName();
        deviceModelStat.setValue(model);
    }
    
    final void refreshUserId() {
        String lang = LanguageManager.getSavedLanguage();
        
        // A null or empty saved language is reported as "system"; otherwise the current language
        // code is stored.
        if (TextUtils.isEmpty(lang)) {
            userIdHolderStat.setValue("system");
        } else {
            userIdHolderStat.setValue(LanguageManager.getCurrentLanguageCode());
        }
    }
    
    @Override
    public final void onSearchEnginesChanged() {
        // Stores the number of enabled search engines each time the engine set changes.
        int enabledEngines = SearchEngineManager.getInstance().countEnabled();
        ratingStat.setLongValue(enabledEngines);
    }
    
    // Groups the free space into the megabyte ranges of DATA_MB_THRESHOLDS.
    private static String formatStorageRange(long bytes) {
        // Integer division floors to whole megabytes, so anything under 1 MB counts as 0.
        long MB = bytes / 1048576L;
        
        byte rangeNo;
        
        // 150 MB passes 20, 50 and 100 and stops at 200, giving "101-200 MB"; exactly 20 gives
        // "0-20 MB". A byte counter is enough for the nine thresholds.
        for (rangeNo = 0; rangeNo < DATA_MB_THRESHOLDS.length; rangeNo = (byte) (rangeNo + 1)) {
            if (MB <= DATA_MB_THRESHOLDS[rangeNo]) {
                String rangeStart;
                
                if (rangeNo == 0) {
                    rangeStart = "0";
                } else {
                    rangeStart = String.valueOf(DATA_MB_THRESHOLDS[rangeNo - 1] + 1);
                }
                
                String output = rangeStart + "-" + DATA_MB_THRESHOLDS[rangeNo] + " MB";
                
                return output;
            }
        }
        
        // More than 2000 MB gives "2001+ MB".
        String prefix = String.valueOf(DATA_MB_THRESHOLDS[DATA_MB_THRESHOLDS.length - 1] + 1);
        return prefix + "+ MB";
    }
    
    final void refreshLastUpdate() {
        long lastUpdateTime = IoUtils.getLastUpdateTime();
        lastUpdateStat.setLongValue(lastUpdateTime);
    }
    
    final void refreshDeviceClass() {
        int classicMode = AppSettings.getSettings().getAppLayout();
        
        // Layouts 1 to 3 map to labels; any other value leaves the previous label in place, unlike
        // refreshBrowsingMode, which always overwrites its dimension.
        switch (classicMode) {
            case 1:
                browserKindStat.setValue("Phone");
                break;
                
            case 2:
                browserKindStat.setValue("Classic");
                break;
                
            case 3:
                browserKindStat.setValue("Tablet");
                break;
                
            default:
                break;
        }
    }
    
    /**
     * The compression mode: OBML reports "OBML" and TURBO "Turbo". No compression, or a setting
     * combination with no mode, leaves the previous value unchanged.
     */
    final void refreshTurboMode() {
        CompressionMode turboMode = AppSettings.getSettings().getCompressionMode();
        
        if (turboMode == null) {
            return;
        }
        
        switch (turboMode) {
            default:
                break;
                
            case OBML:
                turboModeStat.setValue("OBML");
                break;
                
            case TURBO:
                turboModeStat.setValue("Turbo");
                break;
        }
    }
    
    final void refreshSyncStatus() {
        AppServices.getFacebookPushManager();
        
        // Checks run in order: without a push-token connection the unsupported-device label wins
        // before any account check; with a connection, a missing account id gives not-logged-in,
        // and otherwise the signed-in state picks enabled or disabled.
        boolean syncEnabled = AppServices.getPushTokenManager().connected;
        
        if (!syncEnabled) {
            deviceStatusStat.setValue(SyncAvailability.UNSUPPORTED_DEVICE.label);
        } else if (!FacebookPushManager.hasAccountId()) {
            deviceStatusStat.setValue(SyncAvailability.NOT_LOGGED_IN.label);
        } else if (FacebookPushManager.isSignedIn()) {
            deviceStatusStat.setValue(SyncAvailability.ENABLED.label);
        } else {
            deviceStatusStat.setValue(SyncAvailability.DISABLED.label);
        }
    }
    
    final void refreshNotifications() {
        boolean notificationsEnabled = AppSettings.getSettings().getBoolean2("opera_notifications");
        notificationsStat.setBooleanValue(notificationsEnabled);
    }
    
    final void refreshLanguage() {
        String language = AppSettings.getSettings().getString(SettingKeys.LANGUAGE);
        languageStat.setValue(language);
    }
    
    final void refreshBrowsingMode() {
        int browsingMode = AppServices.getRequestQueue().getState();
        
        // States 1 and 2 map to labels; every other state writes an empty string, so no stale
        // label remains.
        switch (browsingMode) {
            case 1:
                turboKindStat.setValue("turbo");
                return;
                
            case 2:
                turboKindStat.setValue("transcoder");
                return;
                
            default:
                turboKindStat.setValue("");
                return;
        }
    }
    
    final void refreshPrivacyLevel() {
        long level = AppSettings.getSettings().getAcceptCookies();
        // The cookie-acceptance setting is stored as a number.
        privacyLevelStat.setLongValue(level);
    }
    
    @Override
    public final void onElapsed(long elapsedMs) {
        // Each elapsed interval is sent as a timing with "View" and "Start Page" and the elapsed
        // milliseconds.
        sendTiming("View", "Start Page", "", elapsedMs);
    }
    
    final void refreshTurboOnWifi() {
        boolean turboOnWifi = AppSettings.getSettings().getBoolean2("turbo_on_wifi");
        turboOnWifiStat.setBooleanValue(turboOnWifi);
    }
    
    final void refreshVideoCompression() {
        boolean videoCompression = AppSettings.getSettings().getBoolean2("video_compression");
        videoCompressionStat.setBooleanValue(videoCompression);
    }
    
    final void refreshAdBlocking() {
        boolean turboAdBlocking = AppSettings.getSettings().getBoolean2("turbo_ad_blocking");
        boolean obmlAdBlocking = AppSettings.getSettings().getBoolean2("obml_ad_blocking");
        
        String adBlockMode;
        
        // Both flags give "both modes"; only the turbo flag gives "high", only the obml flag
        // "extreme", neither "none".
        if (turboAdBlocking && obmlAdBlocking) {
            adBlockMode = "both modes";
        } else if (turboAdBlocking) {
            adBlockMode = "high";
        } else if (obmlAdBlocking) {
            adBlockMode = "extreme";
        } else {
            adBlockMode = "none";
        }
        
        adBlockModeStat.setValue(adBlockMode);
    }
    
    private static String getPackageForUrl(String url) {
        // A VIEW intent on the bare scheme URL resolves the default handler for that scheme rather
        // than for one site.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        PackageManager packageManager = AppServices.getAppContext().getPackageManager();
        // Only activities that accept the default category are considered. A missing or empty
        // package name gives "none".
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        
        String packageName;
        
        if (resolveInfo != null && resolveInfo.activityInfo != null &&
                !TextUtils.isEmpty(resolveInfo.activityInfo.packageName)) {
            packageName = resolveInfo.activityInfo.packageName;
        } else {
            packageName = "none";
        }
        
        return packageName;
    }
}
