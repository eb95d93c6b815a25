/*
 * Coordinates the browser activity's lifecycle with session restore, intent routing and session
 * timing. On the first resume after start, onResume restores saved tab state and queues the launch
 * intent. When the controller is active (started and resumed), onResume also drains queued intents
 * and pending tabs, reports session pauses, expires old sessions and runs the default-browser
 * prompt logic. onPause and onNewIntent record requests or queue intents while the controller is
 * inactive or in startup, and act directly otherwise. reportSessionPause sends a
 * SessionResumeEvent and reposts SessionHeartbeatTask three hours out.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.opera.android.OnboardingFragment;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SessionRestoreController {
   final BrowserActivity activity;
   /**
    * Intents that arrived before they could be handled, in arrival order; drainPendingIntents
    * empties it, and onResume puts the launch intent at the front.
    */
   private final List pendingIntents;
   /**
    * TransitionParams waiting to be shown; restorePendingTabs shows them in order and clears the
    * list. Nothing in this class adds to it.
    */
   final List pendingTabs;
   /**
    * A single SessionHeartbeatTask instance reused for every post, so removeCallbacks in
    * reportSessionPause can cancel the previous one.
    */
   private final Runnable sessionTimeoutTask;
   /**
    * Must be true together with resumed for isActive; this class reads it but never sets it.
    */
   boolean started;
   /**
    * Set by the restoring resume and never cleared here, so the restore runs at most once per
    * controller.
    */
   private boolean resumed;
   /**
    * True from construction until the first onResume clears it; while it holds, heartbeat tasks do
    * nothing and onNewIntent keeps queuing.
    */
   boolean startup;
   /** Set by a pause and cleared by a start: the activity is in the background. */
   boolean backgrounded;
   /**
    * Recorded when a resume or pause arrives while the controller is inactive; this class does not
    * consume either flag.
    */
   boolean resumeRequested;
   boolean pauseRequested;
   /**
    * When set, onResume does not queue the activity's launch intent.
    */
   boolean ignoreIntent;
   /**
    * When set at an active resume, the active tab is shown again and the flag is cleared.
    */
   boolean pendingRestore;
   /**
    * True when the launch intent carried a URL or a queued intent was handled on the restoring
    * resume; it then counts as a handled intent, which skips session expiry, the automatic prompt
    * and onSessionStarted.
    */
   boolean hasExternalUrl;

   protected SessionRestoreController(BrowserActivity activity) {
      this.activity = activity;
      this.pendingIntents = new LinkedList();
      this.pendingTabs = new LinkedList();
      this.sessionTimeoutTask = new SessionHeartbeatTask(this);
      this.startup = true;
      this.backgrounded = true;
   }
   
   /**
    * Routes each queued intent through IntentRouter in order, then empties the queue. Because of
    * |=, every intent is still routed after one succeeds. Returns true if any call returned true;
    * an empty queue returns false.
    */
   private boolean drainPendingIntents() {
       boolean handled = false;
       for (Intent intent : (List<Intent>) this.pendingIntents) {
           IntentRouter intentRouter = this.activity.intentRouter;
           handled |= IntentRouter.handleIntent(intent, this.activity.tabManager);
       }
       this.pendingIntents.clear();
       return handled;
   }

   /**
    * Shows each queued transition in order, then empties the list.
    */
   private void restorePendingTabs() {
       for (TransitionParams params : (List<TransitionParams>) this.pendingTabs) {
           BrowserActivity.showTransition(this.activity, params);
       }
       this.pendingTabs.clear();
   }

   /**
    * Returns without reloading only when there is no external URL and the active URL starts with
    * the start page prefix. A missing tab gives "", which lacks the prefix, so it reloads.
    */
   final void reloadStartPageIfNeeded() {
       Tab tab = this.activity.tabManager.getController();
       String url = tab != null ? tab.getUrl() : "";
       if (!(this.hasExternalUrl || !url.startsWith("operaui://startpage"))) {
           return;
       }
       BrowserActivity.reloadStartPage(this.activity);
   }

   /**
    * restored becomes true only on the one resume that restores the session. Later resumes skip the
    * restore.
    */
   public final void onResume() {
       boolean restored;
       // startup is cleared before the test, so the !startup term always passes. The restore
       // therefore needs started, a foreground state and no earlier restore.
       boolean wasStartup = this.startup;
       this.startup = false;
       if (this.started && !this.startup && !this.backgrounded && !this.resumed) {
           this.resumed = true;
           SessionStateSaver sessionRestorer = this.activity.sessionRestorer;
           BrowserActivity activity = this.activity;
           TabManager tabManager = this.activity.tabManager;
           String sessionTag = BrowserActivity.getSessionTag();
           // Binds the saver to this activity, tab manager and session tag, then reads the phases
           // recorded by the last run and the one before it.
           sessionRestorer.activity = activity;
           sessionRestorer.tabManager = tabManager;
           sessionRestorer.sessionTag = sessionTag;
           sessionRestorer.prefs = AppServices.getPreferences(PrefKey.SESSION_RESTORE);
           sessionRestorer.lastPhase = sessionRestorer.readPhase("phase");
           sessionRestorer.previousPhase = sessionRestorer.readPhase("previous_phase");
           // Per the log text, an unclean recorded phase means that run did not exit cleanly; two
           // in a row get one combined log line.
           if (!SessionStateSaver.isCleanPhase(sessionRestorer.lastPhase)) {
               if (!SessionStateSaver.isCleanPhase(sessionRestorer.previousPhase)) {
                   IoUtils.log("SessionRestore", "Nimbus does not seem to have exited cleanly the last two times. Previous time exit occured during phase " + sessionRestorer.lastPhase + " and before that during " + sessionRestorer.previousPhase);
               } else {
                   IoUtils.log("SessionRestore", "Nimbus does not seem to have exited cleanly last time. Previous time exit occured during phase " + sessionRestorer.lastPhase);
               }
           }
           boolean discardState = false;
           // State is discarded when loading failed in both recorded runs or when the saver asks
           // for a discard; appstate.bin is then deleted.
           if (SessionStateSaver.isFailedPhase(sessionRestorer.lastPhase) && SessionStateSaver.isFailedPhase(sessionRestorer.previousPhase)) {
               IoUtils.log("SessionRestore", "Discarding state because loading state failed twice in a row.");
               discardState = true;
           }
           if (sessionRestorer.shouldDiscardState()) {
               discardState = true;
           }
           if (discardState) {
               sessionRestorer.activity.deleteFile("appstate.bin");
               discardState = true;
           }
           if (discardState) {
               boolean migrationNeeded = AndroidUtils.isMigrationNeeded(FeatureFlag.TABS);
               // After a discard the run starts in RUNNING, or in DESERIALIZE when a tab migration
               // must still load; the discard flag and previous phase are removed from prefs.
               sessionRestorer.currentPhase = migrationNeeded ? SessionPhase.DESERIALIZE : SessionPhase.RUNNING;
               sessionRestorer.prefs.edit().remove("discard_session_at_startup").putInt("phase", sessionRestorer.currentPhase.ordinal()).remove("previous_phase").apply();
               if (migrationNeeded) {
                   sessionRestorer.load(false, true);
               }
           } else {
               // The normal path shifts the last phase into previous_phase and stores DESERIALIZE
               // before loading, so a process that dies during load leaves DESERIALIZE as the
               // recorded phase.
               sessionRestorer.prefs.edit().putInt("previous_phase", sessionRestorer.lastPhase.ordinal()).putInt("phase", SessionPhase.DESERIALIZE.ordinal()).apply();
               sessionRestorer.currentPhase = SessionPhase.DESERIALIZE;
               // Loads saved state only when appstate.bin exists.
               sessionRestorer.load(sessionRestorer.activity.getFileStreamPath("appstate.bin").exists(), AndroidUtils.isMigrationNeeded(FeatureFlag.TABS));
           }
           // Marks loading as finished.
           sessionRestorer.savePhase(SessionPhase.RUNNING);
           if (!this.ignoreIntent) {
               Intent intent = this.activity.getIntent();
               // Intents carrying flag bit 1048576 are not queued.
               if (intent != null && (intent.getFlags() & 1048576) == 0) {
                   IntentRouter intentRouter = this.activity.intentRouter;
                   // A launch intent with a URL makes the current tab the pending tab and marks an
                   // external URL.
                   if (!TextUtils.isEmpty(IntentRouter.getUrl(intent))) {
                       this.activity.pendingTab = this.activity.tabManager.getController();
                       this.hasExternalUrl = true;
                   }
                   // Inserted at index 0, so the launch intent is routed before intents that
                   // arrived earlier through onNewIntent.
                   this.pendingIntents.add(0, intent);
               }
           }
           // Guarantees at least one tab after restore.
           if (this.activity.tabManager.getTabCount() == 0) {
               this.activity.openTab(BrowserActivity.getSessionTag(), AnalyticsKeys.DEFAULT);
           }
           if (!AppSettings.isEulaAccepted()) {
               BrowserActivity.showEula(this.activity);
           }
           // The routing result can only add to hasExternalUrl; a false result never clears a URL
           // found above.
           this.hasExternalUrl |= drainPendingIntents();
           reloadStartPageIfNeeded();
           restored = true;
       } else {
           restored = false;
       }
       // The rest needs both started and resumed; otherwise the resume is only recorded in
       // resumeRequested.
       if (isActive()) {
           if (this.pendingRestore) {
               this.pendingRestore = false;
               if (!(this.activity.tabManager == null || this.activity.tabManager.getActiveTab() == null)) {
                   BrowserActivity.showTab(this.activity, this.activity.tabManager.getActiveTab());
               }
           }
           // The phase is set to RUNNING on every active resume, not only the restoring one.
           this.activity.sessionRestorer.savePhase(SessionPhase.RUNNING);
           PlatformBridge.loadAdvertisingId();
           BreamEngine.refreshEngine();
           SyncManager syncManager = AppServices.getSyncManager();
           if (SyncManager.isSyncAvailable()) {
               syncManager.registerReadyListener();
           }
           syncManager.initialized = false;
           SyncTabUpdateRunnable tabUpdateRunnable = syncManager.tabUpdateRunnable;
           if (!tabUpdateRunnable.scheduled && FlaggedTaskQueue.hasFlags(1025)) {
               SyncTabUpdater.attach(AppServices.getAppContext(), SyncManager.getCallbacks(tabUpdateRunnable.manager));
           }
           PushTokenManager pushTokenManager = AppServices.getPushTokenManager();
           MainThread.init();
           pushTokenManager.suspended = false;
           pushTokenManager.maybeRegister();
           if (this.activity.suggestionLoader != null) {
               this.activity.suggestionLoader.enabled = true;
           }
           // On the restoring resume the queue was already drained above, so its result sits in
           // hasExternalUrl; later resumes drain what onNewIntent queued meanwhile.
           boolean intentHandled;
           if (restored) {
               intentHandled = this.hasExternalUrl;
           } else {
               intentHandled = drainPendingIntents();
           }
           restorePendingTabs();
           SharedPreferences prefs = AppServices.getPreferences(PrefKey.SESSION_RESTORE);
           long currentTimeMillis = System.currentTimeMillis();
           // A missing pause time defaults to now, which gives a zero-minute gap.
           long pauseTime = prefs.getLong("session.pause.time", currentTimeMillis);
           long pausedMinutes = TimeUnit.MILLISECONDS.toMinutes(currentTimeMillis - pauseTime);
           // Example: a pause 7 minutes ago gives pausedMinutes 7, so a SessionResumeEvent is
           // sent; a 3-minute gap sends none unless this is the restoring resume.
           if (restored || pausedMinutes >= 5) {
               reportSessionPause(pauseTime, currentTimeMillis);
           }
           // Session expiry needs no handled intent and a pause of at least getOldSessionLimit
           // minutes. The stored pause time is then removed and, unless the current tab is blank,
           // a new default tab is opened and SessionExpiredEvent dispatched.
           if (!(intentHandled || pausedMinutes < AdFilterSettings.getOldSessionLimit())) {
               prefs.edit().remove("session.pause.time").apply();
               Tab currentTab = this.activity.tabManager.getController();
               if (!UrlUtils.isBlank(currentTab.getUrl())) {
                   this.activity.openTabWithType(PrivacyMode.Default, currentTab, BrowserActivity.getSessionTag(), AnalyticsKeys.DEFAULT);
                   EventBus.dispatchEvent(new SessionExpiredEvent((byte) 0));
               }
           }
           DefaultBrowserHelper defaultBrowser = this.activity.defaultBrowserPrompt;
           // promptAllowed is false when an intent was handled or the toolbar is hidden.
           boolean promptAllowed = !intentHandled && ToolbarVisibilityManager.isVisible();
           // With a pending default-browser event, its statistics are completed and sent, then the
           // dialog for this resume is chosen.
           if (defaultBrowser.eventHandler.hasPendingEvent) {
               DialogType dialogToShowOnResume = DefaultBrowserHelper.getDialogToShowOnResume();
               boolean isDefault = AppServices.getAppContext().getPackageName().equals(defaultBrowser.defaultBrowserPackage);
               DefaultBrowserEventHandler eventHandler = defaultBrowser.eventHandler;
               boolean dialogPending = defaultBrowser.dialogPending;
               // The event records whether a dialog was pending, whether anything resolves the
               // default-browser intent and whether this package is now the default. It is cleared
               // after sending so it is reported once.
               if (eventHandler.pendingEvent != null) {
                   eventHandler.pendingEvent.defaultChanged = dialogPending;
                   eventHandler.pendingEvent.noDefault = !DefaultBrowserHelper.canResolve(DefaultBrowserHelper.defaultBrowserIntent);
                   eventHandler.pendingEvent.defaultSetToOpera = isDefault;
                   DefaultBrowserEventHandler.sendStatistics(eventHandler.pendingEvent);
                   eventHandler.pendingEvent = null;
                   eventHandler.hasPendingEvent = false;
               }
               // AutomaticSetDefault becomes SettingsSetDefault and falls through into that case.
               // There, if nothing resolves the intent the same type is dispatched; if this app is
               // not the default, ClearDefault is stored and dispatched; otherwise a toast is
               // posted after 200 ms and hints are turned off.
               switch (dialogToShowOnResume) {
                   case AutomaticSetDefault:
                       dialogToShowOnResume = DialogType.SettingsSetDefault;
                   case SettingsSetDefault:
                       if (!DefaultBrowserHelper.canResolve(DefaultBrowserHelper.defaultBrowserIntent)) {
                           EventBus.dispatchEvent(new DialogTypeEvent(dialogToShowOnResume));
                           break;
                       } else if (!isDefault) {
                           dialogToShowOnResume = DialogType.ClearDefault;
                           DefaultBrowserHelper.setDialogToShowOnResume(DialogType.ClearDefault);
                           EventBus.dispatchEvent(new DialogTypeEvent(dialogToShowOnResume));
                           break;
                       } else {
                           defaultBrowser.handler.postDelayed(new ShowToastRunnable(defaultBrowser), 200);
                           EventBus.dispatchEvent(new HintsToggleEvent(false));
                           break;
                       }
                   // ClearDefault falls back to SettingsSetDefault when nothing resolves the
                   // intent any more, and the resulting type is dispatched. Other types trigger
                   // nothing.
                   case ClearDefault:
                       if (!DefaultBrowserHelper.canResolve(DefaultBrowserHelper.defaultBrowserIntent)) {
                           dialogToShowOnResume = DialogType.SettingsSetDefault;
                           DefaultBrowserHelper.setDialogToShowOnResume(DialogType.SettingsSetDefault);
                       }
                       EventBus.dispatchEvent(new DialogTypeEvent(dialogToShowOnResume));
                       break;
               }
               defaultBrowser.dialogPending = false;
           } else {
               if (promptAllowed && defaultBrowser.resumePending) {
                   // The automatic prompt needs fewer than 4 showings, a current default outside
                   // the known browsers, and at least 2 days since it was last shown (or none
                   // yet). (readyCount - 3) must also be a multiple of 7: for example readyCount
                   // 3, 10 or 17 passes, while 4 does not.
                   boolean underShowLimit = defaultBrowser.shownCount < 4;
                   long daysSinceShown = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - DefaultBrowserHelper.prefs.getLong("dbp_shown_last_date", 0));
                   if (underShowLimit && !DefaultBrowserHelper.browserPackages.contains(defaultBrowser.defaultBrowserPackage) && (daysSinceShown >= 2 || defaultBrowser.shownCount == 0)) {
                       if ((defaultBrowser.readyCount - 3) % 7 == 0) {
                           EventBus.dispatchEvent(new HintsToggleEvent(true));
                           defaultBrowser.shownCount++;
                           // Show count and time are persisted so the limits hold across restarts.
                           DefaultBrowserHelper.prefs.edit().putInt("dbp_showed_times", defaultBrowser.shownCount).putLong("dbp_shown_last_date", System.currentTimeMillis()).apply();
                           DefaultBrowserHelper.setFromSettings(false);
                           DefaultBrowserHelper.notifyDialogType(DialogType.AutomaticSetDefault);
                       }
                   }
               }
               // resumePending is consumed whether or not the prompt showed.
               defaultBrowser.resumePending = false;
           }
           // onSessionStarted is skipped when this resume handled an intent.
           if (!intentHandled) {
               BrowserActivity.onSessionStarted(this.activity);
           }
       } else {
           this.resumeRequested = true;
       }
       // Only the restoring resume posts the launch report after 500 ms, may show the ad-block
       // onboarding as a fragment transition, and marks the push token manager ready.
       if (restored) {
           this.activity.mainHandler.postDelayed(new ReportResumeTask(this), 500);
           if (OnboardingFragment.shouldShowAdBlock(false)) {
               OnboardingFragment onboarding = OnboardingFragment.newInstance();
               onboarding.listener = new TabStateListener(this);
               EventBus.dispatchEvent(TransitionParams.builderForFragment(onboarding).build());
           }
           PushTokenManager pushTokenManager = AppServices.getPushTokenManager();
           pushTokenManager.ready = true;
           pushTokenManager.maybeRegister();
       }
   }

    /**
     * Cancels the pending timeout, reports the pause-to-resume interval, and re-arms the task for
     * 3 hours later. The task calls back here, so while not in startup an idle session reports a
     * boundary every 3 hours.
     */
    final void reportSessionPause(long pauseTime, long resumeTime) {
        this.activity.mainHandler.removeCallbacks(this.sessionTimeoutTask);
        EventBus.dispatchEvent(new SessionResumeEvent(resumeTime, pauseTime));
        this.activity.mainHandler.postDelayed(this.sessionTimeoutTask, TimeUnit.MILLISECONDS.convert(3, TimeUnit.HOURS));
    }

    public final void onPause() {
        // While active, a pause only disables suggestions; an inactive pause records
        // pauseRequested and cancels any recorded resume.
        if (isActive()) {
            if (this.activity.suggestionLoader != null) {
                this.activity.suggestionLoader.setEnabled(false);
            }
        } else {
            this.pauseRequested = true;
            this.resumeRequested = false;
        }
        // Always marks the activity backgrounded, which blocks a restore until the flag is
        // cleared.
        this.backgrounded = true;
    }

    public final boolean isActive() {
        return this.started && this.resumed;
    }

    public final void onNewIntent(Intent intent) {
        // While inactive or still in startup, the intent is queued for the next drain; otherwise
        // it is routed at once and the result is ignored.
        if (!isActive() || this.startup) {
            IntentRouter intentRouter = this.activity.intentRouter;
            boolean inForeground = !this.backgrounded;
            // An ASSIST intent is replaced by a bare one whose only extra records whether the
            // activity was in the foreground (backgrounded is false). The original extras and
            // data are dropped.
            if (intent != null && intent.getAction() != null && intent.getAction().equals("android.intent.action.ASSIST")) {
                intent = new Intent("android.intent.action.ASSIST");
                intent.putExtra("com.opera.android.extra.ACTIVITY_IN_FOREGROUND", inForeground);
            }
            this.pendingIntents.add(intent);
            return;
        }
        IntentRouter intentRouter = this.activity.intentRouter;
        IntentRouter.handleIntent(intent, this.activity.tabManager);
    }
}
