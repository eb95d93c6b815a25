/*
 * Exposes the app's settings through typed getters and setters. init must run first. It binds the
 * preferences, fills the per-key defaults, runs a one-time migration when the stored schema
 * version is not 5, fills the version fields and an installation id, and only then sets ready.
 * Setters write with apply() and publish a SettingEvent on the EventBus for the key, most of them
 * only when the effective value changed. Booleans are kept as 0 or 1 ints, lists as string sets,
 * and some values, such as the compression mode, are derived from two keys.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.opera.android.utilities.SystemUtil;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stores settings in the SETTINGS SharedPreferences and falls back to per-key defaults held in a
 * Bundle. Enum-like ints are stored as zero-based indices (a constant minus one, or an ordinal),
 * and the getters map them back through values().
 */
public class SettingsManager {
  /**
   * Log tag for errors raised while decoding old serialized sets.
   */
  private static String TAG = "SettingsManager";
  /**
   * Keys that held one serialized string before schema version 5; migrate rewrites them as string
   * sets.
   */
  private static final String[] LIST_PREFERENCE_KEYS = {
    "discover_removed_category_list", "geolocation_allow_list", "geolocation_deny_list", "user_media_allow_list",
    "user_media_deny_list", "data_savings_history"
  };

  /**
   * Backing store for every key; it is null until init runs, so getters called earlier throw
   * NullPointerException.
   */
  SharedPreferences prefs;
  /**
   * Fallbacks for keys absent from prefs; for keys not listed here, getInt and getFloat give 0 and
   * getString gives an empty string.
   */
  Bundle defaults;

  /**
   * Snapshots of the stored version fields taken by init; later writes to those keys don't update
   * these fields.
   */
  public int versionCode;
  public String versionName;
  /**
   * Set to true as the last step of init, so a thread that reads true through get() also sees the
   * loaded prefs and defaults.
   */
  public final AtomicBoolean ready;

  /**
   * Taken from a resource flag in init; it decides whether the first app layout option gets its
   * own icon, label and description or a -1 placeholder.
   */
  protected boolean useNewLayout;

  public SettingsManager() {
    super();
    this.ready = new AtomicBoolean();
  }

