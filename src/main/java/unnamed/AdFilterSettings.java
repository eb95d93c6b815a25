/*
 * Static accessors over one shared preferences store and experiment state: a session tag, a stored
 * session limit, a persisted on/off flag and a flag derived from the omnibar experiment.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Random;

public final class AdFilterSettings {

  private static final SharedPreferences prefs = AppSettings.getPreferences(PrefKey.TESTING_CATEGORY);

  public static String getSessionTag() {
    MainThread.init();
    return ExperimentManager.getActiveName();
  }

  public static int getOldSessionLimit() {
    // Falls back to 1200 when no value is stored.
    return prefs.getInt("old_session_limit", 20 * 60);
  }

  public static boolean isAdFilterEnabled() {
    // The first call picks a random value and stores it, so every later call returns that same
    // stored value.
    if (!prefs.contains("app_adds.filter.enabled")) {
      boolean randomFilter = new Random().nextBoolean();
      prefs.edit().putBoolean("app_adds.filter.enabled", randomFilter).apply();
    }
    return prefs.getBoolean("app_adds.filter.enabled", false);
  }

  public static boolean isCxdDisabled() {
    return !ExperimentManager.isSplitOmnibar();
  }
}
