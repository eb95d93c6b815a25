/*
 * Turns @Subscribe events into updates on a StatsReporter owner's statistics: counters are
 * incremented, gauges set, dimension labels written, and some handlers send category, action and
 * label events straight through the owner. Many handlers pick the target stat by passing an enum
 * ordinal, or a 1-based int code, through a SwitchMapHolder lookup array and switching on the
 * mapped value. State shared with the owner links handlers together: pendingCrashCount pairs
 * StartEvent with StopEvent, initialized is set by the start page handler and read on start, and
 * lastSettingState and dirty gate repeated events. Every handler only writes to the owner and
 * returns nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.opera.android.OperaMiniApplication;
import com.opera.android.search.NewSearchBar;

import java.util.Locale;

final class StatsEventReceiver extends AbstractEventDispatcher {
   /**
    * Reporter whose stat fields and send methods every handler writes to; fixed at construction.
    */
   final StatsReporter owner;

   private StatsEventReceiver(final StatsReporter owner) {
      this.owner = owner;
   }

   /**
    * Delegates to the private constructor; the byte argument only selects this overload.
    */
   StatsEventReceiver(final StatsReporter owner, byte unused) {
      this(owner);
   }

   @Override
   @Subscribe
   public final void onEvent(IntMessage event) {
      // The code is 1-based, so code 1 reads entry 0; a code of 0 or past the array length throws
      // ArrayIndexOutOfBoundsException. Mapped 1 counts an update, mapped 2 an upgrade, and any
      // other value changes nothing.
      switch(SwitchMapHolder.pairSideMap[event.code - 1]) {
      case 1:
         this.owner.updateStat.add(1L);
         return;
      case 2:
         this.owner.upgradeStat.add(1L);
         return;
      default:
      }
   }

   @Override
   @Subscribe
   public final void onEvent(EntryPointTapEvent event) {
      // The entry point's ordinal selects one of five counters; mapped values outside 1 to 5 leave
      // all of them unchanged.
      switch(SwitchMapHolder.entryPointMap[event.entryPoint.ordinal()]) {
      case 1:
         this.owner.latencyStat.add(1L);
         return;
      case 2:
         this.owner.ipStat.add(1L);
         return;
      case 3:
         this.owner.networkStat.add(1L);
         return;
      case 4:
         this.owner.batteryStat.add(1L);
         return;
      case 5:
         this.owner.bandwidthStat.add(1L);
      default:
      }
   }

   @Override
   @Subscribe
   public final void onEvent(Range event) {
      // Same 1-based lookup as the code handler: mapped 1 counts a connection, mapped 2 counts
      // offline, anything else is dropped.
      switch(SwitchMapHolder.pairOptionMap[event.count - 1]) {
      case 1:
         this.owner.connectionStat.add(1L);
         return;
      case 2:
         this.owner.offlineStat.add(1L);
      default:
      }
   }

   @Override
   @Subscribe
   public final void onEvent(NetworkTypeEvent event) {
      // wifiOnlyStat is bumped for every event, and mobile then decides whether mobileDataStat or
      // roamingStat also counts it.
      this.owner.wifiOnlyStat.add(1L);
      if(event.mobile) {
         this.owner.mobileDataStat.add(1L);
      } else {
         this.owner.roamingStat.add(1L);
      }

   }

   @Override
   @Subscribe
   public final void onEvent(SimpleDownloadRequest event) {
      this.owner.trialStat.increment();
   }

   @Override
   @Subscribe
   public final void onEvent(IndexHolder event) {
      long elapsed = OperaMiniApplication.startupTracer.elapsedMillis();
      // The elapsed startup time is truncated to whole seconds but stored in milliseconds, e.g.
      // 2345 / 1000 = 2, then 2 * 1000 = 2000.
      this.owner.historySyncStat.set(elapsed / 1000L * 1000L);
   }

   @Override
   @Subscribe
   public final void onEvent(BooleanPair event) {
      // Only events whose first flag is false record a time; second then picks the password or the
      // tab stat, with the same whole-second truncation.
      if(!event.first) {
         long elapsed = OperaMiniApplication.startupTracer.elapsedMillis();
         if(event.second) {
            this.owner.passwordSyncStat.set(elapsed / 1000L * 1000L);
         } else {
            this.owner.tabSyncStat.set(elapsed / 1000L * 1000L);
         }
      }

   }

   @Override
   @Subscribe
   public final void onEvent(ActivityLaunchInfo event) {
      // themeStat gets normal when the flag is false, other when there is no intent or its action
      // has no entry in INTENT_NAMES, and otherwise the mapped name.
      if(!event.flag) {
         this.owner.themeStat.setValue("normal");
      } else {
         Intent intent = event.intent;
         if(intent == null) {
            this.owner.themeStat.setValue("other");
         } else {
            String action = intent.getAction();
            String name = (String)StatsReporter.INTENT_NAMES.get(action);
            if(name == null) {
               this.owner.themeStat.setValue("other");
            } else {
               // For the SHOW_UI action the section name is appended in parentheses, e.g. name X
               // and section Y give X(Y); a missing extra passes -1 to getSectionName.
               if("com.opera.android.action.SHOW_UI".equals(action)) {
                  String uiName = StatsReporter.getSectionName(intent.getIntExtra("com.opera.android.extra.SHOW_UI_ID", -1));
                  StringBuilder builder = new StringBuilder();
                  builder.append(name).append("(");
                  name = builder.append(uiName).append(")").toString();
               }

               this.owner.themeStat.setValue(name);
            }
         }
      }
   }

   @Override
   @Subscribe
   public final void onEvent(StartEvent event) {
      StatsReporter reporter = this.owner;
      // pendingCrashCount counts starts minus stops; only the rise to exactly 1 starts keep-alive
      // and reports a view, so an overlapping second start adds nothing.
      reporter.pendingCrashCount = reporter.pendingCrashCount + 1;
      if(this.owner.pendingCrashCount == 1) {
         this.owner.startKeepAlive();
         // Once the start page handler has set initialized, the start page view is reported and
         // totalTimeStat counted; before that an Other app view is sent instead.
         if(this.owner.initialized) {
            StatsReporter.reportStartPageView(this.owner);
            this.owner.totalTimeStat.increment();
         } else {
            this.owner.sendAppView("Other");
         }
      }

   }

   @Override
   @Subscribe
   public final void onEvent(StopEvent event) {
      StatsReporter reporter = this.owner;
      // Only the drop to exactly 0 sends the Background view and cancels the keep-alive; a
      // finishing activity also resets lastHitTime to -1.
      reporter.pendingCrashCount = reporter.pendingCrashCount - 1;
      if(this.owner.pendingCrashCount == 0) {
         this.owner.sendAppView("Background");
         if(event.activity.isFinishing()) {
            BaseTracker tracker = this.owner;
            tracker.lastHitTime = -1L;
            // removeCallbacks is given the current task, so it has to run before keepAliveTask is
            // set to null.
            tracker.handler.removeCallbacks(tracker.keepAliveTask);
            tracker.keepAliveTask = null;
         } else {
            BaseTracker tracker = this.owner;
            tracker.handler.removeCallbacks(tracker.keepAliveTask);
            tracker.keepAliveTask = null;
         }
      }

   }

   @Override
   @Subscribe
   public final void onEvent(SessionExpiredEvent event) {
      this.owner.pushStat.increment();
   }

   @Override
   @Subscribe
   public final void onEvent(StringHolder3 event) {
      this.owner.refreshLastUpdate();
   }

   @Override
   @Subscribe
   public final void onEvent(SkinEvent event) {
      this.owner.skinStat.increment();
   }

   @Override
   @Subscribe
   public final void onEvent(LanguagePackEvent event) {
      this.owner.languagePackStat.increment();
   }

   @Override
   @Subscribe
   public final void onEvent(MenuHolder event) {
      this.owner.settingsSyncStat.add(1L);
   }

   @Override
   @Subscribe
   public final void onEvent(CallbackHolder event) {
      this.owner.speedDialSyncStat.add(1L);
   }

   @Override
   @Subscribe
   public final void onEvent(NotesEvent event) {
      this.owner.notesStat.add(1L);
   }

   @Override
   @Subscribe
   public final void onEvent(UsageChange event) {
      // delta is the change since previousValue, e.g. 7 after 5 gives 2; the paired second stat is
      // set only when delta is positive.
      int delta = event.value - event.previousValue;
      // The usage type's ordinal selects one of 18 gauges, each set to the new absolute value;
      // cases 3, 5 and 9 also set a second stat to delta, and break without it when the value did
      // not grow.
      switch(SwitchMapHolder.usageStatMap[event.type.ordinal()]) {
      case 1:
         this.owner.localeStat.setLongValue(event.value);
         return;
      case 2:
         this.owner.startupCountStat.setLongValue(event.value);
         return;
      case 3:
         this.owner.tabCountStat.setLongValue(event.value);
         if(delta > 0) {
            this.owner.openTabsStat.set(delta);
            return;
         }
         break;
      case 4:
         this.owner.bookmarkCountStat.setLongValue(event.value);
         return;
      case 5:
         this.owner.historyCountStat.setLongValue(event.value);
         if(delta > 0) {
            this.owner.bookmarksOpenedStat.set(delta);
            return;
         }
         break;
      case 6:
         this.owner.overlayStat.setLongValue(event.value);
         return;
      case 7:
         this.owner.sessionCountStat.setLongValue(event.value);
         return;
      case 8:
         this.owner.visitCountStat.setLongValue(event.value);
         return;
      case 9:
         this.owner.dataSavedStat.setLongValue(event.value);
         if(delta > 0) {
            this.owner.downloadsOpenedStat.set(delta);
            return;
         }
         break;
      case 10:
         this.owner.fastModeStat.setLongValue(event.value);
         return;
      case 11:
         this.owner.folderCountStat.setLongValue(event.value);
         return;
      case 12:
         this.owner.historyTotalStat.setLongValue(event.value);
         return;
      case 13:
         this.owner.downloadCountStat.setLongValue(event.value);
         return;
      case 14:
         this.owner.speedDialStat.setLongValue(event.value);
         return;
      case 15:
         this.owner.tabTotalStat.setLongValue(event.value);
         return;
      case 16:
         this.owner.swipeStat.setLongValue(event.value);
         return;
      case 17:
         this.owner.nightModeStat.setLongValue(event.value);
         return;
      case 18:
         this.owner.fullscreenStat.setLongValue(event.value);
      default:
      }
   }

   @Override
   @Subscribe
   public final void onEvent(HistoryRestored event) {
      // While lastSettingState is -1 this handler never changes it, so -1 stays in place until
      // TabMoveEvent writes a state id.
      if(this.owner.lastSettingState != -1) {
         this.owner.lastSettingState = event.value;
      }
   }

   @Override
   @Subscribe
   public final void onEvent(StringFlagPair event) {
      // Counts only domains starting with google. whose name lacks the ms-opera-mini-android
      // marker; a null or empty domain counts nothing, and enabled picks restoreCountStat over
      // quitStat.
      String domain = UrlUtils.getDomain(event.name);
      if(!TextUtils.isEmpty(domain) && domain.startsWith("google.") && !event.name.contains("ms-opera-mini-android")) {
         if(event.enabled) {
            this.owner.restoreCountStat.add(1L);
         } else {
            this.owner.quitStat.add(1L);
         }
      }

   }

   @Override
   @Subscribe
   public final void onEvent(ConstantsHolder event) {
      // The current compression mode from settings, not the event, picks the counter: mapped 1
      // counts background, 2 counts foreground only while turbo is active, and 3 counts idle.
      switch(SwitchMapHolder.compressionModeMap[AppSettings.getSettings().getCompressionMode().ordinal()]) {
      case 1:
         this.owner.backgroundStat.add(1L);
         return;
      case 2:
         if(TurboController.isActive()) {
            this.owner.foregroundStat.add(1L);
            return;
         }
         // falls through when turbo is inactive
      case 3:
         this.owner.idleStat.add(1L);
      default:
      }
   }

   @Override
   @Subscribe
   public final void onEvent(TabMoveEvent event) {
      // A state id equal to the last one seen is ignored, so repeated events for one state count
      // once; internal URLs update lastSettingState but no load stats.
      if(this.owner.lastSettingState != event.stateId) {
         this.owner.lastSettingState = event.stateId;
         if(!UrlUtils.isInternalUrl(event.tab.getUrl())) {
            // Private tabs are counted here in addition to, not instead of, the load-type and
            // origin counters below.
            if(event.tab.getPrivacy().equals(PrivacyMode.Private)) {
               this.owner.privateTabLoadStat.add(1L);
            }

            // Mapped 1 counts a default-mode load; mapped 2 is split by whether turbo is active at
            // the moment of the event.
            switch(SwitchMapHolder.pageEngineMap[event.tab.getLoadType().ordinal()]) {
            case 1:
               this.owner.defaultModeLoadStat.add(1L);
               break;
            case 2:
               if(TurboController.isActive()) {
                  this.owner.turboActiveLoadStat.add(1L);
                  break;
               }

               this.owner.turboInactiveLoadStat.add(1L);
               break;
            default:
               break;
            }

            // An origin of 0 skips origin counting; any other value is used as a 1-based index
            // into sixTypeMap.
            if(event.origin != 0) {
               switch(SwitchMapHolder.sixTypeMap[event.origin - 1]) {
               case 1:
                  this.owner.firstOriginStat.add(1L);
                  break;
               case 2:
                  this.owner.secondOriginStat.add(1L);
                  break;
               case 3:
                  this.owner.thirdOriginStat.add(1L);
                  break;
               case 4:
                  this.owner.fourthOriginStat.add(1L);
                  break;
               case 5:
                  this.owner.fifthOriginStat.add(1L);
                  break;
               case 6:
                  this.owner.searchOriginStat.add(1L);
                  // For the search origin the current engine adds counters: an engine that is
                  // neither default nor favorite counts as other, and a default engine counts as
                  // bundled and stops there.
                  SearchEngineManager manager = SearchEngineManager.getInstance();
                  SearchEngine engine = manager.current;
                  if(!engine.isDefault() && !engine.isFavorite()) {
                     this.owner.otherEngineStat.add(1L);
                  }

                  if(engine.isDefault()) {
                     this.owner.bundledEngineStat.add(1L);
                     break;
                  }

                  // With the new search bar, the current key is matched case-insensitively against
                  // five category names, and any other key counts under otherCategorySearchStat.
                  if(NewSearchBar.isEnabled()) {
                     String category = manager.currentKey;
                     if(category.equalsIgnoreCase("_web_")) {
                        this.owner.webSearchStat.add(1L);
                        break;
                     }

                     if(category.equalsIgnoreCase("_images_")) {
                        this.owner.imageSearchStat.add(1L);
                        break;
                     }

                     if(category.equalsIgnoreCase("_shopping_")) {
                        this.owner.shoppingSearchStat.add(1L);
                        break;
                     }

                     if(category.equalsIgnoreCase("_video_")) {
                        this.owner.videoSearchStat.add(1L);
                        break;
                     }

                     if(category.equalsIgnoreCase("_news_")) {
                        this.owner.newsSearchStat.add(1L);
                        break;
                     }

                     this.owner.otherCategorySearchStat.add(1L);
                  }
                  break;
               default:
                  break;
               }
            }
         }
      }
   }

   @Override
   @Subscribe
   public final void onEvent(SuggestionHolder event) {
      // Mapped 1 counts a selection; every other suggestion type, including unmapped ones, counts
      // as a find.
      switch(SwitchMapHolder.suggestionTypeMap[event.suggestion.type.ordinal()]) {
      case 1:
         this.owner.selectStat.add(1L);
         return;
      default:
         this.owner.findStat.add(1L);
      }
   }

   @Override
   @Subscribe
   public final void onEvent(SyncStatusEvent event) {
      // deviceTypeStat records whether action equals 1; actions 2, 3 and 4 also send a Sync error
      // event with failure, network or login labels, and other actions send nothing.
      this.owner.deviceTypeStat.setBooleanValue(event.action == 1);
      switch(event.action) {
      case 2:
         this.owner.sendEvent("Error", "Sync", "Failure");
         return;
      case 3:
         this.owner.sendEvent("Error", "Sync", "Network error");
         return;
      case 4:
         this.owner.sendEvent("Error", "Sync", "Login error");
      default:
      }
   }

   @Override
   @Subscribe
   public final void onEvent(StartPageEvent event) {
      // Setting initialized lets the StartEvent handler report the start page view the next time
      // pendingCrashCount rises to 1.
      this.owner.initialized = true;
      StatsReporter.reportStartPageView(this.owner);
      this.owner.totalTimeStat.increment();
      StatsReporter.refreshStartPage(this.owner);
   }

   @Override
   @Subscribe
   public final void onEvent(StartPageHiddenEvent event) {
      // Clearing initialized makes later starts send an Other view until the start page event sets
      // it again.
      if(this.owner.initialized) {
         this.owner.initialized = false;
      }

      this.owner.sendAppView("Other");
   }

   @Override
   @Subscribe
   public final void onEvent(BookmarkSyncEvent event) {
      this.owner.bookmarkSyncStat.add(1L);
   }

   @Override
   @Subscribe
   public final void onEvent(SyncViewEvent event) {
      this.owner.syncViewStat.increment();
   }

   @Override
   @Subscribe
   public final void onEvent(ToggleState event) {
      this.owner.errorStat.add(1L);
      if(event.enabled) {
         this.owner.toggleStateEnabledStat.add(1L);
      }

   }

   @Override
   @Subscribe
   public final void onEvent(TimedFlag event) {
      (event.expired ? this.owner.flagOnStat : this.owner.flagOffStat).add(1L);
      // The label and refreshed state are written only once, while dirty is false.
      if(!this.owner.dirty) {
         // The timestamp is cast to int before bucketing against TIMEOUTS_MS, so values above
         // Integer.MAX_VALUE wrap; markDirty runs before the label is written.
         String label = StatsReporter.formatRange((int)event.timestamp, StatsReporter.TIMEOUTS_MS);
         StatsReporter.markDirty(this.owner);
         this.owner.screenStat.setValue(label);
      }

   }

   @Override
   @Subscribe
   public final void onEvent(ToggleInfo event) {
      this.owner.toggleInfoStat.add(1L);
      if(event.enabled) {
         this.owner.toggleInfoEnabledStat.add(1L);
      }

   }

   @Override
   @Subscribe
   public final void onEvent(ScrollProgress event) {
      // discoverStat takes the maximum progress and startPageOpenStat the current progress from
      // the same event.
      this.owner.discoverStat.set(event.maxProgress);
      this.owner.startPageOpenStat.set(event.progress);
   }

   @Override
   @Subscribe
   public final void onEvent(ConstructorMarker event) {
      BaseTracker tracker = this.owner;
      // Both font handlers format manufacturer, model and font hash into the label and differ only
      // in started versus completed.
      String message = BaseTracker.formatString("Font calculation started for \'%s %s\' hash %s", new Object[]{Build.MANUFACTURER, Build.MODEL, FontRegistry.getHash()});
      tracker.sendEvent("Dialog", "Font", message);
   }

   @Override
   @Subscribe
   public final void onEvent(ProgressDialogDismissedEvent event) {
      BaseTracker tracker = this.owner;
      String message = BaseTracker.formatString("Font calculation completed for \'%s %s\' hash %s", new Object[]{Build.MANUFACTURER, Build.MODEL, FontRegistry.getHash()});
      tracker.sendEvent("Dialog", "Font", message);
   }

   @Override
   @Subscribe
   public final void onEvent(DownloadProgressEvent event) {
      // Only FAILED and COMPLETED are reported; e.g. a download named a.pdf gives category
      // Download, a.pdf, action Success or Failed: plus the error message, and total bytes as the
      // value.
      if(event.progress == TaskStatus.FAILED || event.progress == TaskStatus.COMPLETED) {
         StatsReporter reporter = this.owner;
         StringBuilder category = (new StringBuilder()).append("Download, ").append(event.download.getName());
         String result;
         if(event.progress == TaskStatus.COMPLETED) {
            result = "Success";
         } else {
            result = "Failed:" + event.download.getErrorMessage();
         }

         reporter.sendEvent(category.toString(), result, StatsReporter.getOrigin(event.download.getSource()), Long.valueOf(event.download.getTotalBytes()));
      }

   }

   @Override
   @Subscribe
   public final void onEvent(ScoreSnapshot event) {
      // Only USER-triggered snapshots count as saved images, but every snapshot rewrites
      // extraStat's description.
      if(event.meta == SyncTrigger.USER) {
         this.owner.imagesSavedStat.increment();
      }

      Dimension dimension = this.owner.extraStat;
      dimension.setValue(StatsReporter.describeCategories(event.items, event.meta));
   }

   @Override
   @Subscribe
   public final void onEvent(SettingEvent event) {
      // Exact string matches on the changed key choose one refresh; both ad-blocking keys refresh
      // the same stat, and unknown keys are ignored.
      if(event.key.equals("start_page_tabs")) {
         StatsReporter.refreshStartPage(this.owner);
      } else if(event.key.equals("app_layout")) {
         this.owner.refreshDeviceClass();
      } else if(event.key.equals("compression_mode")) {
         this.owner.refreshTurboMode();
      } else if(event.key.equals("enabled")) {
         this.owner.refreshSyncStatus();
      } else if(event.key.equals("opera_notifications")) {
         this.owner.refreshNotifications();
      } else if(event.key.equals("feeds")) {
         this.owner.refreshLanguage();
      } else if(event.key.equals("turbo_on_wifi")) {
         this.owner.refreshTurboOnWifi();
      } else if(event.key.equals("video_compression")) {
         this.owner.refreshVideoCompression();
      } else if(event.key.equals("turbo_ad_blocking") || event.key.equals("obml_ad_blocking")) {
         this.owner.refreshAdBlocking();
      }

   }

   @Override
   @Subscribe
   public final void onEvent(ApplicationExitEvent event) {
      // Clears initialized, then sends an Application Exit event with an empty label.
      if(this.owner.initialized) {
         this.owner.initialized = false;
      }

      this.owner.sendEvent("Application", "Exit", "");
   }

   @Override
   @Subscribe
   public final void onEvent(StateChangedEvent event) {
      // The enabled flag is stored before the sync status is recomputed.
      this.owner.sessionTimeStat.setBooleanValue(event.enabled);
      this.owner.refreshSyncStatus();
   }

   @Override
   @Subscribe
   public final void onEvent(ConnectionEvent event) {
      this.owner.refreshSyncStatus();
   }

   @Override
   @Subscribe
   public final void onEvent(PushStateEvent event) {
      BaseTracker tracker = this.owner;
      String action;
      // changed chooses OK or Dismiss as the action, while enabled chooses Checked or Unchecked as
      // the label.
      if(event.changed) {
         action = "OK";
      } else {
         action = "Dismiss";
      }

      String label;
      if(event.enabled) {
         label = "Checked";
      } else {
         label = "Unchecked";
      }

      tracker.sendEvent("FB notification dialog", action, label);
   }

   @Override
   @Subscribe
   public final void onEvent(PushStateChanged event) {
      this.owner.notificationDialogStat.add(1L);
   }

   @Override
   @Subscribe
   public final void onEvent(TimestampHolder event) {
      // Unlike the TimedFlag handler, this buckets against timeoutsMs and sets the label on every
      // event.
      String label = StatsReporter.formatRange((int)event.timestamp, StatsReporter.timeoutsMs);
      this.owner.notificationStat.setValue(label);
   }

   @Override
   @Subscribe
   public final void onEvent(LanguageEvent event) {
      this.owner.languageChangeStat.add(1L);
   }

   @Override
   @Subscribe
   public final void onEvent(RateDialogEvent event) {
      // flags is a 1-based code: mapped 1 counts the primary style, 2 the secondary, others
      // nothing.
      switch(SwitchMapHolder.pairStyleMap[event.flags - 1]) {
      case 1:
         this.owner.primaryStyleStat.increment();
         return;
      case 2:
         this.owner.secondaryStyleStat.increment();
      default:
      }
   }

   @Override
   @Subscribe
   public final void onEvent(StyleKind event) {
      // Only code 0 updates stats, bumping three of them together; every other code is ignored.
      switch(event.code) {
      case 0:
         this.owner.resetStat.increment();
         this.owner.dataLoadedStat.increment();
         this.owner.resetCountStat.add(1L);
      default:
      }
   }

   @Override
   @Subscribe
   public final void onEvent(BrowsingModeEvent event) {
      this.owner.refreshBrowsingMode();
   }

   @Override
   @Subscribe
   public final void onEvent(PrivacyLevelEvent event) {
      this.owner.refreshPrivacyLevel();
   }

   @Override
   @Subscribe
   public final void onEvent(ScanResult event) {
      this.owner.searchesStat.add(1L);
   }

   @Override
   @Subscribe
   public final void onEvent(RectHolder event) {
      StatsReporter.incrementCrashCount(this.owner);
   }

   @Override
   @Subscribe
   public final void onEvent(LanguageChangeEvent event) {
      this.owner.refreshUserId();
   }

   @Override
   @Subscribe
   public final void onEvent(UserRatingEvent event) {
      this.owner.adBlockingStat.increment();
   }

   @Override
   @Subscribe
   public final void onEvent(ActionEvent event) {
      BaseTracker tracker = this.owner;
      String category = "Update dialog";
      String action;
      // Any kind other than POSITIVE, null included, is reported as No; the result goes out as the
      // event value with a null label.
      if(event.kind == DialogAction.POSITIVE) {
         action = "Update";
      } else {
         action = "No";
      }

      tracker.sendEvent(category, action, (String)null, Long.valueOf(event.result));
   }

   @Override
   @Subscribe
   public final void onEvent(NamedValue event) {
      this.owner.sendEvent("Rate", event.name, event.value);
   }

   @Override
   @Subscribe
   public final void onEvent(FeedEvent event) {
      this.owner.feedStat.add(1L);
   }

   @Override
   @Subscribe
   public final void onEvent(TitledIndex event) {
      // Only NEW_QUERY find operations are counted.
      if(event.index == FindOperation.NEW_QUERY) {
         this.owner.findQueryStat.add(1L);
      }

   }

   @Override
   @Subscribe
   public final void onEvent(SpeedDialsEvent event) {
      this.owner.speedDialsStat.add(1L);
   }

   @Override
   @Subscribe
   public final void onEvent(PageLoadEvent event) {
      this.owner.pageLoadsStat.add(1L);
   }

   @Override
   @Subscribe
   public final void onEvent(PairTypeEvent event) {
      // type is a 1-based code: mapped 1 counts images loaded, 2 counts scrolls, others nothing.
      switch(SwitchMapHolder.pairTypeMap[event.type - 1]) {
      case 1:
         this.owner.imagesLoadedStat.add(1L);
         return;
      case 2:
         this.owner.scrollsStat.add(1L);
      default:
      }
   }

   @Override
   @Subscribe
   public final void onEvent(ZoomOrReloadEvent event) {
      // Any mode other than ZOOM, null included, counts as a reload.
      if(event.mode == PageAction.ZOOM) {
         this.owner.zoomsStat.add(1L);
      } else {
         this.owner.reloadsStat.add(1L);
      }

   }

   @Override
   @Subscribe
   public final void onEvent(TabGalleryMenuHolder event) {
      this.owner.backsStat.add(1L);
   }

   @Override
   @Subscribe
   public final void onEvent(ForwardEvent event) {
      this.owner.forwardsStat.add(1L);
   }

   @Override
   @Subscribe
   public final void onEvent(NoOpRunnable event) {
   }

   @Override
   @Subscribe
   public final void onEvent(ShortcutEvent event) {
      // The URL's domain is the label; a null domain sends nothing, while an empty one is still
      // sent.
      String shortcutName = UrlUtils.getDomain(event.url);
      if(shortcutName != null) {
         this.owner.sendEvent("Add to homescreen", (String)null, shortcutName);
      }

   }

   @Override
   @Subscribe
   public final void onEvent(ConfigChangedEvent event) {
      this.owner.refreshDeviceModel();
   }

   @Override
   @Subscribe
   public final void onEvent(EventCode event) {
      // code is 1-based: mapped 1 counts a shown notification, 2 a clicked one, others nothing.
      switch(SwitchMapHolder.pairKindMap[event.code - 1]) {
      case 1:
         this.owner.facebookNotificationShownStat.add(1L);
         return;
      case 2:
         this.owner.facebookNotificationClickedStat.add(1L);
      default:
      }
   }

   @Override
   @Subscribe
   public final void onEvent(Marker event) {
      this.owner.refreshAppFlavor();
   }

   @Override
   @Subscribe
   public final void onEvent(ThemeChangedEvent event) {
      this.owner.refreshTheme();
   }

   @Override
   @Subscribe
   public final void onEvent(BoolIntPair event) {
      String source;
      // enabled picks Onboarding or Settings as the source; an unmapped count leaves action null,
      // and the event is still sent with it.
      if(event.enabled) {
         source = "Onboarding";
      } else {
         source = "Settings";
      }

      String action = null;
      switch(SwitchMapHolder.tripleKindMap[event.count - 1]) {
      case 1:
         action = StatsReporter.getThemeName();
         break;
      case 2:
         action = "Cancel";
         break;
      case 3:
         action = "Dismiss";
      }

      this.owner.sendEvent("Theme", source, action);
   }

   @Override
   @Subscribe
   public final void onEvent(DefaultBrowserStatisticsEvent event) {
      String result = null;
      String action;
      // The dialog type sets the base action, and fromSettings adds a suffix, e.g. Set default
      // (settings) or Clear default (automatic).
      switch(SwitchMapHolder.dialogTypeMap[event.event.type.ordinal()]) {
      case 1:
      case 2:
         action = "Set default";
         break;
      case 3:
         action = "Clear default";
         break;
      default:
         action = "Error";
      }

      StringBuilder builder;
      if(event.fromSettings) {
         builder = (new StringBuilder()).append(action).append(" (settings)");
      } else {
         builder = (new StringBuilder()).append(action).append(" (automatic)");
      }

      action = builder.toString();
      // The user's answer picks the label; every path sends exactly one Default browser event with
      // the value widened to long.
      switch(SwitchMapHolder.threeModeMap[event.event.action - 1]) {
      case 1:
         result = "Yes";
         // For set-default types defaultSetToOpera, noDefault and defaultChanged are checked in
         // that order, so the first true flag decides the label.
         switch(SwitchMapHolder.dialogTypeMap[event.event.type.ordinal()]) {
         case 1:
         case 2:
            if(event.defaultSetToOpera) {
               result = "Yes (success)";
            } else if(event.noDefault) {
               result = "Yes (fail, no default)";
            } else if(event.defaultChanged) {
               result = "Yes (fail, other default)";
            } else {
               result = "Yes (fail)";
            }

            this.owner.sendEvent("Default browser", action, result, (long) event.value);
            return;
         case 3:
            // Clearing succeeds when noDefault holds; this case falls into default, which sends
            // the same way.
            if(event.noDefault) {
               result = "Yes (success)";
            } else {
               result = "Yes (fail)";
            }
         default:
            this.owner.sendEvent("Default browser", action, result, (long) event.value);
            return;
         }
      case 2:
         result = "No";
         break;
      case 3:
         result = "Dismiss";
         break;
      default:
         result = "Statistic error";
      }

      this.owner.sendEvent("Default browser", action, result, (long) event.value);
   }

   @Override
   @Subscribe
   public final void onEvent(FragmentHolder event) {
      this.owner.sessionStartStat.add(1L);
   }

   @Override
   @Subscribe
   public final void onEvent(DownloadCancelEvent event) {
      this.owner.sendEvent("Media dialog", "Cancel", (String)null, (Long)null);
   }

   @Override
   @Subscribe
   public final void onEvent(DownloadConfirmEvent event) {
      this.owner.sendEvent("Media dialog", "Save", (String)null, (Long)null);
   }

   @Override
   @Subscribe
   public final void onEvent(ServiceHolder event) {
      String kind;
      // The service ordinal maps to Video, Audio or Unsupported; any other mapped value is
      // labelled Statistic error.
      switch(SwitchMapHolder.mediaTypeMap[event.service.ordinal()]) {
      case 1:
         kind = "Video";
         break;
      case 2:
         kind = "Audio";
         break;
      case 3:
         kind = "Unsupported";
         break;
      default:
         kind = "Statistic error";
      }

      this.owner.sendEvent("Media dialog", "Play", kind, (Long)null);
   }

   @Override
   @Subscribe
   public final void onEvent(MediaErrorEvent event) {
      // fullscreen selects the playback or the initialization action; what and extra are formatted
      // in the default locale, e.g. what: 1 extra: 2.
      if(event.fullscreen) {
         this.owner.sendEvent("MediaPlayer", "MediaPlayerPlaybackError", String.format(Locale.getDefault(), "what: %d extra: %d", new Object[]{Integer.valueOf(event.what), Integer.valueOf(event.extra)}));
      } else {
         this.owner.sendEvent("MediaPlayer", "MediaPlayerInitializationError", String.format(Locale.getDefault(), "what: %d extra: %d", new Object[]{Integer.valueOf(event.what), Integer.valueOf(event.extra)}));
      }
   }

   @Override
   @Subscribe
   public final void onEvent(ImageDescriptor event) {
      StringBuilder builder = new StringBuilder();
      // width and height serve as 1-based codes here: width picks the category prefix and height
      // the view type, e.g. mapped 3 and 2 give images: history, with position sent as the label.
      switch(SwitchMapHolder.sixStateMap[event.width - 1]) {
      case 1:
         builder.append("web: ");
         break;
      case 2:
         builder.append("apps: ");
         break;
      case 3:
         builder.append("images: ");
         break;
      case 4:
         builder.append("shopping: ");
         break;
      case 5:
         builder.append("video: ");
         break;
      case 6:
         builder.append("news: ");
         break;
      default:
         builder.append("impossible category: ");
      }

      switch(SwitchMapHolder.viewModeMap[event.height - 1]) {
      case 1:
         builder.append("snow");
         break;
      case 2:
         builder.append("history");
         break;
      default:
         builder.append("impossible type");
      }

      this.owner.sendEvent("CoolDial", builder.toString(), String.valueOf(event.position), (Long)null);
   }

   @Override
   @Subscribe
   public final void onEvent(CountEvent event) {
      // CountEvent and ItemRef both write installSourceStat, so whichever arrives last sets its
      // value.
      this.owner.installSourceStat.set(event.count);
   }

   @Override
   @Subscribe
   public final void onEvent(ItemRef event) {
      this.owner.installSourceStat.set(event.index);
   }
}
