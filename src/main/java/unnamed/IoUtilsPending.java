package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.LocaleList;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.system.Os;
import android.system.StructStatVfs;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.BaseInputConnection;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.opera.android.MiniActivity;
import com.opera.android.autocomplete.NativeSuggestionManager;
import com.opera.android.autocomplete.NativeSuggestionProvider;
import com.opera.android.autocomplete.Suggestion;
import com.opera.android.custom_views.StylingTextView;
import com.opera.android.net.VersionInfo;
import com.opera.android.sync.SyncedSession;
import com.opera.android.sync.SyncedSessionTab;
import com.opera.android.sync.SyncedSessionWindow;
import com.opera.android.utilities.GURL;
import com.opera.android.utilities.SystemUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * IoUtils methods whose bodies need classes that don't compile yet (AppServices, AndroidUtils,
 * SystemUtil and others). Left out of the build; each method moves into IoUtils as soon as what
 * it needs compiles.
 */
final class IoUtilsPending {

    /** Shows the header action, which stays hidden until bound, in the theme colour. */
    public static void styleActionView(TextView view) {
        IoUtils.styleAsPrimary(view);
        view.setVisibility(View.VISIBLE);
    }

    /** The main action of a popup or dialog (also a title or label that stands out): theme colour text. */
    public static void styleAsPrimary(TextView view) {
        view.setTextColor(IoUtils.getThemeColor());
    }

    // Tab thumbnails. Like CachableBitmap.scale, each returns a reference the caller releases, or
    // null when the bitmap can't be scaled.

    /** Half the width and height. */
    public static CachableBitmap shrink(CachableBitmap bitmap) {
        return bitmap.scale(Math.max(1, bitmap.getWidth() / 2), Math.max(1, bitmap.getHeight() / 2));
    }

    public static String getDistributionSourceCode() {
        return Integer.toString(getDistributionSource());
    }

    public static String getDistributionSourceName() {
        return new String[]{"other", "play_store", "preinstalled"}[getDistributionSource()];
    }

    /** The colour of the chosen app theme. */
    public static int getThemeColor() {
        return themeColors()[0];
    }

    /** The track colour of the page load progress bar: a light shade of the theme colour. */
    public static int getStartColor() {
        return themeColors()[1];
    }

    /** The progress colour of the page load progress bar: a dark shade of the theme colour. */
    public static int getEndColor() {
        return themeColors()[2];
    }

    /** The arc of the data savings circle still to go: a dark shade of the theme colour. */
    public static int getSecondaryColor() {
        return themeColors()[2];
    }

    /** The bars of the data history chart: a light shade of the theme colour. */
    public static int getInactiveBarColor() {
        return themeColors()[1];
    }

    /**
     * True for the launch of an opened Appboy notification without a deep link
     * (AppboyBroadcastReceiver): it only brings the browser to the front, nothing is left to do.
     */
    public static boolean consumeIntent(Intent intent) {
        return (IoUtils.getPackageName() + ".intent.APPBOY_NOTIFICATION_OPENED").equals(intent.getAction());
    }

    /** Once the browser is set up, page loads are counted for the rating prompt (PageLoadTracker). */
    public static void scheduleStartupTasks() {
        EventBus.registerScoped(new PageLoadTracker((byte) 0), BusChannel.Main);
    }

    /** 1 for a build preinstalled on the system image, else 0. */
    public static byte getPlatformFlag() {
        return (byte) (IoUtils.isOemBuild() ? 1 : 0);
    }

    /** Who put the app on the device: 1 the Play Store, 2 the system image, 0 anyone else. */
    private static int getDistributionSource() {
        return IoUtils.isStoreInstall() ? 1 : IoUtils.isOemBuild() ? 2 : 0;
    }

    /**
     * Before a push message's target is checked: with no account stored yet, the signed-in
     * Facebook user is taken from the WebView's c_user cookie.
     */
    public static void prepareUidCheck() {
        if (IoUtils.getAccountId() == 0) {
            String cookies = android.webkit.CookieManager.getInstance().getCookie("https://www.facebook.com/");
            if (!TextUtils.isEmpty(cookies)) {
                IoUtils.setAccountId(IoUtils.parseAccountId(IoUtils.extractCookieValue(cookies, "c_user")));
            }
        }
    }

    /** The turbo proxy's data kept in the turbo preferences (putBytes form), or null. */
    public static byte[] readPrimaryData(Context context) {
        return IoUtils.getBytes(context.getSharedPreferences(PrefKey.TURBO.key, Context.MODE_PRIVATE), "primary_data");
    }

    public static byte[] readSecondaryData(Context context) {
        return IoUtils.getBytes(context.getSharedPreferences(PrefKey.TURBO.key, Context.MODE_PRIVATE), "secondary_data");
    }