  public final void init() {
    this.useNewLayout = AppServices.getAppContext().getResources().getBoolean(R.bool.is_new_layout_selected);

    MainThread.init();
    SettingsManager.this.prefs = AppServices.getPreferences(PrefKey.SETTINGS);
    SettingsManager.this.defaults = new Bundle();
    SettingsManager.this.defaults.putInt("eula_accepted", 0);
    SettingsManager.this.defaults.putInt("version_code", 0);
    SettingsManager.this.defaults.putString("version_name", "");

    // A tablet starts on TripleOptionConstants.FIRST and any other device on SECOND, each stored
    // minus one.
    SettingsManager.this.defaults.putInt("app_layout",
        (AndroidUtils.isTablet() ? TripleOptionConstants.FIRST : TripleOptionConstants.SECOND) - 1);
    SettingsManager.this.defaults.putInt("app_theme", AppTheme.RED.ordinal());
    SettingsManager.this.defaults.putInt("compression", GooglePlayConstants.ICON_STYLE - 1);
    SettingsManager.this.defaults.putInt("webview_mode", WebviewMode.OPERA - 1);
    SettingsManager.this.defaults.putInt("accept_cookies", CookieAcceptMode.ACCEPT_ALL - 1);
    // Switch-type settings such as this one hold 1 for on and 0 for off, and are read through
    // getBoolean2.
    SettingsManager.this.defaults.putInt("geolocation", 1);
    SettingsManager.this.defaults.putInt("javascript", 1);
    // HIGH's ordinal is 3, which selects the fourth of the four image_mode entry labels;
    // TurboImageMode.HIGH's ordinal 2 selects the third of three.
    SettingsManager.this.defaults.putInt("image_mode", ImageMode.HIGH.ordinal());
    SettingsManager.this.defaults.putInt("image_mode_turbo", TurboImageMode.HIGH.ordinal());
    SettingsManager.this.defaults.putInt("user_agent", UserAgentType.MODE_ONE - 1);
    SettingsManager.this.defaults.putInt("block_popups", 1);
    SettingsManager.this.defaults.putInt("tab_disposition", TabDisposition.BACKGROUND - 1);
    SettingsManager.this.defaults.putString("install_referrer", "");
    SettingsManager.this.defaults.putString("dist_install_referrer", "");
    SettingsManager.this.defaults.putInt("text_wrap", 1);
    // With null list defaults, getSet returns null when asked to and an empty set otherwise.
    SettingsManager.this.defaults.putStringArray("geolocation_allow_list", null);
    SettingsManager.this.defaults.putStringArray("geolocation_deny_list", null);
    SettingsManager.this.defaults.putStringArray("user_media_allow_list", null);
    SettingsManager.this.defaults.putStringArray("user_media_deny_list", null);
    SettingsManager.this.defaults.putStringArray("discover_removed_category_list", null);
    SettingsManager.this.defaults.putInt("night_mode", 0);
    SettingsManager.this.defaults.putInt("night_mode_sunset", 0);
    // The only float default, read through getFloat.
    SettingsManager.this.defaults.putFloat("night_mode_brightness", 0.4f);
    SettingsManager.this.defaults.putInt("night_mode_ask_on_resume", 0);
    SettingsManager.this.defaults.putString("installation_id", "");
    SettingsManager.this.defaults.putInt("push_content_succeeded", 0);
    SettingsManager.this.defaults.putInt("downloads_disposition", DownloadsDisposition.ASK - 1);
    SettingsManager.this.defaults.putInt("downloads_confirm_all", 1);
    // Computed once in init from the download directory, the same path getDefaultDownloadsPath
    // returns.
    SettingsManager.this.defaults.putString("downloads_location", FileUtils2.getDownloadDir().getAbsolutePath());
    SettingsManager.this.defaults.putInt("downloads_wifi_postpone_action", PostponeAction.START.ordinal());
    // Index 1 means two concurrent downloads; see getConcurrentDownloads.
    SettingsManager.this.defaults.putInt("downloads_concurrent_count", 1);
    SettingsManager.this.defaults.putInt("obml_text_size", ObmlTextSize.NORMAL - 1);
    SettingsManager.this.defaults.putInt("obml_single_column_view", 0);
    // Stored as the constant itself, 1, with no minus one.
    SettingsManager.this.defaults.putInt("obml_protocol", TwoValueConstants.FIRST);
    // Small screens default to fullscreen on and all others to off, each stored minus one.
    SettingsManager.this.defaults.putInt("fullscreen",
        AndroidUtils.isSmallScreen() ? FullscreenMode.ON - 1 : FullscreenMode.OFF - 1);
    SettingsManager.this.defaults.putInt("start_page_tabs", BrowsingMode.SPEED_DIAL - 1);
    SettingsManager.this.defaults.putInt("pending_initial_savings_reset", 0);
    SettingsManager.this.defaults.putStringArray("data_savings_history_turbo", null);
    SettingsManager.this.defaults.putStringArray("data_savings_history", null);
    SettingsManager.this.defaults.putInt("ga_usage_statistics", GaUsageMode.ENABLED - 1);
    // OFF is 2, so the stored default is 1 and isFeedsEnabled stays false until feeds are turned
    // on.
    SettingsManager.this.defaults.putInt("feeds", FeedsMode.OFF - 1);
    SettingsManager.this.defaults.putInt("beta_startup_dialog_shown", 0);
    SettingsManager.this.defaults.putInt("opera_notifications", 1);
    SettingsManager.this.defaults.putInt("video_compression", 0);
    SettingsManager.this.defaults.putInt("save_passwords", 1);
    SettingsManager.this.defaults.putInt("turbo_on_wifi", 0);
    SettingsManager.this.defaults.putInt("https_compression", 1);
    SettingsManager.this.defaults.putInt("turbo_ad_blocking", 0);
    SettingsManager.this.defaults.putInt("obml_ad_blocking", 0);
    // Where the launcher loads its pushed content from; empty means there is no server.
    SettingsManager.this.defaults.putString("push_content_url", "");
    // The data-saving proxy server as "host:port"; empty means there is none.
    SettingsManager.this.defaults.putString("turbo_server", "");
    // The news feed's servers and the statistics collector; empty means there is none.
    SettingsManager.this.defaults.putString("discover_api_url", "");
    SettingsManager.this.defaults.putString("discover_images_url", "");
    SettingsManager.this.defaults.putString("sports_scores_url", "");
    SettingsManager.this.defaults.putString("analytics_collect_url", "");
    // Where crash reports are uploaded to; empty means there is no server.
    SettingsManager.this.defaults.putString("crash_upload_url", "");
    // Where the update check asks for an offered newer version; empty means there is no server.
    SettingsManager.this.defaults.putString("update_check_url", "");
    // Where language packs are fetched from (a pack's file name is appended), and the address the
    // network check asks when pushed content can't be loaded.
    SettingsManager.this.defaults.putString("lang_pack_url", "https://langpacks.example/res/18.0.2254.106542/");
    SettingsManager.this.defaults.putString("network_check_url", "http://echo.example/echo");
    SettingsManager.this.defaults.putInt("tab_gallery_position", TabGalleryPosition.AUTO - 1);
    SettingsManager.this.defaults.putInt("bar_mode", BarMode.FIXED - 1);
    SettingsManager.this.defaults.putInt("theme_mode", 0);
    SettingsManager.this.defaults.putInt("animations", 1);
    SettingsManager.this.defaults.putInt("viewport_offset", 1);
    SettingsManager.this.defaults.putInt("toolbar_auto_hide", 1);
    SettingsManager.this.defaults.putInt("compact_layout", 0);
    SettingsManager.this.defaults.putInt("search_badge", 1);
    SettingsManager.this.defaults.putInt("black_status_bar", 0);

    // A missing version reads as 0, so a fresh install also runs migrate, with version 0.
    int savedSettingsVersion = SettingsManager.this.prefs.getInt("settings_version_key", 0);
    if(savedSettingsVersion != 5) {
      // The new version is stored before migrate runs, so a later init won't migrate again;
      // migrate gets the old version through its parameter.
      SettingsManager.this.edit().putInt("settings_version_key", 5).apply();
      SettingsManager.this.migrate(savedSettingsVersion);
    }

    this.versionCode = SettingsManager.this.getInt("version_code");
    this.versionName = SettingsManager.this.getString("version_name");
    // When no name is stored, the installed package's version name is used; failing that, a name
    // is derived from a non-zero stored code.
    if(TextUtils.isEmpty(this.versionName)) {
      PackageInfo packageInfo = SystemUtil.getPackageInfo(AppServices.getAppContext(), "com.opera.mini.android");
      if(packageInfo != null) {
        this.versionName = packageInfo.versionName;
      }
      else if(this.versionCode != 0) {
        // Older installs only know the version code; derive the major version from it.
        this.versionName = String.valueOf(this.versionCode);
        // Code 9123 gives "9" and 10456 gives "10"; a code starting with some other digits, such
        // as 1234, keeps all of them.
        if(this.versionName.startsWith("8")) {
          this.versionName = "8";
        }
        else if(this.versionName.startsWith("9")) {
          this.versionName = "9";
        }
        else if(this.versionName.startsWith("10")) {
          this.versionName = "10";
        }
      }
    }

    // An id is generated only when none is stored, so it stays the same across launches.
    if(TextUtils.isEmpty(SettingsManager.this.getString("installation_id")))
      this.generateInstallationId();

    this.ready.set(true);
  }

