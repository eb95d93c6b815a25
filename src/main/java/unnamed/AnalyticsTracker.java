/*
 * Reports install-age milestones. sendInstallOrUpgrade records the install time once. Each time
 * events are enabled, setEventsEnabled works out whole days since that time and sends one event
 * for each day bucket crossed since the last stored day count. It then stores the new day count.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

final class AnalyticsTracker extends AppInstallTracker {
  /**
   * A milestone fires when the day count moves from below it to at or above it between two stored
   * values.
   */
  private static final int[] DAY_BUCKETS = {1, 3, 7, 14, 28};

  public AnalyticsTracker(String appInstallId) {
    super(appInstallId, "UA-XXXXXXXX-X");
    retain(new ErrorEventHandler(this, (byte) 0));
  }

  @Override final void setEventsEnabled(boolean enabled) {
    super.setEventsEnabled(enabled);
    if (!enabled) {
      return;
    }

    long installTime = preferences.getLong("install_time", 0);
    if (installTime == 0) {
      return;
    }

    long now = System.currentTimeMillis();
    long daysSinceInstall = TimeUnit.DAYS.convert(now - installTime, TimeUnit.MILLISECONDS);
    log(13, daysSinceInstall);

    long lastSentValue = preferences.getLong("last_days_since_install", 0);
    for (int bucket : DAY_BUCKETS) {
      // Example: last stored 2 and now 8 days sends events for 3 and 7, but not for 1 or 14.
      if (lastSentValue < bucket && bucket <= daysSinceInstall) {
        sendEvent("App Events", "Activity", bucket == 1 ? "1 day" : formatString("%d days", (long) bucket));
      }
    }

    if (daysSinceInstall != lastSentValue) {
      preferences.edit().putLong("last_days_since_install", daysSinceInstall).apply();
    }
  }

  @Override protected final void sendInstallOrUpgrade(final VersionChangedEvent sender) {
    super.sendInstallOrUpgrade(sender);
    // Only the first call writes a time, so later upgrades keep the first install time.
    if (!preferences.contains("install_time")) {
      preferences.edit().putLong("install_time", System.currentTimeMillis()).apply();
    }
  }

}