    /**
     * A saved history entry: id, URL, title and saved state. Start pages are saved under their
     * page name, the reverse of WebViewTab.restoreHistory.
     */
    public static ResourceRecord createHistoryItem(int id, WebHistoryItem item, byte[] state) {
        String url = item.getUrl();
        String pageName = WebViewHelper.extractPageName(url);
        return new ResourceRecordData(id, pageName != null ? pageName : url, item.getTitle(), state);
    }

    /** Seconds since the epoch. */
    public static String getApkInstallTime() {
        return Long.toString(getOwnPackageInfo().firstInstallTime / 1000L);
    }

    /** Seconds since the epoch. */
    public static String getApkUpdateTime() {
        return Long.toString(getOwnPackageInfo().lastUpdateTime / 1000L);
    }

    public static long getApkSize() {
        return new File(getApkPath()).length();
    }

    public static int getAppVersionCode() {
        return getOwnPackageInfo().versionCode;
    }

    /** The file names in the native library directory, comma-separated; "" when it can't be listed. */
    public static String getLibDirContent() {
        String[] names = new File(getLibDirPath()).list();
        return names == null ? "" : TextUtils.join(",", names);
    }

    /** Free bytes on the volume of the native library directory. */
    public static long getLibDirFreeSpace() {
        return new File(getLibDirPath()).getFreeSpace();
    }

    /** A user id a push message may target: 0 for system messages, else the signed-in account. */
    public static boolean isValidUid(long userId) {
        return userId == 0 || userId == IoUtils.getAccountId();
    }

    /**
     * The URL for the text in the URL field: the original URL while the text still shows it,
     * otherwise the text, with http:// in front when it is only valid that way.
     */
    public static GURL resolveUrl(String text, ItemInfo original) {
        if (text.equals(original.label)) {
            return new GURL(original.key);
        }
        GURL url = new GURL(text);
        if (!GURL.nativeIsValid(url.nativePtr) && TextUtils.isEmpty(UrlUtils.getScheme(text))) {
            url = new GURL("http://" + text);
        }
        return url;
    }

    /**
     * The colours of each app theme, in AppTheme order: the theme colour (bars, badges, checked
     * boxes, links), a light shade and a dark shade.
     */
    private static final int[][] THEME_COLORS = {
            {0xFFE53935, 0xFFEF9A9A, 0xFFC62828}, // RED
            {0xFF1E88E5, 0xFF90CAF9, 0xFF1565C0}, // BLUE
            {0xFF43A047, 0xFFA5D6A7, 0xFF2E7D32}, // GREEN
            {0xFF8E24AA, 0xFFCE93D8, 0xFF6A1B9A}, // PURPLE
            {0xFF65869F, 0xFFB3C3CF, 0xFF4A6377}, // HOKI
            {0xFF3F3939, 0xFF9F9C9C, 0xFF262222}, // ECLIPSE
    };

    /** The colours of the theme chosen in the settings; a theme change recreates the activity. */
    private static int[] themeColors() {
        return THEME_COLORS[AppSettings.getSettings().getAppTheme().ordinal()];
    }

    /**
     * Puts the view in the final state of a fade: transparent when hidden, opaque otherwise. An
     * animation that was cut short leaves it in between.
     */
    public static void setViewState(View view, boolean hidden) {
        AndroidUtils.setViewAlpha(view, hidden ? 0.0F : 1.0F);
    }

    /** The dialog's content view brings its own padding, so the custom area gets none. */
    public static void prepareDialog(OperaDialog dialog) {
        dialog.removePadding();
    }

    // The page's JavaScript dialogs: the title is the page's origin, the listener gets the answer.

    public static DialogFactory createAlertDialog(TabListener listener, String origin, String message) {
        return new CompactMessageDialog(listener, origin, message);
    }

    public static DialogFactory createConfirmDialog(TabListener listener, String origin, String message) {
        return new MessageDialog(listener, origin, message);
    }

    /** A prompt: the input starts with the page's default value. */
    public static DialogFactory createPromptDialog(TabListener listener, String origin, String message, final String defaultValue) {
        return new MessageDialogFactory(listener, origin, message, (byte) 0) {
            @Override
            public void configure(OperaDialog dialog) {
                super.configure(dialog);
                ((TextView) dialog.findViewById(2131493243)).setText(defaultValue);
            }
        };
    }

    /** The before-unload prompt; reloading picks the reload texts. It has no origin. */
    public static DialogFactory createChoiceDialog(TabListener listener, String message, boolean reloading) {
        return new ToggleMessageDialog(listener, "", message, reloading);
    }