  /**
   * version is the schema version stored before init wrote 5; the steps add up, so a store at
   * version 3 runs both of them.
   */
  private void migrate(int version) {
    // Before version 4, a stored SMALL text size on a low-dpi screen is removed, so the key falls
    // back to its default.
    if(version < 4 && isSmallScreen() && this.contains("obml_text_size") && this.getObmlTextSize() == ObmlTextSize.SMALL) {
      this.remove("obml_text_size");
    }

    if(version < 5) {
      Editor editor = this.edit();
      // Each old value is decoded and rewritten under the same key in the string-set format; all
      // keys share one editor, which is applied once.
      for(String key: SettingsManager.LIST_PREFERENCE_KEYS) {
        IoUtils.putStringSet(editor, key, SettingsManager.readSet(this.prefs, key));
      }
      
      editor.apply();
    }
  }

  /**
   * True when the smaller of the horizontal and vertical dpi is at most 200; 160 by 240 dpi counts
   * as small.
   */
  protected static boolean isSmallScreen() {
    return Math.min(AndroidUtils.getDpiX(), AndroidUtils.getDpiY()) <= 200.0f;
  }

  /**
   * Reads a set saved in the older single-string format; a missing or empty value gives null, and
   * so does a decode error, which is also logged.
   */
  private static Set readSet(SharedPreferences sharedPreferences, String key) {
    Set<String> retVal = null;
    try {
      String stringSet = sharedPreferences.getString(key, "");
      retVal = stringSet.length() > 0 ? ((Set<String>)IoUtils.deserialize(stringSet)) : null;
    }
    catch(IOException e) {
      IoUtils.logError(TAG, e.getMessage());
    }
    catch(ClassNotFoundException e) {
      IoUtils.logError(TAG, e.getMessage());
    }

    return retVal;
  }

