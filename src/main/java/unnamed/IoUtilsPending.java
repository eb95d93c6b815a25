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
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.LocaleList;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.support.v4.app.Fragment;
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
import android.util.Xml;
import android.view.KeyEvent;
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
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.opera.android.autocomplete.Suggestion;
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
    }import com.opera.android.autocomplete.NativeSuggestionProvider;
}