    /** Android Beam (API 14) sends the current tab's URL to a device held against this one. */
    public static void registerTabCallbacks(Activity activity, TabManager tabManager) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        if (adapter != null) {
            adapter.setNdefPushMessageCallback(new NdefMessageProvider(tabManager), activity);
        }
    }

    /** The camera's result reached its callback, so the capture file needs no recovery. */
    public static void onCameraCaptureResult() {
        AppServices.getPreferences(PrefKey.BROWSER_FRAGMENT).edit().remove("bf.pending.image_capture").apply();
    }

    /**
     * A file chosen after the browser was restarted (BrowserActivity stored it as the pending
     * path): a new camera picture is added to the media store, as FileChooserCallback does.
     */
    public static void notifyFileChosen(boolean fromCamera) {
        if (fromCamera) {
            String path = AppServices.getPreferences(PrefKey.BROWSER_FRAGMENT).getString("bf.pending.path", null);
            AppServices.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(path)));
        }
    }

    /** The small copy the tab gallery shows: a quarter of the display's width, same aspect ratio. */
    public static CachableBitmap makeSmall(CachableBitmap bitmap) {
        int width = Math.max(1, AndroidUtils.getDisplayWidth() / 4);
        return bitmap.scale(width, Math.max(1, width * bitmap.getHeight() / bitmap.getWidth()));
    }

    // Startup.

    /** The Opera data directory is made before the services that keep files there start. */
    public static void initStorage() {
        AppServices.getOperaDir().mkdirs();
    }

    /**
     * Drops the preloaded colour state lists as AppStartup drops the preloaded drawables, so both
     * load again from the app's resources. Newer Android versions keep no such cache.
     */
    public static void clearCaches() {
        Object colors = IoUtils.readField(AppServices.getResources(), "sPreloadedColorStateLists");
        if (colors instanceof LongSparseArray) {
            ((LongSparseArray) colors).clear();
        }
    }

    /** The engine keeps saved pages in its own directory (PlatformBridge.getSavedPagesPath). */
    public static void setupDirectories(Context context) {
        new File(PlatformBridge.getSavedPagesPath(context)).mkdirs();
    }

    /** The user is asked once whether to move Opera Mini's data, when there is data to move. */
    public static boolean shouldAskUser(Context context) {
        return SystemUtil.isOperaMiniInstalled() && shouldRunBream(context)
                && !AppServices.getPreferences(PrefKey.DATA_MIGRATION).contains("user.decline");
    }

    public static void onPositiveAnswer() {
        AppServices.getPreferences(PrefKey.DATA_MIGRATION).edit().putInt("user.decline", 0).apply();
    }

    public static void onNegativeAnswer() {
        AppServices.getPreferences(PrefKey.DATA_MIGRATION).edit().putInt("user.decline", 1).apply();
    }

    /** A partner branding stored as "platform_id" in the engine's platform preferences, or null. */
    public static String getStoredPlatformId() {
        return AppServices.getPreferences(PrefKey.OBML_PLATFORM).getString("platform_id", null);
    }

    /** The number of apps installed on the device. */
    public static long getInstallCount() {
        return AppServices.getAppContext().getPackageManager().getInstalledPackages(0).size();
    }

    // Rating prompt: counted page loads (TOTAL_PAGE_LOADS, see getPageLoadCount) bring up the
    // prompt while it is pending; an answer ends the counting.

    public static boolean isRatePromptPending() {
        return AppServices.getPreferences(PrefKey.GENERAL).getBoolean("RATE_PROMPT_PENDING", true);
    }

    /** Called as the prompt is shown: it is no longer pending, and one more showing is counted. */
    public static void clearRatePromptPending() {
        SharedPreferences prefs = AppServices.getPreferences(PrefKey.GENERAL);
        prefs.edit().putBoolean("RATE_PROMPT_PENDING", false)
                .putInt("RATE_DIALOG_SHOW_COUNT", prefs.getInt("RATE_DIALOG_SHOW_COUNT", 0) + 1).apply();
    }

    public static int getRateDialogShowCount() {
        return AppServices.getPreferences(PrefKey.GENERAL).getInt("RATE_DIALOG_SHOW_COUNT", 0);
    }

    /** The user has answered the rating prompt: it is not shown again. */
    public static void finishRatingPrompt(Context context) {
        AppServices.getPreferences(PrefKey.GENERAL).edit().putBoolean("RATE_PROMPT_PENDING", false)
                .putBoolean("RATE_PROMPT_FINISHED", true).apply();
    }

    /** Page loads are counted until the user has answered the rating prompt. */
    public static boolean isPageLoadCountingEnabled() {
        return !AppServices.getPreferences(PrefKey.GENERAL).getBoolean("RATE_PROMPT_FINISHED", false);
    }

    // Others.

    /**
     * The hints not shown yet, as the JSON array the HintsNotShown statistic keeps: the history
     * tags (for example "ht14") of the hint types HintManager has no shown date for, other than
     * shown, the one just shown (null for none). Debug hints are left out.
     */
    public static String hintTypeName(HintType shown) {
        JSONArray tags = new JSONArray();
        for (HintType type : HintType.values()) {
            if (type.ordinal() > HintType.DEBUG_OPERA_MENU.ordinal() && type != shown && !HintManager.wasShown(type)) {
                tags.put(type.getHistoryTag());
            }
        }
        return tags.toString();
    }

    /** Gives the URL field's suggestion manager its sources, each under its SuggestionType name. */
    public static void register(NativeSuggestionManager manager) {
        FavoritesManager favorites = AppServices.getFavoritesManager();
        manager.addProvider(IoUtils.toNativeProvider(new TypedUrlSuggestionSource()), SuggestionType.TYPED.toString());
        manager.addProvider(IoUtils.toNativeProvider(new HistorySuggestionSource(favorites)), SuggestionType.HISTORY.toString());
        manager.addProvider(IoUtils.toNativeProvider(new FavoritesSuggestionProvider(favorites)), SuggestionType.FAVORITE.toString());
        manager.addProvider(IoUtils.toNativeProvider(new SearchSuggestionSource(SearchEngineManager.getInstance())),
                SuggestionType.SEARCH_SUGGESTION.toString());
        manager.addProvider(IoUtils.toNativeProvider(new SearchForUrlSuggestionSource()), SuggestionType.SEARCH_FOR_URL.toString());
    }

    /** When the push token was last fetched (PushTokenManager keeps it as "time"), 0 when never. */
    public static long getLastRefreshTime() {
        return AppServices.getPreferences(PrefKey.GCM_HANDLER).getLong("time", 0L);
    }

    /** A named flag kept in the sync preferences, for example "synced-fragment" while that fragment waits for sync. */
    public static void setFlag(String name, boolean value) {
        AppServices.getPreferences(PrefKey.SYNC).edit().putBoolean(name, value).apply();
    }

    /** Crashes counted by setCrashState, Java and native ones together. */
    public static int getNumCrashes() {
        return AppServices.getPreferences(PrefKey.CRASH_HANDLER).getInt("state.crash_count", 0);
    }

    /**
     * Counts a crash of this run and keeps whether it was a native one (Breakpad) or a Java one.
     * Written at once, as the process is about to end.
     */
    public static void setCrashState(boolean nativeCrash) {
        SharedPreferences prefs = AppServices.getPreferences(PrefKey.CRASH_HANDLER);
        prefs.edit().putInt("state.crash_count", prefs.getInt("state.crash_count", 0) + 1)
                .putBoolean("state.native_crash", nativeCrash).commit();
    }

    /**
     * Writes a Java crash as a dump (MinidumpWriter). With crash info the info is put in front of
     * the dump and its upload starts. When the dump can't be written and a retry is possible, the
     * exception goes to the native Breakpad reporter instead, which sends its own dump.
     */
    public static void writeReport(Throwable ex, boolean retryPossible, Map crashInfo) {
        if (writeDump(ex, false)) {
            if (crashInfo != null) {
                new MinidumpUploadTask(crashInfo).call();
            }
        } else if (retryPossible) {
            new MinidumpWriter(ex, true, false).call();
        }
    }

    /**
     * Writes an exception that did not end the app as an info dump, without crash info; it is
     * sent with a later upload. When it can't be written and a retry is possible, the exception
     * goes to the native Breakpad reporter instead.
     */
    public static void writeReportNoInfo(Throwable ex, boolean retryPossible) {
        if (!writeDump(ex, true) && retryPossible) {
            new MinidumpWriter(ex, true, true).call();
        }
    }

    private static boolean writeDump(Throwable ex, boolean infoDump) {
        return Boolean.TRUE.equals(new MinidumpWriter(ex, false, infoDump).call());
    }

    /**
     * Sends the dump Breakpad has just written: the crash info, with the upload status (an
     * UploadStatus value) as "Upload_Status", is put in front of the dump and its upload starts.
     * Throws when there is no dump or it can't be copied.
     */
    public static void sendUploadStatus(int treatment, Map crashInfo) throws IOException {
        crashInfo.put("Upload_Status", Integer.toString(treatment));
        if (!Boolean.TRUE.equals(new MinidumpUploadTask(crashInfo).call())) {
            throw new IOException("No crash dump sent");
        }
    }

    /** The product name and version the native engine puts in its user agent. */
    public static String getUserAgentValue() {
        return VersionInfo.getProductNameAndVersion();
    }

    /** Hints point at the phone layout's toolbar buttons, so they are offered only there. */
    public static boolean areHintsEnabled() {
        return AppSettings.getSettings().isPhoneLayoutSelected();
    }

    // A feature hint is only worth showing while the user has never used the feature.

    public static boolean canHintSearchCategory() {
        return FeatureTracker.instance.getActionCount(EntryPoint.SEARCH_CATEGORY_SWITCH) == 0;
    }

    public static boolean canHintOperaMenu() {
        return FeatureTracker.instance.getActionCount(EntryPoint.OPERA_MENU) == 0;
    }

    public static boolean canHintDataSavings() {
        return FeatureTracker.instance.getActionCount(EntryPoint.DATA_SAVINGS_OVERVIEW) == 0;
    }

    public static boolean canHintTabGallery() {
        return FeatureTracker.instance.getActionCount(EntryPoint.TAB_GALLERY) == 0;
    }

    public static boolean canHintFindInPage() {
        return FeatureTracker.instance.getActionCount(EntryPoint.FIND_IN_PAGE) == 0;
    }

    public static boolean canHintSharePage() {
        return FeatureTracker.instance.getActionCount(EntryPoint.SHARE_PAGE) == 0;
    }

    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) AppServices.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }

    /** Puts back the alpha and scale a pulse or hide animation left on the view. */
    public static void detach(View view) {
        AndroidUtils.setViewAlpha(view, 1.0F);
        AndroidUtils.setViewScaleX(view, 1.0F);
        AndroidUtils.setViewScaleY(view, 1.0F);
    }

    /** The newest dump that no upload has tried yet, or null. */
    public static File findPendingDump() {
        File[] dumps = new CrashDumps(AppServices.getAppContext().getCacheDir()).listDumpsMatching(CrashDumps.DUMP_PATTERN);
        if (dumps.length == 0) {
            return null;
        }
        Arrays.sort(dumps, CrashDumps.AGE_COMPARATOR);
        return dumps[0];
    }

    /** The signed-in Facebook user id (the c_user cookie), 0 when none is stored. */
    public static long getAccountId() {
        return AppServices.getPreferences(PrefKey.FACEBOOK_NOTIFICATIONS).getLong("user_id", 0);
    }

    public static String getApkPath() {
        return AppServices.getAppContext().getApplicationInfo().sourceDir;
    }

    private static PackageInfo getOwnPackageInfo() {
        return SystemUtil.getOwnPackageInfo(AppServices.getAppContext());
    }

    /** Bytes stored as Base64 text (putBytes), or null when the key is absent. */
    public static byte[] getBytes(SharedPreferences prefs, String key) {
        String value = prefs.getString(key, null);
        return value == null ? null : AndroidUtils.decodeBase64Bytes(value);
    }

    /** The speed class of the active network, as in NetworkState.getNetworkQuality. */
    public static byte getConnectionType() {
        return (byte) NetworkMonitor.getNetworkState().getNetworkQuality();
    }

    /** Pages load through OBML when compression is on, otherwise in the WebView. */
    public static PageEngine getDefaultEngine() {
        return AppSettings.getSettings().getCompressionMode() == CompressionMode.OBML ? PageEngine.OBML : PageEngine.Webview;
    }

    /** When this version was installed, in seconds since the epoch. */
    public static long getInstallTime() {
        return SystemUtil.getOwnPackageInfo(AppServices.getAppContext()).lastUpdateTime / 1000L;
    }

    public static String getPackageName() {
        return AppServices.getAppContext().getPackageName();
    }

    /** The screen density in dots per inch. */
    public static String getDpi() {
        return Integer.toString(AppServices.getAppContext().getResources().getDisplayMetrics().densityDpi);
    }

    /** The directory the system installed the app's native libraries in. */
    public static String getLibDirPath() {
        return SystemUtil.getNativeLibraryDir(AppServices.getAppContext());
    }

    /** The install referrer the store passed on, or null when none was received. */
    public static String getInstallReferrer() {
        String referrer = AppSettings.getSettings().getString("install_referrer");
        return TextUtils.isEmpty(referrer) ? null : referrer;
    }

    /**
     * The list view type of a suggestion row: 0 for a URL (URLSuggestionView), 1 for a search
     * (SuggestionView), 2 for a search for the typed URL (SearchForUrlSuggestionView).
     */
    public static int getSuggestionViewType(Suggestion suggestion) {
        switch (suggestion.type) {
            case SEARCH_SUGGESTION:
            case SEARCH:
                return 1;
            case SEARCH_FOR_URL:
                return 2;
            default:
                return 0;
        }
    }

    /** The open tabs of all windows of a synced session, window by window. */
    public static SyncedSessionTab[] getTabs(SyncedSession session) {
        List<SyncedSessionTab> tabs = new ArrayList<>();
        for (SyncedSessionWindow window : SyncedSession.nativeGetSessionWindows(session.sessionTag)) {
            tabs.addAll(Arrays.asList(SyncedSessionWindow.nativeGetWindowTabs(session.sessionTag, window.windowId)));
        }
        return tabs.toArray(new SyncedSessionTab[tabs.size()]);
    }

    /** Page loads counted so far (PageLoadTracker stores them, up to 75). */
    public static int getPageLoadCount() {
        return AppServices.getPreferences(PrefKey.GENERAL).getInt("TOTAL_PAGE_LOADS", 0);
    }

    /** The preferences LanguageManager keeps the chosen language in. */
    public static SharedPreferences getPreferences() {
        return AppServices.getPreferences(PrefKey.GENERAL);
    }

    /** When the app was last installed or updated, in milliseconds since the epoch. */
    public static long getLastUpdateTime() {
        return SystemUtil.getOwnPackageInfo(AppServices.getAppContext()).lastUpdateTime;
    }

    /** The WebView's default user agent. */
    public static String getUserAgent() {
        return WebSettings.getDefaultUserAgent(AppServices.getAppContext());
    }

    public static String getVersionName() {
        return SystemUtil.getOwnPackageInfo(AppServices.getAppContext()).versionName;
    }

    /** True when the app is preinstalled on the system image (an OEM build). */
    public static boolean isOemBuild() {
        return (AppServices.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /** True when the app was installed from the Play Store. */
    public static boolean isStoreInstall() {
        Context context = AppServices.getAppContext();
        return "com.android.vending".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }

    /** True when the Play Store app is on the device, so store pages can be opened in it. */
    public static boolean isPlayStoreAvailable() {
        return SystemUtil.getPackageInfo(AppServices.getAppContext(), "com.android.vending") != null;
    }

    /** The happy answer of the neutral rating prompt leads on to the prompt that asks for a rating. */
    public static void handleHappy() {
        EventBus.dispatchEvent(TransitionParams.builderForFragment(new RateAppFragment(false)).build());
    }

    /** The unhappy answer asks for the reasons; DislikeHandler logs them and finishes the prompt. */
    public static void handleUnhappy(Context context) {
        EventBus.dispatchEvent(new RefHolder(new ReportReasonDialog(new DislikeHandler(context))));
    }

    /**
     * Whether the user has Facebook notifications switched on (the settings check box). On until
     * switched off, so a signed-in user is registered automatically.
     */
    public static boolean hasActiveSession() {
        return AppServices.getPreferences(PrefKey.FACEBOOK_NOTIFICATIONS).getBoolean("notifications_on", true);
    }

    /** Stores the check box's new state; false when it is already stored, so nothing is to be done. */
    public static boolean isToggleAllowed(boolean on) {
        SharedPreferences prefs = AppServices.getPreferences(PrefKey.FACEBOOK_NOTIFICATIONS);
        if (prefs.getBoolean("notifications_on", true) == on) {
            return false;
        }
        prefs.edit().putBoolean("notifications_on", on).apply();
        return true;
    }

    // A feature hint is blocked once the user has used the feature.

    public static boolean isHistoryHintBlocked() {
        return FeatureTracker.instance.getActionCount(EntryPoint.HISTORY_VIEW) > 0;
    }

    public static boolean isScanQrHintBlocked() {
        return FeatureTracker.instance.getActionCount(EntryPoint.QR_CODE_READER) > 0;
    }

    /** The night mode hint is worth showing while the user has never opened the night mode menu. */
    public static boolean isNightModeHintAllowed() {
        return FeatureTracker.instance.getActionCount(EntryPoint.NIGHT_MODE_MENU) == 0;
    }

    /** The stored page load count plus this load. */
    public static int nextPageLoadCount() {
        return AppServices.getPreferences(PrefKey.GENERAL).getInt("TOTAL_PAGE_LOADS", 0) + 1;
    }

    /** Runs the listener after every layout of the view. */
    public static void observeLayout(final View view, final BadgeViewDrawListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listener.perform(view);
            }
        });
    }

    /**
     * Shows the sync screen as the settings header offers it: the linked account while sync is
     * active, otherwise the sign-in prompt. The name is the fragment_name the screens keep.
     */
    public static void openSyncSettings(String name) {
        Fragment fragment = SyncManager.isSyncActive() ? SyncLinkFragment.newInstance(name) : SyncPromptFragment.newInstance(name, false);
        EventBus.dispatchEvent(TransitionParams.builderForFragment(fragment).build());
    }

    /**
     * The WebView's history with each entry's saved state, taken from WebView.saveState: the
     * "history" list of item bytes that restoreBackForwardList gives back. The states are null when
     * the WebView doesn't save them per entry.
     */
    public static HistorySnapshot readBackForwardList(ScrollAwareWebView webView) {
        Bundle state = new Bundle();
        WebBackForwardList list = webView.saveState(state);
        if (list == null) {
            return new HistorySnapshot(webView.copyBackForwardList(), null);
        }
        byte[][] payloads = null;
        Object items = state.getSerializable("history");
        if (items instanceof List && ((List) items).size() == list.getSize()) {
            payloads = (byte[][]) ((List) items).toArray(new byte[0][]);
        }
        return new HistorySnapshot(list, payloads);
    }

    /**
     * Gives the WebView back a saved history: the flattened items (the records' bytes) and the
     * current position, in the Bundle form WebView.saveState writes. Returns the restored list, or
     * null when a record has no saved state or the WebView can't restore it.
     */
    public static WebBackForwardList restoreBackForwardList(ScrollAwareWebView webView, ResourceCollection history) {
        ArrayList<byte[]> items = new ArrayList<byte[]>(history.size());
        for (int i = 0; i < history.size(); i++) {
            byte[] state = history.getItem(i).getBytes();
            if (state == null) {
                return null;
            }
            items.add(state);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("index", history.getPosition());
        bundle.putSerializable("history", items);
        return webView.restoreState(bundle);
    }

    /** Stores the signed-in Facebook user id that getAccountId reads; 0 clears it. */
    public static void setAccountId(long id) {
        AppServices.getPreferences(PrefKey.FACEBOOK_NOTIFICATIONS).edit().putLong("user_id", id).apply();
    }

    /** Opens the share dialog for the URL (no title), as the browser's share does for the current tab. */
    public static void shareUrl(String url) {
        EventBus.dispatchEvent(TransitionParams.builderForFragment(ShareDialog.newInstance(null, url)).build());
    }

    public static NativeSuggestionProvider toNativeProvider(SuggestionSource source) {
        return new NativeSuggestionProviderAdapter(source);
    }

    /** Shows the neutral rating prompt (happy or unhappy); its answers lead on from there. */
    public static void showRatePrompt() {
        EventBus.dispatchEvent(TransitionParams.builderForFragment(new RateAppFragment(true)).build());
    }

    /**
     * Runs the task on its view once the view is laid out: at once when it already is, otherwise
     * after its next layout.
     */
    public static void runWhenLaidOut(final View view, final ViewTask task) {
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested()) {
            task.perform(view);
            return;
        }
        ViewUtils.runAfterLayout(view, new Runnable() {
            @Override
            public void run() {
                task.perform(view);
            }
        });
    }

    /**
     * Opens the URL in a new tab, in front when switchToTab is set, otherwise in the background;
     * showToast tells the user a tab was opened (as BookmarksFragment does).
     */
    public static void openUrl(Context context, String url, boolean switchToTab, boolean showToast, int origin, BrowserMode mode) {
        NavigationRequestBuilder builder = UrlIntent.builder(url);
        builder.tabId = origin;
        builder.openMode = switchToTab ? OpenMode.NEW_TAB : OpenMode.BACKGROUND;
        builder.browserMode = mode;
        EventBus.dispatchEvent(builder.build());
        if (showToast) {
            Toast.makeText(context, 2131558778, Toast.LENGTH_SHORT).show();
        }
    }

    // The back and forward history popups of the toolbars: the entries behind (isBack) or ahead
    // of the current one, nearest first. Each row is tagged with its distance, which
    // CountEventListener sends on when it is picked.

    /** True when the tab has history in that direction. */
    public static boolean canShowPopup(Tab tab, boolean isBack) {
        return tab != null && (isBack ? tab.canGoBack() : tab.canGoForward());
    }

    /**
     * The popup beside a toolbar button. The arrow side is fixed, and the list is cut to the room
     * on that side, keeping the edge next to the toolbar.
     */
    public static ListPopup createAnchoredPopup(Context context, Tab tab, boolean isBack, RectProvider bounds, AnchorPosition position) {
        SizeLimitedLayout popup = new SizeLimitedLayout(context);
        popup.setContentLayout(R.layout.component_list_popup);
        popup.forcedPosition = position;
        popup.limitMode = position == AnchorPosition.ABOVE ? AnchorMode.ANCHOR_TOP : AnchorMode.ANCHOR_BOTTOM;
        popup.limitValue = position;
        popup.setRectProvider(bounds);
        fillHistoryPopup(popup, tab, isBack);
        return popup;
    }

    /** The popup anchored to a view, used while the toolbar is hidden. */
    public static ListPopup createPopup(Context context, Tab tab, boolean isBack, View anchor) {
        ListPopup popup = ListPopup.create(context);
        popup.anchorTo(anchor);
        fillHistoryPopup(popup, tab, isBack);
        return popup;
    }

    private static void fillHistoryPopup(ListPopup popup, Tab tab, boolean isBack) {
        popup.setListener(new CountEventListener(isBack));
        ResourceCollection entries = tab.getEntryList();
        int current = entries.getPosition();
        LayoutInflater inflater = LayoutInflater.from(popup.getContext());
        List<View> rows = new ArrayList<View>();
        for (int i = isBack ? current - 1 : current + 1; i >= 0 && i < entries.size(); i += isBack ? -1 : 1) {
            ResourceRecord entry = entries.getItem(i);
            TextView row = (TextView) inflater.inflate(2130903213, popup.getItemContainer(), false);
            // The record holds the URL as its name and the title as its type (see createHistoryItem).
            row.setText(IoUtils.formatTitleUrl(entry.getMimeType(), entry.getName()));
            row.setTag(Integer.valueOf(Math.abs(i - current)));
            rows.add(row);
        }
        popup.setItems(rows);
    }

    // Bookmark list rows: a FrameLayout whose first child is the row's StylingTextView. Rows and
    // headers carry their list item as the view's tag.

    /** The list item a bookmark row or header shows. */
    public static DropTarget getItem(View view) {
        return (DropTarget) view.getTag();
    }

    public static void bindHeaderView(FrameLayout frame, DropTarget item) {
        frame.setTag(item);
    }

    /**
     * Binds a row to the item: the title, touches on the check drawables going to the fragment,
     * and the checked state. The row of the item being dragged stays hidden.
     */
    public static void bindItem(DropTarget item, FrameLayout frame, BookmarksFragment fragment, DropTarget dragItem, ViewMode mode) {
        frame.setTag(item);
        StylingTextView text = (StylingTextView) frame.getChildAt(0);
        text.setText(item.getTitle(frame.getResources()));
        text.drawableTouchHelper.holder = new ContainerHolder(frame, fragment);
        frame.setVisibility(item == dragItem ? View.INVISIBLE : View.VISIBLE);
        updateItem(item, frame, mode);
    }

    /**
     * Shows the item's checked state, which only edit mode shows. A row that is not on screen
     * (null) has nothing to update.
     */
    public static void updateItem(DropTarget item, FrameLayout frame, ViewMode mode) {
        if (frame != null) {
            ((StylingTextView) frame.getChildAt(0)).setChecked2(mode == ViewMode.EDIT && item.checked);
        }
    }

    /** updateItem for a list child; headers have no checked state. */
    public static void updateView(View view, ViewMode mode) {
        DropTarget item = getItem(view);
        if (item.type != BookmarkRowType.HEADER) {
            updateItem(item, (FrameLayout) view, mode);
        }
    }

    /** Registers, with the activity's other subscribers, the one that turns app events into MiniActivity actions. */
    public static void initActivity(BrowserActivity activity) {
        EventBus.registerScoped(new MiniActivityEvents((MiniActivity) activity, (byte) 0), BusChannel.Main);
    }

    /** Readies the ads SDK before an ad is loaded; later calls do nothing. */
    public static void initialize(Context context) {
        MobileAds.initialize(context);
    }

    /**
     * The user's answer to the EULA, kept as the EulaState name under "eula_state" in the general
     * preferences; null while there is no answer.
     */
    public static EulaState getEulaState() {
        String state = AppServices.getPreferences(PrefKey.GENERAL).getString("eula_state", null);
        return state == null ? null : EulaState.valueOf(state);
    }

    /** Opera Mini's data is to be moved: it can be read, it has not been moved yet and the user hasn't declined. */
    public static boolean shouldRunBream(Context context) {
        return IoUtils.isProviderAvailable(context) && AndroidUtils.isMigrationNeeded(FeatureFlag.BREAM_FILES)
                && !AndroidUtils.isUserDeclined();
    }

    /**
     * An install referrer setting: INSTALL_REFERRER is the store's ("install_referrer"); DEFAULT is
     * the distribution's ("dist_install_referrer") when there is one, else the store's. "" when
     * none was received.
     */
    public static String readAsset(CharClass kind) {
        SettingsManager settings = AppSettings.getSettings();
        if (kind == CharClass.DEFAULT) {
            String distribution = settings.getString("dist_install_referrer");
            if (!TextUtils.isEmpty(distribution)) {
                return distribution;
            }
        }
        return settings.getString("install_referrer");
    }

    /** A utm_ parameter of the referrer (a query string such as "utm_source=a&utm_medium=b"), or null. */
    public static String getUtmParam(UtmParam param, CharClass kind) {
        String referrer = readAsset(kind);
        if (referrer == null) {
            return null;
        }
        String name = UtmParam.nameOf(param);
        for (String pair : referrer.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0 && pair.substring(0, equals).equals(name)) {
                return Uri.decode(pair.substring(equals + 1));
            }
        }
        return null;
    }
}