  /**
   * Keeps only the low 24 bits of a random int and writes them as three two-digit hex bytes, so
   * 0x12AB34CD becomes "ab 34 cd" and the top byte is dropped. The id is stored through putString,
   * which fires a SettingEvent when the id differs from the stored one.
   */
  public final String generateInstallationId() {
    int installationId = new Random().nextInt();
    String installationString = String.format(Locale.US, "%02x %02x %02x", (installationId >> 16) & 0xFF,
        (installationId >> 8) & 0xFF, installationId & 0xFF);
    SettingsManager.this.putString("installation_id", installationString);
    return installationString;
  }

  /**
   * Changes take effect only once the caller applies or commits the returned editor.
   */
  public final Editor edit() {
    MainThread.init();
    return SettingsManager.this.prefs.edit();
  }

  public final boolean contains(String key) {
    return SettingsManager.this.prefs.contains(key);
  }

  /**
   * Any non-zero stored int reads as true.
   */
  public final boolean getBoolean2(String key) {
    return this.getInt(key) != 0;
  }

  public final void putBoolean(String key, boolean value) {
    this.putInt2(key, value ? 1 : 0);
  }

  /**
   * A stored value wins over the defaults Bundle, which gives 0 for keys it doesn't list.
   */
  public final int getInt(String key) {
    int defaultValue = SettingsManager.this.defaults.getInt(key, 0);
    return SettingsManager.this.prefs.getInt(key, defaultValue);
  }

  /**
   * The old value includes the default, so writing the default value to an unset key stores it but
   * fires no event.
   */
  public final void putInt2(String key, int value) {
    int oldValue = this.getInt(key);
    Editor editor = SettingsManager.this.edit();
    editor.putInt(key, value);
    editor.apply();
    if(value != oldValue) {
      EventBus.dispatchEvent(new SettingEvent(key));
    }
  }

  public final float getFloat(String key) {
    float defaultValue = SettingsManager.this.defaults.getFloat(key, 0.0f);
    return SettingsManager.this.prefs.getFloat(key, defaultValue);
  }

