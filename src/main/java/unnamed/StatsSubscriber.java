/*
 * Bus subscriber that turns app events into StatsTracker metrics: most handlers bump a counter,
 * add to a numbered slot or append a value to a list. Session length comes from the
 * "StatsCurrentSessionStart" preference. onSessionStart and a foreground event each close the
 * previous session and record its length in seconds. onTick counts calls. When nothing is pending
 * and either five calls have gathered or a day has passed since the stats start date, it builds a
 * report and runs SendStatsTask with it.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

final class StatsSubscriber extends EventDispatcherBase {
  final StatsTracker owner;
  /**
   * One day, which is 86,400,000 ms.
   */
  private final long FLUSH_INTERVAL_MS = TimeUnit.DAYS.toMillis(1);

  /**
   * Counts onTick calls since the last report was built.
   */
  private int eventCount;

  private StatsSubscriber(StatsTracker owner) {
    super();
    this.owner = owner;
  }

  StatsSubscriber(StatsTracker owner, byte unused) {
    this(owner);
  }

  @Override
  @Subscribe public final void onPageMetrics(ScrollProgress event) {
    owner.startPageMaxScrollPosV2.append(event.maxProgress);
    owner.startPageLeavingScrollPosV2.append(event.progress);
  }

  @Override
  @Subscribe public final void onSearchMetrics(RssCarouselScrollEvent event) {
    owner.rssCarouselMaxScrollPos.append(event.first);
    owner.rssCarouselLastScrollPos.append(event.second);
  }

  @Override
  @Subscribe public final void onTabOpened(SportEntryClickEvent event) {
    owner.sportEntryClicks.add(1L);
  }

  @Override
  @Subscribe public final void onTabClosed(RssClickEvent event) {
    owner.rssClicks.add(1L);
  }

  @Override
  @Subscribe public final void onDownload(ToggleState event) {
    // Every event counts in the slot given by event.count; only enabled ones also count as unique.
    owner.adClicks.addToSlot(event.count);
    if (event.enabled) {
      owner.adUniqueClicks.add(1L);
    }
  }

  @Override
  @Subscribe public final void onBookmark(TimedFlag event) {
    // true counts as a success and records its timestamp; false counts as a failure.
    if (event.expired) {
      owner.adSuccessfulRequests.add(1L);
      owner.adRequestTiming.append(event.timestamp);
    } else {
      owner.adFailedRequests.add(1L);
    }
  }

  @Override
  @Subscribe public final void onTick(TabMoveEvent event) {
    eventCount++;
    // Example: with nothing pending, the fifth call sends even if less than a day has passed.
    if (!owner.hasPendingData() &&
            (eventCount >= 5 ||
             System.currentTimeMillis() - owner.statsStartDate.get() >= FLUSH_INTERVAL_MS)) {
      try {
        JSONObject hourly = StatsTracker.buildReport(owner);
        if (hourly != null) {
          // The count resets only when a report is built, so a null report leaves it to trigger
          // again on the next call.
          eventCount = 0;
          TaskExecutor.execute(new SendStatsTask(owner), hourly);
        }
      } catch (JSONException e) {
        // A failure while building the report is passed on as an unsuccessful send.
        StatsTracker.applySendResult(owner, false);
      }
    }
  }

  @Override
  @Subscribe public final void onNavigation(IdHolder event) {
    owner.adOpportunities.addToSlot(event.value);
  }

  @Override
  @Subscribe public final void onFeatureUse(CountHolder event) {
    owner.adOpportunitiesMissed.addToSlot(event.value);
  }

  @Override
  @Subscribe public final void onSetting(ToggleInfo event) {
    owner.adAllImpressions.addToSlot(event.count);
    if (event.enabled) {
      owner.adImpressions.addToSlot(event.count);
    }
  }

  @Override
  @Subscribe public final void onPageLoaded(StartPageEvent event) {
    owner.startPageViews.add(1L);
  }

  @Override
  @Subscribe public final void onSessionEnd(FacebookAdsFlagEvent event) {
    owner.updateFacebookAdsFlag();
  }

  @Override
  @Subscribe public final void onMenuItem(EntryPointTapEvent event) {
    // Entry points without a case change no counter.
    switch (event.entryPoint) {
      case DATA_SAVINGS_OVERVIEW:
        owner.ftDataSavingsOverview.add(1L);
        break;
      case DISCOVER_READ_MORE:
        owner.ftDiscoverReadMore.add(1L);
        break;
      case FIND_IN_PAGE:
        owner.ftFindInPage.add(1L);
        break;
      case HISTORY_VIEW:
        owner.ftHistoryView.add(1L);
        break;
      case NIGHT_MODE_MENU:
        owner.ftNightModeMenu.add(1L);
        break;
      case OPERA_MENU:
        owner.ftOperaMenu.add(1L);
        break;
      case QR_CODE_READER:
        owner.ftQrCodeReader.add(1L);
        break;
      case SEARCH_CATEGORY_SWITCH:
        owner.ftSearchCategoryChange.add(1L);
        break;
      case SHARE_PAGE:
        owner.ftSharePage.add(1L);
        break;
      case PULL_TO_REFRESH:
        owner.ftPullToRefresh.add(1L);
        break;
      case REFRESH_BUTTON:
        owner.ftRefreshButton.add(1L);
        break;
      case SYNCED_SD_BUTTON:
        owner.ftSyncedSdButton.add(1L);
        break;
    }
  }

  @Override
  @Subscribe public final void onLoad(RectHolder event) {
    owner.ftPlusButtonMenu.add(1L);
  }

  @Override
  @Subscribe public final void onSearchOpen(TabGalleryEvent event) {
    owner.ftTabGallery.add(1L);
  }

  @Override
  @Subscribe public final void onTabSwitch(HintTimeoutEvent event) {
    owner.recordHint(event.hint);
  }

  @Override
  @Subscribe public final void onSearch(EmptyHolder event) {
    owner.certificateErrors.add(1L);
  }

  @Override
  @Subscribe public final void onSessionStart(LongRange event) {
    long startTime = owner.preferences.getLong("StatsCurrentSessionStart", 0);
    // The stored start must be set and not after event.end. Example: start 1,000,000 ms and end
    // 1,065,500 ms appends 65, because integer division drops the 500 ms.
    if (startTime > 0 && startTime <= event.end) {
      owner.sessionDurations.append((event.end - startTime) / 1000);
    }
    owner.preferences.edit().putLong("StatsCurrentSessionStart", event.start).apply();
  }

  @Override
  @Subscribe public final void onLinkClick(StringHolder event) {
    owner.country.setValue(event.value);
  }

  @Override
  @Subscribe public final void onAppForeground(AppForegroundEvent event) {
    if (event.foreground) {
      long now = System.currentTimeMillis();
      long startTime = owner.preferences.getLong("StatsCurrentSessionStart", 0);
      if (startTime > 0 && startTime <= now) {
        owner.sessionDurations.append((now - startTime) / 1000);
      }
      // commit writes at once, unlike the apply calls elsewhere, so the start is gone before the
      // handler returns.
      owner.preferences.edit().remove("StatsCurrentSessionStart").commit();
    }
  }

  @Override
  @Subscribe public final void onError(Event event) {
    // event.type is 1-based, so type 1 reads EVENT_TYPE[0]. A table entry of 0 hits the default
    // and counts nothing. A type of 0 or above the table size throws
    // ArrayIndexOutOfBoundsException.
    switch (StatsSwitchMaps.EVENT_TYPE[event.type - 1]) {
      case 1:
        owner.appAdAllClicks.add(1L);
        return;
      case 2:
        owner.appAdAllImpressions.add(1L);
        return;
      case 3:
        owner.appAdFailedRequests.add(1L);
        return;
      case 4:
        owner.appAdSuccessfulRequests.add(1L);
        return;
      case 5:
        owner.appAdFilteredCount.add(1L);
        return;
      default:
    }
  }
}
