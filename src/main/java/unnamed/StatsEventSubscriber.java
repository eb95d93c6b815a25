/*
 * Turns bus events into UsageStatsReporter updates by writing the reporter's fields directly. App
 * start schedules the two readiness callbacks that gate the first full report. Activity start and
 * stop counts turn the one-minute periodic report on and off. Tab, start page and video events
 * each update individual counters.
 */
package unnamed;

import java.util.Locale;

final class StatsEventSubscriber extends StatsEventSubscriberBase {
  private int resumeCount;
  final UsageStatsReporter stats;

  StatsEventSubscriber(final UsageStatsReporter stats) {
    this.stats = stats;
  }

  @Subscribe @Override public final void onAppStart(final ActivityLaunchInfo info) {
    // Each runnable sets one readiness flag and calls maybeReport, so the report waits for
    // whichever of the bookmark model and favorites finishes last.
    AppServices.getBookmarkModel().runWhenLoaded(new PushEnabledRunnable(this));
    AppServices.getFavoritesManager().runWhenReady(new PushReadyRunnable(this));
  }

  @Subscribe @Override public final void onContentPushed(final SettingEvent e) {
    // A change to this setting can satisfy the last remaining condition of maybeReport.
    if (e.key.equals("push_content_succeeded")) {
      stats.maybeReport();
    }
  }

  @Subscribe @Override public final void onActivityStarted(final StartEvent e) {
    resumeCount++;
    // Only the move from zero to one started activity marks foreground. The periodic report is
    // posted at once only if the first full report already ran; before that, maybeReport schedules
    // it.
    if (resumeCount == 1) {
      stats.foreground = true;
      if (stats.statsPushed) {
        stats.handler.post(stats.periodicReporter);
      }
    }
  }

  @Subscribe @Override public final void onActivityStopped(final StopEvent e) {
    resumeCount--;
    // Back at zero, the pending periodic report is cancelled, which ends its reposting chain.
    if (resumeCount == 0) {
      stats.foreground = false;
      stats.handler.removeCallbacks(stats.periodicReporter);
    }
  }

  @Subscribe @Override public final void onTabUpdated(final TabUpdatedEvent e) {
    stats.updateTabState(e.tab, e.browser);
  }

  @Subscribe @Override public final void onTabLimitsChanged(final TabLimitsEvent e) {
    stats.updateMaxCount(UsageStat.MAX_TABS, e.maxTabs);
    stats.updateMaxCount(UsageStat.MAX_PRIVATE_TABS, e.maxPrivateTabs);
  }

  @Subscribe @Override public final void onStartPageAdded(final StartPageAddedEvent e) {
    stats.updateStartPageTabs(e.tab, false);
  }

  @Subscribe @Override public final void onStartPageRemoved(final TabSelectEvent e) {
    stats.updateStartPageTabs(e.tab, true);
  }

  @Subscribe @Override public final void onTabClosed(final TabMoveEvent e) {
    // Passing false means a closed tab still showing a start page is added to the set rather than
    // removed.
    stats.updateStartPageTabs(e.tab, false);
    stats.updateTabState(e.tab, e.tab.getController());
  }

  @Subscribe @Override public final void onVideoLoaded(final ProxyNotifyTask e) {
    // Example: the message "a/list.M3U8" gives the extension m3u8 and counts only as a playlist; a
    // message with no dot skips this check.
    int index = e.message.lastIndexOf('.');
    if (index != -1) {
      String extension = e.message.substring(index + 1).toLowerCase(Locale.US);
      if (extension.equals("m3u") || extension.equals("m3u8")) {
        // Playlist formats, keep track separately
        if (!e.enabled) {
          stats.adjustCount(UsageStat.VIDEO_PLAYLISTS, true);
        }
        return;
      }
    }

    // Every non-playlist video counts as played when enabled is false.
    if (!e.enabled) {
      stats.adjustCount(UsageStat.VIDEOS_PLAYED, true);
    }

    // Enabled indicates whether video boost is on or off
    if (AppSettings.getSettings().getBoolean2("video_compression")) {
      // An enabled notice decrements the uncompressed count and increments the compressed count; a
      // disabled one only increments uncompressed. Example: one disabled notice followed by one
      // enabled notice leaves uncompressed at 0 and compressed at 1.
      if (e.enabled) {
        stats.adjustCount(UsageStat.VIDEO_BOOST_UNCOMPRESSED_VIDEOS, false);
        stats.adjustCount(UsageStat.VIDEO_BOOST_COMPRESSED_VIDEOS, true);
      } else {
        stats.adjustCount(UsageStat.VIDEO_BOOST_UNCOMPRESSED_VIDEOS, true);
      }
    }
  }
}