  public final String getString(String key) {
    // Bundle.getString gives null for a key without a default; that null is replaced, so an
    // unlisted key reads as an empty string.
    String defaultValue = SettingsManager.this.defaults.getString(key);
    if(defaultValue == null) {
      defaultValue = "";
    }

    return SettingsManager.this.prefs.getString(key, defaultValue);
  }

  public final void putString(String key, String value) {
    String oldValue = this.getString(key);
    Editor editor = SettingsManager.this.edit();
    editor.putString(key, value);
    editor.apply();
    // TextUtils.equals treats two nulls as equal, so the event fires only when the value really
    // changes.
    if(!TextUtils.equals(value, oldValue)) {
      EventBus.dispatchEvent(new SettingEvent(key));
    }
  }

  /**
   * Unlike putInt2 and putString, this fires the event even when the set is unchanged.
   */
  public final void putSet(String key, Set value) {
    IoUtils.putStringSet(this.edit(), key, value).apply();
    EventBus.dispatchEvent(new SettingEvent(key));
  }

  /**
   * Looks up the stored set first and then the default array. A null default with returnNullIfNull
   * true gives null; otherwise a new set is built from the default array, and that set is empty
   * when the array is null. Every putStringArray default in init is null, so getSet(key, false)
   * gives an empty set for a list that was never stored.
   */
  public final Set getSet(String key, boolean returnNullIfNull) {
    Set<String> retSet = IoUtils.getStringSet(this.prefs, key);
    if(retSet == null) {
      String[] defaultStringArray = this.defaults.getStringArray(key);
      if(defaultStringArray == null && returnNullIfNull) {
        retSet = null;
      }
      else {
        retSet = new HashSet<String>();
        if(defaultStringArray != null) {
          for(String item : defaultStringArray) {
            retSet.add(item);
          }
        }
      }
    }

    return retSet;
  }

  /**
   * After removal, getters fall back to the key's default; no event is fired here.
   */
  private void remove(String key) {
    Editor editor = SettingsManager.this.edit();
    editor.remove(key);
    editor.apply();
  }

  /**
   * Drawable ids for the three app_layout options in index order; without the new layout the first
   * slot is -1, which stands for no icon. Any other key gets an empty array.
   */
  public final int[] getLayoutIcons(String key) {
    int[] returnArray;
    if(key.equals("app_layout")) {
      if(this.useNewLayout) {
        returnArray = new int[]{R.drawable.ic_view_stream_24dp, R.drawable.ic_tablet_android_24dp, R.drawable.ic_desktop_windows_24dp};
      }
      else {
        returnArray = new int[]{-1, R.drawable.ic_tablet_android_24dp, R.drawable.ic_desktop_windows_24dp};
      }
    }
    else {
      returnArray = new int[0];

    }

    return returnArray;
  }

  /**
   * Label string ids in the same order and with the same -1 placeholder as getLayoutIcons.
   */
  public final int[] getLayoutLabels(String key) {
    int[] returnArray;
    if(key.equals("app_layout")) {
      if(this.useNewLayout) {
        returnArray = new int[]{R.string.settings_phone_layout, R.string.settings_tablet_layout, R.string.settings_desktop_layout};
      }
      else {
        returnArray = new int[]{-1, R.string.settings_tablet_layout, R.string.settings_desktop_layout};
      }
    }
    else {
      returnArray = new int[0];

    }

    return returnArray;
  }

