/*
 * Holds the state behind the default-browser prompts: counters and choices kept in general
 * preferences, the cached package of the current default browser, and helpers that resolve,
 * request or open settings for it. Intents are not started here; they are posted on the event bus
 * inside IntentHolder events. The constructor loads the stored counters, fills the default package
 * once and registers a DefaultBrowserEventHandler that turns dialog outcomes into statistics.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.opera.android.FakeBrowserActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class DefaultBrowserHelper {
    /**
     * Built lazily by ensureIntent and shared statically; requestDefault uses it directly, so the
     * constructor or resolveDefaultBrowser must run first.
     */
    public static Intent defaultBrowserIntent;
    public static final SharedPreferences prefs = AppServices.getPreferences(PrefKey.GENERAL);
    /**
     * Fixed package names plus the running app's own package.
     */
    public static final Set browserPackages = new HashSet(Arrays.asList(new String[] { "com.opera.mini.nativn.beta", "com.opera.mini.nativn", "com.opera.browser", "com.opera.browser.beta", AppServices.getAppContext().getPackageName()}));
    public boolean dialogPending;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int readyCount;
    public String defaultBrowserPackage;
    public int shownCount;
    public DefaultBrowserEventHandler eventHandler;
    public boolean resumePending;

    public DefaultBrowserHelper() {
        ensureIntent();
        this.readyCount = prefs.getInt("dbp_application_ready_count", 0);
        this.defaultBrowserPackage = prefs.getString("dbp_default_browser_package", "");
        // The package is resolved and stored only once; later constructions reuse the stored
        // value.
        if (this.defaultBrowserPackage.isEmpty()) {
            ResolveInfo defaultBrowserResolveInfo = resolveDefaultBrowser(AppServices.getAppContext());
            // A null resolve result, activity or package name leaves the field empty and stores
            // nothing.
            if (!(defaultBrowserResolveInfo == null || defaultBrowserResolveInfo.activityInfo == null || defaultBrowserResolveInfo.activityInfo.packageName == null)) {
                this.defaultBrowserPackage = defaultBrowserResolveInfo.activityInfo.packageName;
                prefs.edit().putString("dbp_default_browser_package", this.defaultBrowserPackage).apply();
            }
        }
        this.shownCount = prefs.getInt("dbp_showed_times", 0);
        this.eventHandler = new DefaultBrowserEventHandler(this, (byte) 0);
        EventBus.register(this.eventHandler);
        this.resumePending = false;
    }

    private static void ensureIntent() {
        if (defaultBrowserIntent == null) {
            defaultBrowserIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.browser.example/mobile/android"));
        }
    }

    public static ResolveInfo resolveDefaultBrowser(Context context) {
        ensureIntent();
        return context.getPackageManager().resolveActivity(defaultBrowserIntent, PackageManager.MATCH_DEFAULT_ONLY);
    }

    public static boolean canResolve(Intent intent) {
        ResolveInfo resolveInfo = AppServices.getAppContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Both a null result and a result with match 0 count as unresolved.
        return resolveInfo != null && resolveInfo.match > 0;
    }

    public static void requestDefault(Context context) {
        // With no handler, the view intent is posted directly. Below API 23, the stub activity is
        // enabled (state 1, flag 1 keeps the app alive) for one launch and reset to the default
        // state (0) before a second launch. From API 23, the ClearDefault dialog is scheduled
        // instead.
        if (!canResolve(defaultBrowserIntent)) {
            openDefaultBrowserTab();
        } else if (Build.VERSION.SDK_INT < 23) {
            PackageManager pm = context.getPackageManager();
            ComponentName componentName = new ComponentName(context, FakeBrowserActivity.class);
            pm.setComponentEnabledSetting(componentName, 1, 1);
            openDefaultBrowserTab();
            pm.setComponentEnabledSetting(componentName, 0, 1);
            openDefaultBrowserTab();
        } else {
            notifyDialogType(DialogType.ClearDefault);
        }
    }

    public static void notifyDialogType(DialogType type) {
        EventBus.dispatchEvent(new DialogTypeEvent(type));
        // Stored as well as broadcast, so the choice lasts until the next resume reads it.
        setDialogToShowOnResume(type);
    }

    public static void openAppSettings(String pkgName) {
        Intent i = new Intent();
        i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        i.setData(Uri.fromParts("package", pkgName, null));
        EventBus.dispatchEvent(new IntentHolder(i, true));
    }

    public static DialogType getDefaultDialogType() {
        // Matches requestDefault's split: the settings set-default prompt below API 23, the
        // clear-default one from API 23.
        if (Build.VERSION.SDK_INT < 23) {
            return DialogType.SettingsSetDefault;
        }
        return DialogType.ClearDefault;
    }

    public static boolean isFromSettings() {
        return prefs.getBoolean("dbp_from_settings", false);
    }

    public static void setFromSettings(boolean fromSettings) {
        prefs.edit().putBoolean("dbp_from_settings", fromSettings).apply();
    }

    private static void openDefaultBrowserTab() {
        // Cloned so the extra is not added to the shared static intent.
        Intent i = (Intent) defaultBrowserIntent.clone();
        i.putExtra("com.opera.android.extra.DO_NOT_OPEN_TAB", true);
        EventBus.dispatchEvent(new IntentHolder(i, false));
    }

    public static void setDialogToShowOnResume(DialogType type) {
        // Stored by ordinal, so reordering DialogType changes what saved values mean.
        prefs.edit().putInt("dbp_dialog_to_show_on_resume", type.ordinal()).apply();
    }

    public static DialogType getDialogToShowOnResume() {
        // Defaults to AutomaticSetDefault when nothing is stored.
        return DialogType.values()[prefs.getInt("dbp_dialog_to_show_on_resume", DialogType.AutomaticSetDefault.ordinal())];
    }
}