  /**
   * Turns entry resource ids into strings in index order; a -1 id leaves null in that slot.
   */
  public final String[] getEntries(Context context, String key) {
    String[] returnStringArray;
    if(key.equals("downloads_concurrent_count")) {
      // Index i means i+1 downloads, formatted for the default locale; the sixth label is the
      // no-limit entry that getConcurrentDownloads maps to Integer.MAX_VALUE.
      returnStringArray = new String[]{
        NumberFormat.getInstance().format(1), NumberFormat.getInstance().format(2), NumberFormat.getInstance().format(3),
        NumberFormat.getInstance().format(4), NumberFormat.getInstance().format(5), context.getString(R.string.maximum)
      };
    }
    else {
      int[] resIds = this.getEntryResIds(key);
      returnStringArray = new String[resIds.length];
      for(int i = 0; i < resIds.length; ++i) {
        if(resIds[i] != -1) {
          returnStringArray[i] = context.getString(resIds[i]);
        }
      }
    }

    return returnStringArray;
  }

  /**
   * Entry labels in stored-index order for each list setting; any other key gets an empty array.
   * Subclasses can override this because it is neither private nor final.
   */
  protected int[] getEntryResIds(String key) {
    int[] returnIntArray;
    // Four labels, for ImageMode ordinals 0 to 3.
    if(key.equals("image_mode")) {
      returnIntArray = new int[]{R.string.image_mode_no_images, R.string.image_mode_low, R.string.image_mode_medium,
        R.string.image_mode_full};
    }
    else if(key.equals("image_mode_turbo")) {
      // Three labels, for TurboImageMode ordinals 0 to 2.
      returnIntArray = new int[]{R.string.image_mode_low, R.string.image_mode_medium, R.string.image_mode_full};
    }
    else if(key.equals("tab_disposition")) {
      returnIntArray = new int[]{R.string.lifo, R.string.fifo};
    }
    else if(key.equals("app_layout")) {
      if(this.useNewLayout) {
        returnIntArray = new int[]{R.string.phone_layout_description, R.string.tablet_layout_description,
          R.string.desktop_layout_description};
      }
      else {
        returnIntArray = new int[]{-1, R.string.phone_layout_description, R.string.desktop_layout_description};
      }
    }
    else if(key.equals("fullscreen")) {
      returnIntArray = new int[]{R.string.fullscreen_on, R.string.fullscreen_off, R.string.fullscreen_auto};
    }
    else if(key.equals("downloads_wifi_postpone_action")) {
      returnIntArray = new int[]{R.string.downloads_wifi_postpone_action_start_anyway, R.string.downloads_wifi_postpone_action_wait,
        R.string.downloads_wifi_postpone_action_hybrid};
    }
    else {
      returnIntArray = new int[]{};
    }

    return returnIntArray;
  }

  public int[] getEntryIds(String key) {
    return null;
  }

  public final boolean isFeedsEnabled() {
    // ON is 1, so this is true only for the stored index 0.
    return this.getInt("feeds") == FeedsMode.ON - 1;
  }

  /**
   * A stored index outside the values() range throws ArrayIndexOutOfBoundsException. The same
   * holds for the other index-mapping getters.
   */
  public final int getObmlTextSize() {
    return ObmlTextSize.values()[this.getInt("obml_text_size")];
  }

  public final void setImageMode(ImageMode mode) {
    // Stores the ordinal, not ImageMode.value: HIGH stores 3 even though its value is 4.
    this.putInt2("image_mode", mode.ordinal());
  }

  public final int getStartPageTabs() {
    return BrowsingMode.getValues()[this.getInt("start_page_tabs")];
  }

  public final int getTabDisposition() {
    return TabDisposition.values()[this.getInt("tab_disposition")];
  }

  public final OperaFile getDownloadsLocation() {
    return OperaFile.fromPath(this.getString("downloads_location"));
  }

  public static String getDefaultDownloadsPath() {
    return FileUtils2.getDownloadDir().getAbsolutePath();
  }

  public final void setDownloadsLocation(OperaFile downloadsLocation) {
    this.putString("downloads_location", downloadsLocation.getUri().toString());
  }

  public final boolean isPhoneLayoutSelected() {
    return this.getAppLayout() == TripleOptionConstants.FIRST;
  }

  public final boolean isSplitViewEnabled() {
    // True only when the phone layout is selected and AndroidUtils.isNotTablet() returns false.
    return this.isPhoneLayoutSelected() && !AndroidUtils.isNotTablet();
  }

  public final int getAppLayout() {
    return TripleOptionConstants.values()[this.getInt("app_layout")];
  }

  public final AppTheme getAppTheme() {
    return AppTheme.values()[this.getInt("app_theme")];
  }

  /**
   * Takes the absence of a stored app_theme as the first-run marker, so setAppTheme(null), which
   * removes the key, makes this true again.
   */
  public final boolean isFirstRun() {
    boolean containsPref;
    containsPref = !SettingsManager.this.prefs.contains("app_theme") ? true : false;
    return containsPref;
  }

  public final void setAppTheme(AppTheme newTheme) {
    // Null resets to the default theme by removing the key; the event fires only when the
    // effective theme changes, for example from BLUE back to the default RED.
    if(newTheme == null) {
      AppTheme oldTheme = this.getAppTheme();
      this.remove("app_theme");
      if(this.getAppTheme() != oldTheme) {
        EventBus.dispatchEvent(new SettingEvent("app_theme"));
      }
    }
    else {
      this.putInt2("app_theme", newTheme.ordinal());
    }
  }

  public final int getFullscreen() {
    return FullscreenMode.values()[this.getInt("fullscreen")];
  }

  public final boolean isTabletLayout() {
    return this.getAppLayout() == TripleOptionConstants.SECOND;
  }

  /**
   * Replaces both sets with empty ones and fires one event per key.
   */
  final void clearSets(String key1, String key2) {
    this.putSet(key1, new HashSet());
    this.putSet(key2, new HashSet());
  }

  public final int getAcceptCookies() {
    return CookieAcceptMode.values()[this.getInt("accept_cookies")];
  }

  public final int getGaUsageStatistics() {
    return GaUsageMode.values()[this.getInt("ga_usage_statistics")];
  }

  public final int getCompression() {
    return CompressionOption.values()[this.getInt("compression")];
  }

  public final int getWebviewMode() {
    return WebviewMode.values()[this.getInt("webview_mode")];
  }

  /**
   * Compression ON gives OBML whatever the webview mode is; OFF picks TURBO or NO_COMPRESSION
   * according to the webview mode; any other combination gives null.
   */
  public final CompressionMode getCompressionMode() {
    CompressionMode returnMode = null;
    int compression = this.getCompression();
    if(compression == CompressionOption.ON) {
      returnMode = CompressionMode.OBML;
    }
    else if(compression == CompressionOption.OFF) {
      int webviewMode = this.getWebviewMode();
      if(webviewMode == WebviewMode.OPERA) {
        returnMode = CompressionMode.TURBO;
      }
      else if(webviewMode == WebviewMode.NATIVE) {
        returnMode = CompressionMode.NO_COMPRESSION;
      }
    }
    return returnMode;
  }

  /**
   * A null mode throws NullPointerException at the switch. OBML leaves webview_mode as it was.
   * Each putInt2 may fire its own key's event, and an extra compression_mode event fires when the
   * derived mode changes.
   */
  public final void setCompressionMode(CompressionMode mode) {
    CompressionMode oldMode = this.getCompressionMode();
    switch(mode) {
        case OBML: {
          this.putInt2("compression", CompressionOption.ON - 1);
          break;
       }
        case TURBO: {
          this.putInt2("compression", CompressionOption.OFF - 1);
          this.putInt2("webview_mode", WebviewMode.OPERA - 1);
          break;
       }
        case NO_COMPRESSION: {
          this.putInt2("compression", CompressionOption.OFF - 1);
          this.putInt2("webview_mode", WebviewMode.NATIVE - 1);
          break;
       }
    }
    if(oldMode != mode) {
      EventBus.dispatchEvent(new SettingEvent("compression_mode"));
    }
  }

  /**
   * Uses the snapshot taken in init, so the result stays the same for the whole run even if
   * version_code is written later.
   */
  public final boolean isFreshInstall() {
    return this.versionCode == 0;
  }

  public final boolean isUpgraded() {
    // The installed package's versionCode is read again on every call and compared with the stored
    // version_code.
    boolean returnUpgraded = !this.isFreshInstall() && this.getInt("version_code") != SystemUtil
        .getOwnPackageInfo(AppServices.getAppContext()).versionCode ? true : false;
    return returnUpgraded;
  }

  public final void setPendingSavingsReset(boolean pendingReset) {
    this.putInt2("pending_initial_savings_reset", pendingReset ? 1 : 0);
  }

  public final int getConcurrentDownloads() {
    // The default index 1 gives 2 downloads, and index 4 gives 5.
    int downloadCount = this.getInt("downloads_concurrent_count");
    // The last entry stands for no limit.
    return downloadCount == 5 ? 2147483647 : 1 + downloadCount;
  }

  public final boolean getSavePasswords() {
    // Any non-zero value means on; the default is 1.
    return this.getInt("save_passwords") != 0;
  }

  /**
   * The older app's data is taken over at startup without waiting only once the EULA was
   * accepted; before that the first-run screens ask the user.
   */
  public final boolean isEnabled() {
    return this.getBoolean2("eula_accepted");
  }

  /**
   * The browser's current privacy mode, as the WebView controller records it under
   * "in_private_mode" when the mode changes.
   */
  public final boolean isPrivateMode() {
    return AppServices.getPreferences(PrefKey.TURBO).getBoolean("in_private_mode", false);
  }

  /**
   * Turbo may be switched on for the user (by the server's data savings hints) only while the user
   * has never chosen a data savings mode, so neither of its keys is stored.
   */
  public final boolean isTurboSwitchAllowed() {
    return !this.contains("compression") && !this.contains("webview_mode");
  }

  /**
   * The feeds setting as a one-based FeedsMode constant.
   */
  public final int getFeedsMode() {
    // The default stored index 1 gives 2, which is FeedsMode.OFF.
    return this.getInt("feeds") + 1;
  }

  /**
   * Theme mode, one-based: 1 follows the dark theme, 2 keeps the light colours.
   */
  public final int getThemeMode() {
    // The stored index plus one, so the default 0 gives 1.
    return this.getInt("theme_mode") + 1;
  }

  /**
   * The bottom bar's BarMode constant.
   */
  public final int getBarMode() {
    // The default stored BarMode.FIXED minus one, so with nothing stored this returns FIXED.
    return this.getInt("bar_mode") + 1;
  }

  public final int getTabGalleryPosition() {
    return TabGalleryPosition.values()[this.getInt("tab_gallery_position")];
  }

  /**
   * When off, tab switches happen without transition animations.
   */
  public final boolean isAnimationsEnabled() {
    return this.getBoolean2("animations");
  }

  /**
   * Whether the bottom margin of the page viewport counts towards the browser chrome height.
   */
  public final boolean isViewportOffset() {
    return this.getBoolean2("viewport_offset");
  }

  /**
   * Whether the toolbars hide while the page scrolls.
   */
  public final boolean isAutoHideEnabled() {
    return this.getBoolean2("toolbar_auto_hide");
  }

  /**
   * Whether the omnibar keeps its right-hand buttons in the compact arrangement.
   */
  public final boolean isCompactLayout() {
    return this.getBoolean2("compact_layout");
  }

  /**
   * Whether the omnibar shows the search engine badge on its left.
   */
  public final boolean isSearchBadgeShown() {
    return this.getBoolean2("search_badge");
  }

  /**
   * Whether the status bar stays black instead of taking the theme and night colours.
   */
  public final boolean useBlackStatusBar() {
    return this.getBoolean2("black_status_bar");
  }
}
