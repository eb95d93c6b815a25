/*
 * Runs the browser's main screen from creation to teardown. onCreate does one of two things. When
 * the license check fails, it forwards its intent to Browser and finishes. Otherwise it inflates
 * the toolbar layout and posts the startup runnables. finishDeferredLoad then assigns tabManager,
 * which most tab-facing methods need, and replays any pause or resume that arrived before it ran.
 * Key presses, URL bar input, suggestions and tab callbacks end up as EventBus events, as fragment
 * transactions through showTransition, or in one of two slots: activeOverlay for menus and
 * galleries, and currentPopup for popup views. onPause persists hints, sessions and pending saves,
 * and onDestroy unregisters receivers, writes downloads, may arm a relaunch alarm and then kills
 * the process.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.appboy.ui.inappmessage.AppboyInAppMessageManager;
import com.doffman.dragarea.DragArea;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.opera.android.AddToFragment;
import com.opera.android.Dimmer;
import com.opera.android.FindInPage;
import com.opera.android.OnboardingFragment;
import com.opera.android.OperaMenu;
import com.opera.android.PulsatingLoadingView;
import com.opera.android.TabBar;
import com.opera.android.autocomplete.NativeSuggestionManager;
import com.opera.android.autocomplete.Suggestion;
import com.opera.android.bar.ActionBar;
import com.opera.android.bar.BottomNavigationBar;
import com.opera.android.bar.TopToolbarContainer;
import com.opera.android.browser.BrowserFragment;
import com.opera.android.custom_views.ObservableEditText;
import com.opera.android.custom_views.ProgressBar;
import com.opera.android.custom_views.PullSpinner;
import com.opera.android.custom_views.SplashView;
import com.opera.android.custom_views.SyncedIconView;
import com.opera.android.custom_views.TabCountButton;
import com.opera.android.mediaplayer.FullscreenMediaFragment;
import com.opera.android.search.NewSearchBar;
import com.opera.android.settings.ThemeChooserPopup;
import com.opera.android.snackbar.SnackbarLayout;
import com.opera.android.sync.NativeSyncManager;
import com.opera.android.tabui.TabGalleryMenu;
import com.opera.android.tabui.TabGalleryModeToolbar;
import com.opera.android.tabui.TabGalleryToolbar;
import com.opera.android.utilities.SystemUtil;
import com.opera.mini.android.Browser;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Main browser activity. It owns the toolbars, overlays, popups and suggestion list, and routes
 * URL bar, tab, key and lifecycle callbacks. Startup is split in two: onCreate builds the layout,
 * and finishDeferredLoad later wires in the tab manager and services. The static helpers take
 * the activity explicitly and read or write its package-private fields.
 */
public abstract class BrowserActivity extends TrackedActivity implements FragmentHost,
        UrlBarListener, ActionCallbacks, TabActionListener, SuggestionListener, IntentHandler, TabGalleryHost {
    /**
     * Set to true by the first onCreate that passes the license check and never cleared, so it
     * holds for the rest of the process.
     */
    private static boolean sInitialized;
    /**
     * Page handler for the "startpage" and "default" pages, created in finishDeferredLoad; it is
     * null before then, and applyTheme uses it.
     */
    protected StartPageFragment dragController;
    /**
     * True when onCreate only forwarded to Browser and finished; onDestroy then skips all teardown
     * and resets the flag.
     */
    private boolean launchedBrowser;
    /**
     * Tab thumbnail loader, set in finishDeferredLoad with the tab manager as its tab source;
     * onPause disables it and cancels a running load, and initTabGallery starts loads through it.
     */
    TabThumbnailManager suggestionLoader;
    /**
     * Inflated from its stub the first time refreshTabs runs with the phone layout selected, then
     * reused.
     */
    private TabBar tabBar;
    /**
     * Inflated on the first onSearchCurrentText; null until then, which hideFindInPageIfVisible
     * and isIdle allow for.
     */
    FindInPage findInPage;
    /**
     * Holds activity-result callbacks and error codes keyed by request code. onCreate restores it
     * from the saved state, onSaveInstanceState packs its errors, and onActivityResult consumes
     * one entry per result.
     */
    ActivityLauncher launcherCallbacks;
    /**
     * Set by enterFullscreen and cleared by exitFullscreen; clearBusyFragment only acts while it
     * is true.
     */
    boolean fullscreen;
    DataBridge dataBridge;
    /**
     * Created when the URL field gains focus and reused afterwards; clearSuggestionsPopup drops it
     * so the next focus builds a new one.
     */
    SuggestionPopup suggestionsPopup;
    /**
     * Pixel height read once in onCreate; updateToolbarHeight adds margins to it.
     */
    private int toolbarHeight;
    Tab pendingTab;
    /**
     * While true, focusOmnibox leaves the focus where it is.
     */
    boolean focusLocked;
    SearchCategoryBar searchCategoryBar;
    private OnboardingFragment onboardingFragment;
    DefaultBrowserHelper defaultBrowserPrompt;
    /**
     * isIdle reports false while this is set.
     */
    boolean transitioning;
    /**
     * Created in finishDeferredLoad around a ViewStub from the layout.
     */
    BadgeController lazyStub;
    /**
     * Made once by addBookmark and re-shown on later bookmarks instead of creating a new toast
     * each time.
     */
    private Toast toast;
    protected UrlBarView searchBar;
    protected ProgressBar progressBar;
    protected Dimmer dimmer;
    protected PulsatingLoadingView loadingView;
    /**
     * Created by initTabGallery, which is called from refreshTabs, showTabGallery or
     * createLoadedTabGallery. Its views are wired only on the first showTabGallery, which also
     * sets tabGalleryInflated.
     */
    public TabGalleryController tabGallery;
    public boolean tabGalleryInflated;
    protected OperaMenu operaMenu;
    /**
     * The menu popup made by showMenuPopup; once it exists, a further showMenuPopup call dismisses
     * it instead of building another.
     */
    protected PopupWindow popupWindow;
    /**
     * The one overlay on screen, or null. showOverlay toggles it, dismissOverlay hides it, and the
     * back and menu keys check it before most other things.
     */
    protected Overlay activeOverlay;
    protected TopToolbarContainer topToolbar;
    protected ActionBar actionBar;
    protected BottomNavigationBar bottomNavBar;
    /**
     * The browser fragment acting as tab manager. It is null until finishDeferredLoad, so code
     * that reads it must not run before that.
     */
    protected TabManager tabManager;
    final NightModeController screenStateMonitor = new NightModeController(this);
    final SnackbarQueue callbackQueue = new SnackbarQueue();
    final SnackbarManager updateChecker = new SnackbarManager(this);
    /**
     * Added to the dimmer while the URL field has focus and removed when it loses focus.
     */
    protected final ReloadTabsCallback focusListener = new ReloadTabsCallback(this, (byte) 0);
    /**
     * Added to the dimmer while an overlay that needs dimming is shown; dismissOverlay removes it.
     */
    private final RestartBrowserCallback dimmerListener = new RestartBrowserCallback(this, (byte) 0);
    PageType displayMode = PageType.None;
    protected final Handler mainHandler = new Handler();
    final SessionStateSaver sessionRestorer = new SessionStateSaver();
    final LoadingIndicatorController loadingIndicator = new LoadingIndicatorController(this, (byte) 0);
    /** The status bar notifications of the downloads; they go through dataBridge. */
    final DownloadTracker downloadTracker = new DownloadTracker(this);
    final IntentRouter intentRouter = new IntentRouter();
    final DeferredLoader messageListener = new DeferredLoader(this, (byte) 0);
    /**
     * Fragment lifecycle callbacks pushed by onAttach and removed by onDetach. The newest one gets
     * the back key (onDismiss) and the menu key (onHide) before the activity acts itself.
     */
    private final FragmentStack overlayStack = new FragmentStack();
    final DropButtonsLayoutUpdater toolbarLayout = new DropButtonsLayoutUpdater(this);
    protected final SessionRestoreController lifecycleState = new SessionRestoreController(this);
    /**
     * Receivers added through registerReceiverFor; onDestroy unregisters all of them. The screen
     * receiver of screenStateMonitor is kept apart and unregistered separately.
     */
    private final Set registeredReceivers = new HashSet<>();
    /**
     * Set by scheduleRestart; onDestroy then arms an alarm that relaunches the browser.
     */
    boolean restartScheduled = false;
    /**
     * Refreshed by updateOrientation; true only for a portrait configuration.
     */
    boolean portrait = true;
    /**
     * The popup view shown by showPopupView. dismissPopupView asks it to close but leaves the
     * field set; clearCurrentPopup nulls it.
     */
    PopupHost currentPopup = null;
    /** A hint is on screen (HintShowEvent until HintDismissEvent). */
    boolean hintVisible;
    /** Told when the activity pauses (addActivityListener). */
    private final List<ActivityListener> activityListeners = new ArrayList<>();

    /**
     * Runs an AfterDismissRunnable once whatever is on top has gone. A list popup takes
     * precedence: if it is still hiding, the runnable becomes its pending action, and if it is not
     * hiding the runnable runs at once. Otherwise an active overlay is dismissed with the runnable
     * as callback. With nothing on screen the runnable runs immediately, since dismissOverlay
     * drops callbacks when no overlay is active.
     */
    static void runAfterDismiss(BrowserActivity activity) {
        Runnable runnable = new AfterDismissRunnable(activity);
        if (activity.currentPopup instanceof ListPopup) {
            ListPopup popup = (ListPopup) activity.currentPopup;
            if (popup.isHiding) {
                popup.pendingAction = runnable;
            } else {
                runnable.run();
            }
        } else if (activity.activeOverlay != null) {
            activity.dismissOverlay(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Only marks the restart; the relaunch alarm is set in onDestroy. The return value is always
     * true.
     */
    static boolean scheduleRestart(BrowserActivity activity) {
        activity.restartScheduled = true;
        return true;
    }

    /**
     * The splash was shown through the dimmer in onCreate, so it is also removed as that dimmer's
     * listener. A second call finds no splash view and does nothing.
     */
    static void removeSplashView(BrowserActivity activity) {
        SplashView view = (SplashView) activity.findViewById(2131493288);
        if (view != null) {
            view.setVisibility(View.GONE);
            ((ViewGroup) view.getParent()).removeView(view);
            ((Dimmer) activity.findViewById(2131493300)).removeListener(view);
        }
    }

    /**
     * Passes true so thumbnails of all tabs start loading; any existing gallery controller is
     * replaced by a new one.
     */
    static void createLoadedTabGallery(BrowserActivity activity) {
        activity.initTabGallery(true);
    }

    /**
     * The new Handler binds to the calling thread's looper, so this must be called on a thread
     * that has one; the chooser is shown 100 ms later.
     */
    static void showThemeChooserIfNeeded(BrowserActivity activity) {
        if (ThemeChooserPopup.shouldShow()) {
            new Handler().postDelayed(new ShowThemeChooserRunnable(activity), 100L);
        }
    }

    /**
     * Second half of startup; it needs the views inflated by onCreate. It must run before anything
     * uses tabManager, suggestionLoader or dragController, all of which it assigns.
     */
    static void finishDeferredLoad(BrowserActivity activity) {
        // The splash leaves and the content view becomes visible before the page views are added.
        removeSplashView(activity);
        activity.findViewById(2131493287).setVisibility(View.VISIBLE);
        BrowserFragment fragment = activity.getBrowserFragment();
        fragment.addPageView(new WebViewController());
        fragment.addPageView(new ViewHost());
        TopToolbarContainer topToolbar = activity.topToolbar;
        fragment.toolbar = topToolbar;
        // The windows must be added before this loop so that each window's toolbar state receives
        // the top toolbar.
        for (BrowserWindow window : (List<BrowserWindow>) fragment.sections) {
            window.getPrivateState().setToolbar(topToolbar);
        }
        fragment.toolbarController.setToolbar(topToolbar);
        // The subclass's factory becomes the process-wide ImageFactory instance.
        ImageFactory.instance = activity.getImageFactory();
        fragment.pullSpinner = activity.getPullSpinner();
        fragment.intentHandler = activity.launcherCallbacks;
        fragment.overlayHolder = activity.callbackQueue;
        // From here on tabManager is the browser fragment; the thumbnail manager, start page
        // handler, action bar and bottom bar below all take it.
        activity.tabManager = fragment;
        activity.suggestionLoader = AppServices.getTabThumbnailManager();
        activity.suggestionLoader.refreshTabs = activity.tabManager;
        NewSearchBar.initialize();
        TabManager tabManager = activity.tabManager;
        activity.dragController = new StartPageFragment(tabManager, activity, (DragArea) activity.findViewById(2131492967));
        // The "startpage" and "default" pages both go to the same start page handler, while "test"
        // pages get their own provider.
        tabManager.registerPageHandler("startpage", activity.dragController);
        tabManager.registerPageHandler("default", activity.dragController);
        tabManager.registerPageHandler("test", new TestPageProvider(activity));
        activity.dimmer = (Dimmer) activity.findViewById(2131493278);
        activity.loadingView = (PulsatingLoadingView) activity.findViewById(2131493276);
        PulsatingLoadingView loadingView = activity.loadingView;
        // The pulse frame fills the loading view and stacks a full-size image view under a
        // full-size synced icon view, which caches its bitmap.
        loadingView.pulseFrame = new FrameLayout(loadingView.getContext());
        loadingView.addView(loadingView.pulseFrame);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        loadingView.imageView = new ImageView(loadingView.getContext());
        loadingView.imageView.setLayoutParams(params);
        loadingView.pulseFrame.addView(loadingView.imageView);
        loadingView.syncedIconView = new SyncedIconView(loadingView.getContext());
        loadingView.syncedIconView.cacheBitmap = true;
        loadingView.syncedIconView.setLayoutParams(params);
        loadingView.pulseFrame.addView(loadingView.syncedIconView);
        // The resource cache may use an eighth of SystemUtil.getMemoryLimit(); for example a limit
        // of 64,000,000 gives 8,000,000, cast to int.
        ResourceCache.getInstance().setMaxSize((int) (SystemUtil.getMemoryLimit() / 8L));
        activity.searchCategoryBar = new SearchCategoryBar((ViewGroup) activity.findViewById(2131493252));
        StatusBarTint.refreshTint();
        StatusBarTint.attachDimmer((Dimmer) activity.findViewById(2131493300));
        activity.actionBar.bindTabs(activity.tabManager);
        BottomNavigationBar bottomNavBar = activity.bottomNavBar;
        bottomNavBar.controller = activity.tabManager;
        // The bar applies the offset for whether it should show right now.
        bottomNavBar.applyOffset(bottomNavBar.shouldShow());
        // Once attached, the snackbar queue hands requests to this layout instead of keeping them
        // pending, as onActivityResult relies on.
        activity.callbackQueue.attach((SnackbarLayout) activity.findViewById(2131493279));
        SnackbarManager updateChecker = activity.updateChecker;
        updateChecker.attachBar((ViewGroup) activity.findViewById(R.id.coordinator));
        updateChecker.connection = new UpdateConnection(updateChecker.activity);
        // The update snackbar is shown only when shouldShowUpdate allows it.
        if (updateChecker.shouldShowUpdate()) {
            updateChecker.showUpdateSnackbar();
        }
        ViewStub stub = (ViewStub) activity.findViewById(2131493277);
        activity.lazyStub = new BadgeController(stub);
        AppServices.getFacebookPushManager().session = activity.tabManager;
        DownloadManager downloadManager = DownloadManager.getInstance();
        DownloadStore store = downloadManager.store;
        MainThreadListCallback loadCallback = new MainThreadListCallback(downloadManager);
        // Loading must start on the main thread. The download list itself is read on the store's
        // executor from the app directory and handed back through a MainThreadListCallback.
        ThreadUtils.checkOnMainThread();
        File file = AppServices.getOperaDir();
        store.executor.execute(new LoadDownloadsRunnable(store, file, loadCallback));
        IoUtils.scheduleStartupTasks();
        // Both flags are read once here and reused for the version-change block and for
        // StartupCompleteEvent below.
        boolean upgraded = AppSettings.getSettings().isUpgraded();
        boolean freshInstall = AppSettings.getSettings().isFreshInstall();
        // Each migration runs only when its feature needs one and a migration is registered. Its
        // version is saved only after migrate returns, so a migration that throws is not marked
        // done.
        if (AndroidUtils.isMigrationNeeded(FeatureFlag.DOWNLOADS)) {
            Migration migration = AppServices.getMigration(FeatureFlag.DOWNLOADS);
            if (migration != null) {
                migration.migrate(activity.getApplicationContext(), null);
                AndroidUtils.saveMigrationVersion(FeatureFlag.DOWNLOADS);
            }
        }
        if (AndroidUtils.isMigrationNeeded(FeatureFlag.SEARCH_ENGINES)) {
            Migration migration = AppServices.getMigration(FeatureFlag.SEARCH_ENGINES);
            if (migration != null) {
                migration.migrate(activity.getApplicationContext(), null);
                AndroidUtils.saveMigrationVersion(FeatureFlag.SEARCH_ENGINES);
            }
        }
        // On an upgrade or fresh install, handlers are told first. Then a VersionChangedEvent goes
        // out with the package's version code and version name, and both are stored in the
        // settings.
        if (upgraded || freshInstall) {
            UpgradeHandler.onVersionChanged();
            SettingsManager settings = AppSettings.getSettings();
            int versionCode = SystemUtil.getPackageInfo(activity, activity.getPackageName()).versionCode;
            EventBus.dispatchEvent(new VersionChangedEvent(settings.isFreshInstall(), versionCode, "18.0.2254.106542"));
            settings.putInt2("version_code", versionCode);
            settings.putString("version_name", "18.0.2254.106542");
        }
        // These tab callbacks are registered only on API level 14 and up.
        if (Build.VERSION.SDK_INT >= 14) {
            IoUtils.registerTabCallbacks(activity, activity.tabManager);
        }
        CameraImageUtils.clearCachedImages();
        EventBus.dispatchEvent(new StartupCompleteEvent(freshInstall, upgraded));
        // Lifecycle calls that arrived before startup finished were only recorded. Now started is
        // set and the recorded pause is replayed, or else a recorded resume; a pause wins when
        // both were set. Both flags are then cleared.
        SessionRestoreController lifecycle = activity.lifecycleState;
        lifecycle.started = true;
        if (lifecycle.pauseRequested) {
            lifecycle.onPause();
        } else if (lifecycle.resumeRequested) {
            lifecycle.onResume();
        }
        lifecycle.resumeRequested = false;
        lifecycle.pauseRequested = false;
    }

    /**
     * Leaves straight away through showStartupSplash(true), which marks the session for
     * discarding, unless a download is running or the session has something to lose; then a
     * confirm dialog asks first. The session counts when there are several tabs, or when the
     * single active tab has more than one history entry or no content view. With tabs but no
     * running download the dialog uses one message. Any running download selects the other
     * message, whether or not tabs are open.
     */
    static void confirmExit(BrowserActivity activity) {
        int hasOpenTabs = 0;
        // Stops at the first running download, so downloading ends as 1 or 0.
        Iterator iterator = AppServices.getDownloadManager().downloads.iterator();
        int downloading;
        while (true) {
            if (!iterator.hasNext()) {
                downloading = 0;
                break;
            }
            if (((DownloadBase) iterator.next()).isRunning()) {
                downloading = 1;
                break;
            }
        }
        if (activity.tabManager.getTabs().size() > 1) {
            hasOpenTabs = 1;
        } else {
            Tab tab = activity.tabManager.getActiveTab();
            if (tab != null && (tab.getEntryList().size() > 1 || tab.getContentView() == null)) {
                hasOpenTabs = 1;
            }
        }
        if (downloading == 0 && hasOpenTabs == 0) {
            activity.showStartupSplash(true);
        } else {
            ConfirmDialogClickListener listener = new ConfirmDialogClickListener(activity);
            OperaDialog dialog = new OperaDialog(activity);
            dialog.setTitle(2131558791);
            if (hasOpenTabs != 0 && downloading == 0) {
                dialog.setMessage(2131558807);
            } else {
                dialog.setMessage(2131558808);
            }
            dialog.setPositiveButton(2131558595, listener);
            dialog.setNegativeButton(2131558511, listener);
            dialog.show();
        }
    }

    /**
     * Drops the popup so the next focus builds a new one; it returns null so callers can assign
     * the result.
     */
    static SuggestionPopup clearSuggestionsPopup(BrowserActivity activity) {
        activity.suggestionsPopup = null;
        return null;
    }

    // Searches outwards from the active tab, alternating left and right, for a tab the matcher accepts.
    static Tab findNearestTab(BrowserActivity activity, String url, UrlChecker matcher) {
        // Starts at the active tab's index, or at the middle (size / 2) when there is no active
        // tab. An active tab missing from the list gives null. For five tabs with the active one
        // at index 2, tabs are tried in the order 2, 3, 1, 4, 0, and the loop stops once both
        // sides run out.
        Tab current = activity.tabManager.getActiveTab();
        List tabs = activity.tabManager.getTabs();
        int before;
        if (current == null) {
            before = tabs.size() / 2;
        } else {
            before = tabs.indexOf(current);
            if (before == -1) {
                return null;
            }
        }
        Tab found;
        // An empty list with no active tab starts at index 0, which equals the size, so nothing is
        // searched and null is returned.
        if (before >= tabs.size()) {
            found = null;
        } else {
            int after = before + 1;
            int done;
            do {
                done = 1;
                if (before >= 0) {
                    found = (Tab) tabs.get(before);
                    if (matcher.matches(found, url)) {
                        return found;
                    }
                    before--;
                    done = 0;
                }
                if (after < tabs.size()) {
                    found = (Tab) tabs.get(after);
                    if (matcher.matches(found, url)) {
                        return found;
                    }
                    after++;
                    done = 0;
                }
            } while (done == 0);
            found = null;
        }
        return found;
    }

    static void showInfoDialog(BrowserActivity activity) {
        OperaDialog dialog = new OperaDialog(activity);
        dialog.setTitle(2131558893);
        dialog.setMessage(2131558894);
        dialog.setPositiveButton(2131558450, new InfoDialogListener(activity));
        dialog.show();
    }

    /**
     * Focus and any overlay are cleared before the start page request goes out with the typed key
     * and the given open mode.
     */
    static void openStartPage(BrowserActivity activity, int mode) {
        activity.focusOmnibox();
        activity.dismissOverlay((Runnable) null);
        NavigationRequestBuilder builder = UrlIntent.builder("operaui://startpage");
        builder.tabId = AnalyticsKeys.TYPED;
        builder.openMode = mode;
        EventBus.dispatchEvent(builder.build());
    }

    static void updateLoadProgress(BrowserActivity activity, int loaded, int total, boolean visible) {
        // The fraction is loaded / total, e.g. 3 of 4 gives 0.75; a total of 0 or less counts as
        // fully loaded (1.0).
        activity.setLoadingProgress(total > 0 ? (float) loaded / total : 1.0F, visible);
    }

    static void showAddToPopup(BrowserActivity activity, Rect rect) {
        Tab current = activity.tabManager.getActiveTab();
        // Requires an active tab. The popup points at the given screen rectangle.
        PopupFragmentView popup = PopupFragmentView.create(activity, AddToFragment.newInstance(current.getTitle(), current.getUrl()), AnchorPosition.ABOVE);
        popup.setAnchorRect(rect);
        activity.dismissOverlay((Runnable) null);
        activity.showPopupView(popup);
    }

    /**
     * Shows either the fragment a transition request carries or one created from its kind; kinds
     * that map to no fragment return without effect.
     */
    static void showTransition(BrowserActivity activity, TransitionParams params) {
        Fragment fragment;
        if (params.fragment != null) {
            fragment = params.fragment;
        } else {
            switch (BrowserActivitySwitches.fragmentKinds[params.kind - 1]) {
                case 1:
                    fragment = activity.createTabFragment();
                    break;
                default:
                    return;
            }
        }
        // While the lifecycle is inactive or still in startup, only the params are queued in
        // pendingTabs and nothing is committed now.
        SessionRestoreController lifecycle = activity.lifecycleState;
        boolean deferred;
        if (lifecycle.isActive() && !lifecycle.startup) {
            deferred = false;
        } else {
            lifecycle.pendingTabs.add(params);
            deferred = true;
        }
        if (!deferred) {
            // Non-fullscreen fragments first clear the overlay, any popup that cannot be
            // cancelled, and the pull spinner.
            if (!params.fullscreen) {
                activity.dismissOverlay((Runnable) null);
                if (activity.currentPopup != null && !activity.currentPopup.isCancelable()) {
                    activity.dismissPopupView();
                }
                activity.getPullSpinner().finish();
            }
            activity.focusOmnibox();
            FragmentManager manager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // A transition of -1 means none was given, so fixed custom enter and exit animations
            // are used instead.
            if (params.transition != -1) {
                transaction.setTransition(params.transition);
            } else {
                transaction.setCustomAnimations(2130968578, 2130968579, 2130968578, 2130968579);
            }
            if (fragment instanceof ManagedFragment) {
                ((ManagedFragment) fragment).host = activity;
            }
            // Normal fragments replace or join the fragment container, depending on the open mode.
            // They go on the back stack under the given name, so back pops them. Fullscreen ones
            // go into a separate container without a back-stack entry.
            if (!params.fullscreen) {
                switch (BrowserActivitySwitches.openModes[params.openMode - 1]) {
                    case 1:
                        transaction.replace(2131493302, fragment);
                        break;
                    case 2:
                        transaction.add(2131493302, fragment);
                        break;
                    default:
                        break;
                }
                transaction.addToBackStack(params.backStackName);
            } else {
                transaction.add(2131493301, fragment);
            }
            transaction.commit();
            // commit only schedules the transaction; this runs it now for callers that need the
            // fragment at once.
            if (params.executeImmediately) {
                manager.executePendingTransactions();
            }
        }
    }

    /**
     * Leaves the field alone while it has focus, so the user's typing is not overwritten. Empty,
     * start page and error page URLs clear the field. Other URLs are handed to the search bar with
     * the tab's selected entry, and the bar takes the tab's security level as its mode.
     */
    static void updateUrlField(BrowserActivity activity, Tab tab, String url) {
        if (!activity.searchBar.getUrlFieldOrNull().isFocused()) {
            if (!TextUtils.isEmpty(url) && !UrlUtils.isStartPageUrl(url) && !UrlUtils.isErrorPageUrl(url)) {
                activity.searchBar.showSuggestions(url, true, false, tab.getSelectedEntry());
                activity.searchBar.setMode(tab.getSecurityLevel());
            } else {
                activity.searchBar.clearText();
            }
        }
    }

    static void showDownloadFinished(BrowserActivity activity, DownloadBase download) {
        boolean canOpen;
        // canOpen is true when any installed activity can view the file's content URI with its
        // MIME type. The snackbar action then offers to open the file; otherwise it shows the
        // other action label.
        Intent openIntent = new Intent(Intent.ACTION_VIEW).setDataAndType(download.file.getContentUri(), download.getMimeType());
        if (!activity.getPackageManager().queryIntentActivities(openIntent, 0).isEmpty()) {
            canOpen = true;
        } else {
            canOpen = false;
        }
        String message = activity.getString(2131558858, download.file.getName());
        int action = canOpen ? 2131558500 : 2131558859;
        Snackbar.makeText(activity, message).setAction(action, 0, new DownloadSnackbarListener(activity, canOpen, download)).show(false);
    }

    /**
     * Requires an active tab. The toast and the menu closing happen only when the save reports
     * success.
     */
    static void savePage(BrowserActivity activity, String path) {
        if (activity.tabManager.getActiveTab().savePage(path)) {
            Toast.makeText(activity, 2131558553, Toast.LENGTH_SHORT).show();
            activity.hideMenuIfOpen();
        }
    }

    static void installShortcutFor(BrowserActivity activity, String title, String url, Bitmap bitmap) {
        activity.installShortcut(title, url, bitmap);
    }

    static boolean submitUrl(BrowserActivity activity, String url, int type) {
        return activity.handleUrlInput(url, type);
    }

    /**
     * Picks the progress bar's two colours from the tab's compression mode; a tab with no mode
     * keeps the current colours. One mode has a fixed pair. The other depends on the theme mode,
     * and under the first theme case also on whether the status bar is dark. Modes and themes that
     * the switch tables map to no case leave the colours unchanged.
     */
    static void updateProgressColors(BrowserActivity activity, Tab tab) {
        CompressionMode mode = tab.getCompressionMode();
        if (mode != null) {
            switch (BrowserActivitySwitches.compressionModes[mode.ordinal()]) {
                case 1:
                    activity.progressBar.setColors(ContextCompat.getColor(activity, 2131296399), ContextCompat.getColor(activity, 2131296400));
                    break;
                case 2:
                    switch (BrowserActivitySwitches.themeModes[AppSettings.getSettings().getThemeMode() - 1]) {
                        case 1:
                            if (StatusBarTint.darkMode) {
                                activity.progressBar.setColors(ContextCompat.getColor(activity, 2131296401), ContextCompat.getColor(activity, 2131296402));
                                break;
                            }
                            activity.progressBar.setColors(ContextCompat.getColor(activity, 2131296403), ContextCompat.getColor(activity, 2131296404));
                            break;
                        case 2:
                            activity.progressBar.setColors(ContextCompat.getColor(activity, 2131296403), ContextCompat.getColor(activity, 2131296404));
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The info page slides in and is added to the back stack, so back closes it.
     */
    static void showInfoPage(String title, String url) {
        TransitionBuilder builder = TransitionParams.builderForFragment(InfoPageFragment.newInstance(title, url));
        builder.enterAnim = IntentType.SLIDE;
        builder.addToBackStack = true;
        EventBus.dispatchEvent(builder.build());
    }

    /**
     * directOnly is false, so even internal URLs go to the active tab's search, and the result is
     * always true.
     */
    static boolean loadUrl(BrowserActivity activity, String url) {
        return activity.loadUrlOrSearch(url, false);
    }

    static void closeTabOf(BrowserActivity activity, Tab tab) {
        activity.closeTab(tab);
    }

    /**
     * The dialog cannot be cancelled; only its OK button, through AlertOkListener, closes it.
     */
    static void showAlert(BrowserActivity activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(android.R.string.dialog_alert_title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new AlertOkListener(activity));
        builder.show();
    }

    /**
     * The activity argument is not used; the answer is whether write external storage permission
     * is held.
     */
    static boolean isStorageAvailable(BrowserActivity activity) {
        return PermissionHelper.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Tabs and toolbars are refreshed first, then every Themeable view under the window's decor
     * view.
     */
    static void applyTheme(BrowserActivity activity) {
        activity.refreshTabs();
        activity.actionBar.updateBackground();
        activity.dragController.updateRefreshOffset();
        activity.searchBar.refreshSearchLayout();
        ViewUtils.forEachOfType((ViewGroup) activity.getWindow().getDecorView(), Themeable.class, new ThemeRefreshConsumer());
    }

    /**
     * The controller is created with thumbnail loading if it doesn't exist yet. The gallery's stub
     * is inflated only on the first call. Its menu, toolbar and mode toolbar are found and linked
     * to the controller and host, and their event listeners are registered.
     */
    static void showTabGallery(BrowserActivity activity) {
        if (activity.tabGallery == null) {
            activity.initTabGallery(true);
        }
        if (!activity.tabGalleryInflated) {
            ((ViewStub) activity.findViewById(2131493281)).inflate();
            TabGalleryController gallery = activity.tabGallery;
            View decorView = activity.getWindow().getDecorView();
            // The orientation at inflation sets the toolbar's compact height; later changes reach
            // the gallery through updateOrientation.
            boolean portrait = activity.portrait;
            if (gallery.menu == null) {
                gallery.menu = (TabGalleryMenu) decorView.findViewById(2131493451);
                TabGalleryMenu menu = gallery.menu;
                menu.galleryController = gallery.galleryController;
                EventBus.registerScoped(new MenuVisibilityListener(menu, (byte) 0), BusChannel.Main);
                gallery.toolbar = (TabGalleryToolbar) decorView.findViewById(2131493455);
                TabGalleryToolbar toolbar = gallery.toolbar;
                TabGalleryHost host = gallery.host;
                CarouselView model = gallery.galleryController;
                TabGalleryMenu toolbarMenu = gallery.menu;
                toolbar.tabCreator = host;
                toolbar.galleryController = model;
                toolbar.menu = toolbarMenu;
                toolbar.compactHeight = portrait;
                toolbar.updateGalleryButton();
                toolbar.updateLayoutHeight();
                EventBus.registerScoped(new ToolbarEventListener(toolbar, (byte) 0), BusChannel.Main);
                gallery.modeToolbar = (TabGalleryModeToolbar) decorView.findViewById(2131493452);
                TabGalleryModeToolbar modeToolbar = gallery.modeToolbar;
                TabGalleryHost modeHost = gallery.host;
                CarouselView modeModel = gallery.galleryController;
                modeToolbar.tabCreator = modeHost;
                modeToolbar.galleryController = modeModel;
                gallery.galleryController.controller = gallery;
                gallery.galleryController.itemSelectionListener = gallery.modeToolbar;
                gallery.setMenuHighlight(portrait);
            }
            activity.tabGalleryInflated = true;
        }
        // The menu opens only when the carousel is idle; hints, the next snackbar and a shown
        // update snackbar are dismissed first. showOverlay toggles, so calling this while the
        // gallery menu is the overlay closes it.
        if (activity.tabGallery.galleryController.isIdle()) {
            activity.showHints(false);
            activity.callbackQueue.dismissNext();
            SnackbarManager updateChecker = activity.updateChecker;
            if (updateChecker.snackbar != null && updateChecker.isShowing(updateChecker.snackbar)) {
                updateChecker.dismiss();
            }
            activity.showOverlay(activity.tabGallery.menu);
        }
    }

    static boolean isEditing(BrowserActivity activity) {
        return AppSettings.isEditTextFocused(activity.getWindow());
    }

    /**
     * The window enters immersive mode and the bottom bar is suppressed; where immersive mode is
     * unavailable, a toast is shown as well.
     */
    static void enterFullscreen(BrowserActivity activity) {
        activity.fullscreen = true;
        AndroidUtils.enterImmersive(activity.getWindow());
        activity.bottomNavBar.setSuppressed(true);
        if (!ViewUtils.hasImmersiveMode(activity.getBaseContext())) {
            Toast.makeText(activity, 2131558562, Toast.LENGTH_SHORT).show();
        }
    }

    static void exitFullscreen(BrowserActivity activity) {
        activity.fullscreen = false;
        AndroidUtils.exitImmersive(activity.getWindow());
        activity.bottomNavBar.setSuppressed(false);
    }

    /**
     * Bookmarks open as an animated transition tagged "bm".
     */
    static void showBookmarks(BrowserActivity activity) {
        TransitionBuilder builder = TransitionParams.builderForFragment(activity.createTabFragment());
        builder.tag = "bm";
        builder.animated = true;
        EventBus.dispatchEvent(builder.build());
    }

    /**
     * The session tag is the start page URL; goHome loads it.
     */
    static String getSessionTag() {
        return "operaui://startpage";
    }

    /**
     * The license is not (or no longer) accepted: the launcher activity, which asks for it, takes
     * over with this activity's intent.
     */
    static void showEula(BrowserActivity activity) {
        // The copy keeps the original action, data and extras; with no intent, an empty one is
        // used.
        Intent intent = activity.getIntent() != null ? new Intent(activity.getIntent()) : new Intent();
        intent.setClass(activity.getBaseContext(), AppServices.getAppModule().getLauncherActivity());
        activity.startActivity(intent);
        activity.finish();
    }

    /** Reloads the active tab when it shows the start page. */
    static void reloadStartPage(BrowserActivity activity) {
        Tab tab = activity.tabManager.getActiveTab();
        if (tab != null && UrlUtils.isStartPageUrl(tab.getUrl())) {
            tab.reload();
        }
    }

    /** A session started without an intent to handle: the theme chooser may be offered. */
    static void onSessionStarted(BrowserActivity activity) {
        showThemeChooserIfNeeded(activity);
    }

    /** Brings the toolbar in line with the tab shown again after a restart. */
    static void showTab(BrowserActivity activity, Tab tab) {
        updateUrlField(activity, tab, tab.getUrl());
        updateProgressColors(activity, tab);
    }

    static void clearCurrentPopup(BrowserActivity activity) {
        activity.currentPopup = null;
    }

    /**
     * Starts an activity for an intent and returns whether one started. Intents that resolve are
     * launched in a new task. Intents that don't resolve but name a package open a store search
     * for that package. If nothing starts and the scheme is vnd.youtube, an error dialog is queued
     * on the active tab.
     */
    @Override
    public final boolean handleIntent(Intent intent, boolean allowComponent) {
        boolean handled = false;
        // Resolution is checked on the intent as given, before the changes below are made.
        if (this.getPackageManager().resolveActivity(intent, 0) != null) {
            try {
                // Without allowComponent, the explicit component is dropped and BROWSABLE added,
                // on the selector too from API 15, so only activities that accept browsable
                // intents can take it. A failure to start is caught and leaves handled false.
                if (!allowComponent) {
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    if (Build.VERSION.SDK_INT >= 15 && intent.getSelector() != null) {
                        intent.getSelector().addCategory("android.intent.category.BROWSABLE");
                        intent.getSelector().setComponent(null);
                    }
                }

                if ("android.intent.action.VIEW".equals(intent.getAction())) {
                    // VIEW intents carry this package's name as the browser application id extra.
                    intent.putExtra("com.android.browser.application_id", this.getPackageName());
                }

                // The target opens in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent);
                handled = true;
            } catch (ActivityNotFoundException e) {
            }
        } else {
            String packageName = intent.getPackage();
            if (packageName != null) {
                // For example a package com.example.app becomes a market search for
                // pname:com.example.app.
                Uri uri = new Uri.Builder().scheme("market").authority("search").appendQueryParameter("q", "pname:" + packageName).build();
                intent = new Intent("android.intent.action.VIEW", uri);
                intent.addCategory("android.intent.category.BROWSABLE");

                try {
                    this.startActivity(intent);
                    handled = true;
                } catch (ActivityNotFoundException e) {
                }
            }
        }

        if (!handled && "vnd.youtube".equals(intent.getScheme())) {
            BrowserFragment frag = this.getBrowserFragment();
            PageErrorDialog message = new PageErrorDialog(2131558544, 2131558545);
            frag.popupManager.enqueue(message, this.tabManager.getActiveTab());
        }

        return handled;
    }

    protected static void showFragment(Fragment fragment) {
        EventBus.dispatchEvent(TransitionParams.builderForFragment(fragment).build());
    }

    /**
     * The bookmarks fragment gets the drag area from the layout before it is shown.
     */
    final BookmarksFragment createTabFragment() {
        BookmarksFragment fragment = new BookmarksFragment();
        fragment.dragArea = (DragArea) findViewById(2131492967);
        return fragment;
    }

    /**
     * Either builds the browser screen, or, when the license is not accepted or must be shown
     * again, forwards the intent to Browser and finishes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onResume sets the crash handler's running flag and onPause clears it. Finding it set
        // here means the previous run stopped between the two, so the flag is reset and an
        // UncleanShutdownEvent is sent.
        if (GooglePlayConstants.ACTION_STYLE == ContentType.TYPE_TWO) {
            AppServices.getCrashHandler();
            if (CrashHandler.wasRunning()) {
                AppServices.getCrashHandler();
                CrashHandler.setRunning(false);
                EventBus.dispatchEvent(new UncleanShutdownEvent());
            }
        }

        if (AppSettings.isEulaAccepted() && !AppSettings.shouldShowEula(this)) {
            CrashInfo.addUrlHistory("Creating");
            boolean alreadyInitialized = sInitialized;
            sInitialized = true;
            CrashInfo.registerEventListener();
            SessionRestoreController lifecycle = this.lifecycleState;
            // A saved state with this flag means the start intent was already handled before
            // recreation, so the lifecycle controller ignores it.
            if (savedInstanceState != null && savedInstanceState.getBoolean("IGNORE_ALREADY_HANDLED_START_INTENT", false)) {
                lifecycle.ignoreIntent = true;
            }

            ExperimentManager.suppress();
            // Drops any pending upload path left from an earlier run.
            clearPendingUpload();
            EventBus.registerScoped(new BrowserEventHandler(this, (byte) 0), BusChannel.Main);
            ExternalUrlRouter.setHandler(this);
            IoUtils.initActivity(this);
            StatusBarTint.setWindow(this.getWindow());
            // The same dimension gives both toolbarHeight and the spacer height set below.
            this.toolbarHeight = this.getResources().getDimensionPixelSize(IoUtils.resolveDimenId(2131361863));
            this.setContentView(2130903298);
            ViewStub stub = (ViewStub) this.findViewById(2131493295);
            // Phone and tablet settings inflate different toolbar layouts into the same stub.
            if (!AppSettings.getSettings().isTabletLayout()) {
                stub.setLayoutResource(2130903171);
            } else {
                stub.setLayoutResource(2130903192);
            }
            stub.inflate();
            View toolbarRoot = this.findViewById(2131493284);
            View toolbarSpacer = toolbarRoot.findViewById(2131493286);
            ViewGroup.LayoutParams layoutParams = toolbarSpacer.getLayoutParams();
            layoutParams.height = this.getResources().getDimensionPixelSize(IoUtils.resolveDimenId(2131361863));
            toolbarSpacer.setLayoutParams(layoutParams);
            ((Dimmer) this.findViewById(2131493300)).show((SplashView) this.findViewById(2131493288), 0, 0);
            StatusBarTint.postToMain();
            this.topToolbar = (TopToolbarContainer) this.findViewById(2131493291);
            this.topToolbar.anchor = toolbarRoot;
            TopToolbarContainer topToolbar = this.topToolbar;
            EventBus.registerScoped(new ToolbarCallbacks(topToolbar), BusChannel.Main);
            topToolbar.layout();
            ToolbarVisibilityManager.init();
            this.searchBar = (UrlBarView) this.findViewById(2131493258);
            this.searchBar.setListener(this);
            this.actionBar = (ActionBar) this.findViewById(2131493296);
            this.bottomNavBar = (BottomNavigationBar) this.findViewById(2131493283);
            this.progressBar = (ProgressBar) this.actionBar.findViewById(2131493193);
            this.topToolbar.progressBar = this.progressBar;
            // The progress colours depend on isOmnibarSelected, which needs actionBar set above.
            this.updateProgressBar();
            IoUtils.runWhenLaidOut(this.progressBar, new ViewClickHolder(this, this.progressBar));
            this.updateOrientation();
            this.updateToolbarState();
            // The phone layout goes through refreshTabs, which inflates the tab bar and sets the
            // toolbar height including it; other layouts only set the height.
            if (AppSettings.getSettings().isPhoneLayoutSelected()) {
                this.refreshTabs();
            } else {
                this.updateToolbarHeight(false);
            }

            // The window's own background drawable is removed.
            this.getWindow().setBackgroundDrawable(null);
            Context context = this.getApplicationContext();
            this.dataBridge = new DataBridge(context);
            this.dataBridge.update();
            this.launcherCallbacks = new ActivityLauncher(this);
            this.launcherCallbacks.restoreState(savedInstanceState);
            // Without onboarding, the status bar tint is enabled now. With onboarding, its
            // container is shown and the fragment fills it, and hideOnboarding enables the tint
            // later.
            if (!OnboardingFragment.shouldShowAdBlock(true)) {
                StatusBarTint.enable();
            } else {
                this.findViewById(2131492969).setVisibility(View.VISIBLE);
                FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                this.onboardingFragment = OnboardingFragment.newInstance();
                this.onboardingFragment.listener = new ControllerCallback(this);
                transaction.replace(2131492969, this.onboardingFragment);
                transaction.commit();
            }

            NightModeController monitor = this.screenStateMonitor;
            SettingsManager settings = AppSettings.getSettings();
            // A stored night_mode flag is consumed here: the enable prompt is shown and both night
            // mode flags are cleared, so onResume won't ask again.
            if (settings.getBoolean2("night_mode")) {
                monitor.promptEnableNightMode();
                settings.putBoolean("night_mode_ask_on_resume", false);
                settings.putBoolean("night_mode", false);
            }
            // The screen on/off receiver belongs to the night mode controller; onDestroy
            // unregisters it separately from registeredReceivers.
            IntentFilter filter = new IntentFilter("android.intent.action.SCREEN_ON");
            filter.addAction("android.intent.action.SCREEN_OFF");
            monitor.activity.registerReceiver(monitor.receiver, filter);
            this.defaultBrowserPrompt = new DefaultBrowserHelper();
            // Time, airplane mode and screen-off broadcasts get receivers that onDestroy
            // unregisters through registeredReceivers.
            this.registerReceiverFor(new BroadcastRelay((byte) 0), "android.intent.action.TIMEZONE_CHANGED", "android.intent.action.TIME_SET", "android.intent.action.DATE_CHANGED");
            this.registerReceiverFor(new ConnectivityReceiver((byte) 0), new String[]{"android.intent.action.AIRPLANE_MODE"});
            this.registerReceiverFor(new BroadcastRelay((byte) 0), new String[]{"android.intent.action.SCREEN_OFF"});
            SyncManager syncManager = AppServices.getSyncManager();
            SyncState syncState = syncManager.state;
            // Sync is told the activity is alive; onDestroy clears this.
            syncState.activityAlive = true;
            syncState.update();
            EventBus.register(syncManager.tabTracker);
            AppServices.getFacebookPushManager();
            // The startup runnables, including the deferred loader, are posted to FlaggedTaskQueue
            // with flag masks instead of running here.
            FlaggedTaskQueue.post(new ShowStartupRunnable(this), 4096);
            FlaggedTaskQueue.post(new ShowRunnable(this), 16);
            FlaggedTaskQueue.post(this.messageListener, 1040);
            DataSavingsStats.resetStatsIfPending(AppSettings.getSettings().isFreshInstall());
            this.updateFullscreenFlag();
            TurboStateTracker.enable();
            CrashInfo.addUrlHistory("Created");
        } else {
            // onDestroy checks this to skip teardown for this forwarding instance.
            this.launchedBrowser = true;
            Intent intent = this.getIntent();
            Intent newIntent;
            // The intent's action, data and extras are kept; only the target class changes.
            if (intent == null) {
                Context baseContext = this.getBaseContext();
                AppServices.getAppModule();
                newIntent = new Intent(baseContext, Browser.class);
            } else {
                newIntent = new Intent(intent);
                Context baseContext = this.getBaseContext();
                AppServices.getAppModule();
                newIntent.setClass(baseContext, Browser.class);
            }

            this.startActivity(newIntent);
            this.finish();
        }
    }

    private void setLoadingProgress(float fraction, boolean visible) {
        this.progressBar.setProgress(fraction, visible);
    }

    /**
     * Fixed colours are used while the omnibar is selected, and the colour pair from IoUtils
     * otherwise.
     */
    final void updateProgressBar() {
        if (this.isOmnibarSelected()) {
            this.progressBar.setColors(ContextCompat.getColor(this, 2131296395), ContextCompat.getColor(this, 2131296396));
        } else {
            this.progressBar.setColors(IoUtils.getStartColor(), IoUtils.getEndColor());
        }

    }

    /**
     * Returns whether find in page was visible and was closed, so the back key can stop there.
     */
    final boolean hideFindInPageIfVisible() {
        boolean wasVisible;
        if (this.findInPage != null && this.findInPage.getVisibility() == View.VISIBLE) {
            this.findInPage.close();
            wasVisible = true;
        } else {
            wasVisible = false;
        }

        return wasVisible;
    }

    /**
     * Lays the toolbars out again for the current layout setting.
     */
    final void refreshTabs() {
        boolean showTabBar = AppSettings.getSettings().isPhoneLayoutSelected();
        // The tab bar is inflated once and wired to this activity and to the action bar.
        if (showTabBar && this.tabBar == null) {
            ViewStub sub = (ViewStub) this.findViewById(2131493293);
            this.tabBar = (TabBar) sub.inflate();
            this.tabBar.listener = this;
            this.actionBar.tabBar = this.tabBar;
        }

        this.topToolbar.layout();
        this.actionBar.refreshSearchMode();
        this.updateToolbarState();
        if (this.operaMenu != null) {
            this.operaMenu.updateMode();
        }

        this.updateToolbarHeight(showTabBar);
        // Without the tab bar, the gallery is created without thumbnail loading, and each other
        // tab gets a CompleteRunnable, one second apart, nearest to the active tab first. This
        // requires tabManager and an active tab that is in its list.
        if (!showTabBar) {
            if (this.tabGallery == null) {
                this.initTabGallery(false);
            }

            if (this.tabManager.getTabCount() > 0) {
                List<Tab> repr = new LinkedList<>();
                List<Tab> tabs = new LinkedList<>(this.tabManager.getTabs());
                int pos = tabs.indexOf(this.tabManager.getActiveTab());
                tabs.remove(pos);

                // Order the remaining tabs by distance from the active one.
                while (!tabs.isEmpty()) {
                    // Example: tabs A B C D E with C active. After C is removed, pos 1 takes B and
                    // then D from the same position; pos 0 takes A and then E. The order B, D, A,
                    // E gets delays of 1000, 2000, 3000 and 4000 ms.
                    pos--;
                    pos = Math.max(0, pos);
                    repr.add(tabs.remove(pos));
                    if (tabs.size() > pos) {
                        repr.add(tabs.remove(pos));
                    }
                }

                Handler handler = new Handler();
                int timeout = 1000;
                for (Tab t : repr) {
                    handler.postDelayed(new CompleteRunnable(this, t), timeout);
                    timeout += 1000;
                }
            }
        }

    }

    /**
     * The drop-buttons layout gets toolbarHeight plus a margin, an extra dimension and, when the
     * tab bar shows, its height. For example 56 + 32 + 4 + 8 = 100 px with the tab bar and 68 px
     * without.
     */
    private void updateToolbarHeight(boolean showTabBar) {
        Resources res = this.getResources();
        int smallMargin = showTabBar ? res.getDimensionPixelSize(2131361947) : 0;
        smallMargin += res.getDimensionPixelSize(2131361841);
        int largeMargin = smallMargin + res.getDimensionPixelSize(2131361837);
        this.toolbarLayout.buttonsHeight = this.toolbarHeight + largeMargin;
        this.toolbarLayout.updateLayout();
    }

    /**
     * Full teardown runs only for an instance that built the browser screen. It ends by killing
     * the process, so nothing else runs in this process afterwards.
     */
    @Override
    public void onDestroy() {
        CameraImageUtils.clearCachedImages();
        // A forwarding instance is not logged.
        if (!this.launchedBrowser) {
            CrashInfo.addUrlHistory("Destroying");
        }

        super.onDestroy();
        if (this.launchedBrowser) {
            this.launchedBrowser = false;
        } else {
            StatusBarTint.detachDimmer((Dimmer) this.findViewById(2131493300));
            this.dataBridge.update();
            // A spinner left showing by the browser fragment is hidden now.
            if (this.tabManager != null) {
                TabManager tabManager = this.tabManager;
                BrowserFragment.hideSpinnerNow((BrowserFragment) tabManager);
            }

            Iterator iterator = this.registeredReceivers.iterator();

            while (iterator.hasNext()) {
                BroadcastReceiver receiver = (BroadcastReceiver) iterator.next();
                this.unregisterReceiver(receiver);
            }

            this.registeredReceivers.clear();
            EventBus.unregisterScoped(BusChannel.Main);
            SyncManager syncManager = AppServices.getSyncManager();
            EventBus.unregister(syncManager.tabTracker);
            SyncState syncState = syncManager.state;
            // A sync task still queued is cancelled.
            if (syncState.registered) {
                syncState.registered = false;
                FlaggedTaskQueue.cancel(syncState);
            }
            if (FlaggedTaskQueue.hasFlags(1025)) {
                NativeSyncManager.shutdown();
            }
            syncState.activityAlive = false;
            syncState.pending = false;
            StatsUploader uploader = AppServices.getStatsUploader();
            // The stats listener is cleared under the uploader's lock.
            synchronized (uploader.lock) {
                uploader.listener = null;
            }
            DownloadManager downloadManager = DownloadManager.getInstance();
            DownloadStore store = downloadManager.store;
            List downloads = downloadManager.downloads;
            // The download list is saved synchronously because the process ends below: a delayed
            // save is cancelled and the serialized list written now. This is skipped when
            // serialization returns null.
            ThreadUtils.checkOnMainThread();
            String serialized = DownloadStore.serialize(downloads);
            if (serialized != null) {
                store.handler.removeCallbacks(store.saveTask);
                store.saveTask.pending = null;
                store.writeToFile(serialized, true);
            }
            // This receiver was registered in onCreate outside registeredReceivers.
            NightModeController monitor = this.screenStateMonitor;
            monitor.activity.unregisterReceiver(monitor.receiver);
            monitor.removeOverlay();
            // Browser is relaunched once, about one second after now.
            if (this.restartScheduled) {
                Context ctx = this.getBaseContext();
                AppServices.getAppModule();
                Intent i = new Intent(ctx, Browser.class);
                i.setAction("android.intent.action.MAIN");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // FLAG_ONE_SHOT lets the pending intent be used once, and an RTC alarm does not
                // wake a sleeping device.
                PendingIntent intent = PendingIntent.getActivity(this.getBaseContext(), 0, i, PendingIntent.FLAG_ONE_SHOT);
                AlarmManager mgr = (AlarmManager) this.getSystemService("alarm");
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000L, intent);
            }

            PlatformBridge.release();
            CrashInfo.addUrlHistory("Destroyed");
            // The process is killed so the next launch starts fresh.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Saves what must survive: hints, the pause time, favourites, cards, sessions and counters. It
     * also stops timers and listeners. A finishing activity runs onStop and onDestroy from here as
     * well.
     */
    @Override
    protected void onPause() {
        CrashInfo.addUrlHistory("Pausing");
        super.onPause();
        // Clearing the running flag marks a clean stop, which onCreate checks.
        if (GooglePlayConstants.ACTION_STYLE == ContentType.TYPE_TWO) {
            AppServices.getCrashHandler();
            CrashHandler.setRunning(false);
        }

        HintManager hm = AppServices.getHintManager();
        hm.activity = null;
        // Persistent, enabled hints are saved by key and joined with semicolons; e.g. hints A and
        // B give "A;B" once the trailing separator is removed. An empty hint map removes the
        // stored list.
        if (hm.hints.size() == 0) {
            AppServices.getPreferences(PrefKey.HINTS).edit().remove("hint_list").apply();
        } else {
            StringBuilder sb = new StringBuilder();

            for (Map.Entry entry : (Set<Map.Entry>) hm.hints.entrySet()) {
                Hint h = (Hint) entry.getValue();
                if (h.isPersistent() && h.isEnabled()) {
                    sb.append(entry.getKey());
                    sb.append(";");
                }
            }

            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
                AppServices.getPreferences(PrefKey.HINTS).edit().putString("hint_list", sb.toString()).apply();
            }
        }

        this.showHints(false);
        this.clearBusyFragment();
        // Listeners are told once; a new text selection adds itself again.
        List<ActivityListener> listeners = new ArrayList<>(this.activityListeners);
        this.activityListeners.clear();
        for (ActivityListener listener : listeners) {
            listener.onPause();
        }
        // The pause time is stored on every pause.
        SessionRestoreController lifecycle = this.lifecycleState;
        AppServices.getPreferences(PrefKey.SESSION_RESTORE).edit().putLong("session.pause.time", System.currentTimeMillis()).apply();
        // Services are flushed only while the lifecycle is active; otherwise a recorded resume is
        // dropped.
        if (lifecycle.isActive()) {
            AppServices.getFavoritesManager().flush();
            AppServices.getDiscoverManager().persist();
            SyncManager syncManager = AppServices.getSyncManager();
            NativeSyncManager.flush();
            syncManager.paused = true;
            SyncState syncState = syncManager.state;
            SyncState.pause();
            StatsUploader uploader = AppServices.getStatsUploader();
            ThreadUtils.checkOnMainThread();
            uploader.paused = true;
            CardStorage writer = AppServices.getCardList().storage;
            // A delayed card save that is still waiting is cancelled and written now instead
            // of being lost.
            if (writer.pendingSave != null) {
                writer.handler.removeCallbacks(writer.pendingSave);
                writer.pendingSave = null;
                writer.saveCards(CardStorage.serializeCards(writer.cardList.getCards()));
            }
            AppServices.getCardList().onPause();
            // Thumbnail loading stops and a running load is cancelled.
            if (lifecycle.activity.suggestionLoader != null) {
                TabThumbnailManager thumb = lifecycle.activity.suggestionLoader;
                thumb.enabled = false;
                if (thumb.loadTask != null) {
                    thumb.loadTask.cancel(true);
                }
            }

            BreamEngine.stop();
            BreamEngine.startEngine();
            SessionStateSaver sessionRestorer = lifecycle.activity.sessionRestorer;
            // The session is saved now, and a pending save is flushed unless a restore task is
            // running.
            sessionRestorer.saveNow();
            if (sessionRestorer.saveInProgress != null && sessionRestorer.restoreTask == null) {
                sessionRestorer.handler.removeCallbacks(sessionRestorer.saveInProgress);
                sessionRestorer.saveInProgress = null;
                sessionRestorer.flush();
            }
            SessionSaveTask saveTask = sessionRestorer.saveInProgress;
            sessionRestorer.savePhase(SessionPhase.NOT_RUNNING);
            DefaultBrowserHelper helper = lifecycle.activity.defaultBrowserPrompt;
            // The ready count is written only when it differs from the stored value.
            if (DefaultBrowserHelper.prefs.getInt("dbp_application_ready_count", 0) != helper.readyCount) {
                DefaultBrowserHelper.prefs.edit().putInt("dbp_application_ready_count", helper.readyCount).apply();
            }
        } else {
            lifecycle.resumeRequested = false;
        }

        // Marks the next start as a startup, so showTransition defers transitions until the
        // lifecycle is active again.
        lifecycle.startup = true;
        // WebView timers stay paused until onResume resumes them.
        WebViewHelper.pauseTimers();
        NetworkMonitor conn = AppServices.getNetworkMonitor();
        // Listening with events 0 (LISTEN_NONE) detaches the phone state listener.
        AppServices.getTelephonyManager().listen(conn.phoneStateListener, 0);
        conn.phoneStateListener = null;
        NightModeController monitor = this.screenStateMonitor;
        // The pause time lets onResume tell whether the screen was off too long; an active night
        // overlay is checked again after 100 ms.
        monitor.screenOffTime = System.currentTimeMillis();
        monitor.screenCheckActive = true;
        if (monitor.activity.isFinishing()) {
            monitor.removeOverlay();
        } else if (monitor.overlay.isActive()) {
            long ts = System.currentTimeMillis();
            View view = monitor.activity.getWindow().getDecorView();
            view.postDelayed(new ScreenOffCheckTask(monitor, ts, view), 100L);
        }

        AppboyManager am = AppServices.getAppboyManager();
        // The in-app message manager is unregistered only if it was registered.
        am.sdkReady = false;
        if (am.registeredInAppManager) {
            am.registeredInAppManager = false;
            AppboyInAppMessageManager.getInstance().unregisterInAppMessageManager(this);
            AppboyInAppMessageManager.getInstance().setCustomInAppMessageManagerListener(null);
        }

        CrashInfo.addUrlHistory("Paused");
        // A finishing activity runs onStop and onDestroy now.
        if (this.isFinishing()) {
            this.onStop();
            this.onDestroy();
        }

    }

    final void updateFullscreenFlag() {
        // Passing 0 with that mask clears it.
        if (AppSettings.getSettings().getFullscreen() == FullscreenMode.ON) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            this.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    /**
     * Checks the default browser on each start. The resolved package, or "" when none resolves, is
     * compared with the stored one. A change resets the shown count to 0 and the ready count to 1,
     * persists them with the current time, and sends the resolve info out. The same package only
     * raises the ready count, which onPause stores.
     */
    @Override
    public void onStart() {
        CrashInfo.addUrlHistory("Starting");
        super.onStart();
        SessionRestoreController lifecycle = this.lifecycleState;
        // A new start clears the background mark and any recorded pause or resume.
        lifecycle.backgrounded = false;
        lifecycle.pauseRequested = false;
        lifecycle.resumeRequested = false;
        DefaultBrowserHelper helper = lifecycle.activity.defaultBrowserPrompt;
        helper.resumePending = true;
        ResolveInfo resolveInfo = DefaultBrowserHelper.resolveDefaultBrowser(AppServices.getAppContext());
        String newPackage;
        if (resolveInfo.activityInfo != null) {
            newPackage = resolveInfo.activityInfo.packageName;
        } else {
            newPackage = "";
        }

        if (!newPackage.equals(helper.defaultBrowserPackage)) {
            helper.dialogPending = true;
            helper.shownCount = 0;
            helper.readyCount = 1;
            helper.defaultBrowserPackage = newPackage;
            DefaultBrowserHelper.prefs.edit().putInt("dbp_showed_times", helper.shownCount).putInt("dbp_application_ready_count", helper.readyCount).putString("dbp_default_browser_package", helper.defaultBrowserPackage).putLong("dbp_shown_last_date", System.currentTimeMillis()).apply();
            EventBus.dispatchEvent(new ResolveInfoHolder(resolveInfo));
        } else {
            ++helper.readyCount;
        }

        CrashInfo.addUrlHistory("Started");
    }

    @Override
    public void onStop() {
        CrashInfo.addUrlHistory("Stopping");
        super.onStop();
        super.onNewIntent(new Intent());
        // The lifecycle controller hears of a pause on stop too.
        this.lifecycleState.onPause();
        if (FlaggedTaskQueue.hasFlags(16)) {
            BreamEngine.stop();
        }

        // A busy browser fragment is released when in fullscreen.
        this.clearBusyFragment();
        CrashInfo.addUrlHistory("Stopped");
    }

    private void updateOrientation() {
        // Square and undefined orientations count as landscape.
        this.portrait = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (this.bottomNavBar != null) {
            this.bottomNavBar.onCheckedChanged(this.portrait);
        }

        if (this.tabGallery != null) {
            this.tabGallery.setMenuHighlight(this.portrait);
        }

        if (this.topToolbar != null) {
            TopToolbarContainer topToolbar = this.topToolbar;
        }

        // Bus listeners hear of every orientation update, including the first one from onCreate.
        EventBus.dispatchEvent(new OrientationChangedEvent());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.updateOrientation();
    }

    /**
     * Does nothing while focusLocked. Otherwise, focus moves to the popup container only when
     * nothing has focus or one of the two fields isIdle treats as URL and search fields has it;
     * focus in any other view stays.
     */
    public final void focusOmnibox() {
        if (!this.focusLocked) {
            View focus = this.getCurrentFocus();
            if (focus == null || focus.getId() == 2131493261 || focus.getId() == 2131493322) {
                // The omnibar hears that its field lost the focus only when the field clears it.
                if (focus != null) {
                    focus.clearFocus();
                }
                this.getPopupContainer().requestFocus();
            }
        }
    }

    /**
     * Reached through the framework's back handling when onKeyUp falls through to super, as for a
     * blank tab or a pinned link tab. The task goes to the background and the activity stays
     * alive.
     */
    @Override
    public void onBackPressed() {
        this.moveTaskToBack(true);
    }

    /**
     * Returns true only when it acted; otherwise the press goes to super.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        boolean handled = false;
        // A long back press first clears a busy fragment. With no overlay and an empty back stack,
        // it opens the navigation popup on tablets, or a tab-closing overlay elsewhere.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.lifecycleState.isActive()) {
            BrowserFragment frag = this.getBrowserFragment();
            if (frag.busy) {
                frag.setBusy(false);
                return true;
            }

            int backStackEntryCount = this.getSupportFragmentManager().getBackStackEntryCount();
            if (this.activeOverlay == null && backStackEntryCount == 0) {
                if (AppSettings.getSettings().isTabletLayout()) {
                    BottomNavigationBar navBar = this.bottomNavBar;
                    handled = navBar.showPopup(true, navBar.firstButton);
                } else {
                    Tab current = this.tabManager.getActiveTab();
                    if (IoUtils.canShowPopup(current, true)) {
                        this.showPopupView(IoUtils.createPopup(this.getBaseContext(), current, true, this.getPopupContainer()));
                        handled = true;
                    }
                }

                if (handled) {
                    return true;
                }
            }
        }

        return super.onKeyLongPress(keyCode, event);
    }

    /**
     * The F12 key-up closes the active tab after focus and find in page are cleared; all other
     * events take the normal path.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;
        // It closes the active tab only when no overlay or back stack entry is open.
        if (event.getKeyCode() == KeyEvent.KEYCODE_F12 && event.getAction() == KeyEvent.ACTION_UP && this.activeOverlay == null && this.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            this.focusOmnibox();
            this.hideFindInPageIfVisible();
            this.closeTab(this.tabManager.getActiveTab());
        } else {
            handled = super.dispatchKeyEvent(event);
        }

        return handled;
    }

    /**
     * Every early return reports the key as consumed, since handled starts true. A Throwable from
     * any handler is reported and also returns true.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = true;
        try {
            if (!this.lifecycleState.isActive()) {
                handled = super.onKeyUp(keyCode, event);
            } else if (event.isLongPress()) {
                handled = super.onKeyUp(keyCode, event);
            } else {
                FullscreenMediaFragment fragment = this.getMediaFragment();
                BrowserFragment frag = this.getBrowserFragment();
                switch (keyCode) {
                    // Back works through a fixed priority list and stops at the first hit. The
                    // order is: onboarding, the newest fragment callback, then, unless PopupState
                    // shows a popup, the browser dialog, the popup view, the overlay, find in
                    // page, the transition container's fragment, the video overlay, a busy
                    // fragment, page history, the fragment that gates hints, the parent tab, and
                    // finally closing the tab.
                    case KeyEvent.KEYCODE_BACK:
                        this.loadingIndicator.hide();
                        // Only a tracked, uncancelled press counts, which onKeyDown's
                        // startTracking makes possible.
                        if (!event.isCanceled() && event.isTracking()) {
                            if (this.onboardingFragment != null) {
                                this.hideOnboarding();
                                return handled;
                            }
                            boolean tabMenuVisible = this.isFragmentVisible(2131493302);
                            if (this.overlayStack.peek() != null) {
                                this.overlayStack.peek().onDismiss();
                                return handled;
                            }
                            // While PopupState reports a popup, back is consumed and nothing
                            // closes here.
                            if (!PopupState.isShowing()) {
                                if (!tabMenuVisible && frag.hasPopup()) {
                                    DialogQueue msgQueue = frag.popupManager;
                                    // The current dialog's action is cancelled; with no dialog,
                                    // the press is still consumed.
                                    if (msgQueue.currentDialog != null) {
                                        msgQueue.currentDialog.action.cancel();
                                    }
                                    return handled;
                                }
                                if (this.currentPopup != null) {
                                    this.dismissPopupView();
                                    return handled;
                                }
                                if (this.activeOverlay != null) {
                                    this.dismissOverlay((Runnable) null);
                                    return handled;
                                }
                                if (!this.hideFindInPageIfVisible()) {
                                    Tab tab = this.tabManager.getActiveTab();
                                    if (tabMenuVisible) {
                                        this.getSupportFragmentManager().popBackStackImmediate();
                                        return handled;
                                    }
                                    if (fragment.isOverlayVisible()) {
                                        fragment.closeVideo(false);
                                        return handled;
                                    }
                                    if (frag.busy) {
                                        frag.setBusy(false);
                                        return handled;
                                    }
                                    if (tab.canGoBack()) {
                                        this.goBackOrClose();
                                        return handled;
                                    }
                                    if (this.isFragmentVisible(2131493416)) {
                                        this.getSupportFragmentManager().popBackStack();
                                        return handled;
                                    }
                                    if (tab.isChild()) {
                                        tab.goToParent();
                                        return handled;
                                    }
                                    // A tab opened from a link is not closed: it is pinned and the
                                    // session saved, and back then falls through to super and
                                    // onBackPressed. A blank URL goes the same way.
                                    if (!UrlUtils.isBlank(tab.getUrl())) {
                                        if (tab.getOrigin() != AnalyticsKeys.LINK) {
                                            this.closeTab(tab);
                                            return handled;
                                        }
                                        this.tabManager.pinTab(tab);
                                        this.sessionRestorer.saveNow();
                                    }
                                    break;
                                }
                                return handled;
                            }
                        }
                        return handled;
                    case KeyEvent.KEYCODE_MENU:
                        // It does nothing while a browser popup or video overlay is showing.
                        if (!frag.hasPopup() && !fragment.isOverlayVisible()) {
                            this.hideFindInPageIfVisible();
                            this.dismissPopupView();
                            boolean hiddenByCallback = false;
                            // The newest fragment callback hides on menu and ends handling.
                            // Otherwise an active overlay is toggled off by showOverlay with the
                            // same overlay, a focused edit field gets the menu popup, and the main
                            // menu opens only with an empty back stack.
                            FragmentLifecycleCallback callback = this.overlayStack.peek();
                            if (callback != null) {
                                callback.onHide();
                                hiddenByCallback = true;
                            }

                            if (!hiddenByCallback) {
                                if (this.activeOverlay != null) {
                                    this.showOverlay(this.activeOverlay);
                                    return handled;
                                }

                                if (AppSettings.isEditTextFocused(this.getWindow())) {
                                    this.showMenuPopup();
                                    return handled;
                                }

                                if (this.getSupportFragmentManager().getBackStackEntryCount() <= 0) {
                                    this.showOperaMenuIfAvailable();
                                }

                                return handled;
                            }
                        }

                        return handled;
                    case KeyEvent.KEYCODE_SEARCH:
                        // It moves editing to the URL field when no fragment is on the back stack.
                        if (this.actionBar != null && this.getSupportFragmentManager().getBackStackEntryCount() <= 0) {
                            this.dismissPopupView();
                            this.actionBar.setEditText(this.searchBar.getUrlField());
                        }

                        return handled;
                    default:
                        break;
                }
                handled = super.onKeyUp(keyCode, event);
            }
        } catch (Throwable e) {
            CrashHandler.reportNativeException(e);
        }

        return handled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Tracking is needed for onKeyLongPress and for the isTracking check in onKeyUp. Back,
        // menu and search are consumed on key down so the framework's default actions don't run
        // there.
        event.startTracking();
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_SEARCH:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final void onAttach(FragmentLifecycleCallback callback) {
        // The newest callback is on top, where peek finds it.
        this.overlayStack.stack.push(callback);
    }

    @Override
    public final void onDetach(FragmentLifecycleCallback callback) {
        // Removes the callback wherever it sits in the stack, not only from the top.
        FragmentStack fragmentStack = this.overlayStack;
        int index = fragmentStack.stack.indexOf(callback);
        fragmentStack.stack.remove(index);
    }

    protected final void showOperaMenuIfAvailable() {
        // Skipped while the gallery's overlay animates. The menu is inflated once and linked to
        // the tab manager; an active tab is required.
        if (this.tabGallery == null || !this.tabGallery.galleryController.overlay.isAnimating()) {
            if (this.operaMenu == null) {
                ViewStub sub = (ViewStub) this.findViewById(2131493298);
                this.operaMenu = (OperaMenu) sub.inflate();
                this.operaMenu.tabManager = this.tabManager;
                this.operaMenu.setActionListener(this);
                this.operaMenu.updateMode();
            }

            this.showHints(true);
            this.tabManager.getActiveTab().onStateChanged();
            ToolbarVisibilityManager.setVisible(true);
            // The entry event counts only openings, not a call that closes the menu again through
            // showOverlay's toggle.
            if (this.activeOverlay != this.operaMenu) {
                EventBus.dispatchEvent(new EntryPointTapEvent(EntryPoint.OPERA_MENU));
            }

            this.showOverlay(this.operaMenu);
        }
    }

    final void showMenuPopup() {
        // Toggles: the first call builds and shows the popup, and later calls dismiss it.
        if (this.popupWindow == null) {
            View locationView = this.findViewById(2131493266);
            View contentView = LayoutInflater.from(this).inflate(2130903300, this.getPopupContainer(), false);
            this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Opening the popup leaves the keyboard as it is.
            this.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            boolean rtl = IoUtils.isRtl(locationView);
            // Phone and tablet layouts use the two animation styles in opposite order for each
            // text direction.
            if (!AppSettings.getSettings().isTabletLayout()) {
                this.popupWindow.setAnimationStyle(rtl ? 2131427439 : 2131427440);
            } else {
                this.popupWindow.setAnimationStyle(rtl ? 2131427440 : 2131427439);
            }

            // The popup gets a transparent background.
            this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            this.popupWindow.setFocusable(true);
            this.popupWindow.setOnDismissListener(new MenuPopupDismissListener(this));
            // On phones the popup drops below the anchor by a fixed offset. On tablets it is
            // shifted so its top meets the action bar's bottom and its start edge lines up with
            // the search bar's. For example, an action bar bottom of 120 and an anchor bottom of
            // 100 give yOffset 20, and left edges 300 (anchor) and 40 (search bar) give xOffset
            // -260; right edges are used in RTL.
            if (!AppSettings.getSettings().isTabletLayout()) {
                int offset = this.getResources().getDimensionPixelSize(2131361866);
                this.popupWindow.showAsDropDown(locationView, 0, offset);
            } else {
                Rect topRect = ListPopup.getScreenRect((View) this.actionBar);
                Rect searchRect = ListPopup.getScreenRect((View) this.searchBar);
                Rect anchor = ListPopup.getScreenRect(locationView);
                int yOffset = topRect.bottom - anchor.bottom;
                int xOffset = rtl ? searchRect.right - anchor.right : searchRect.left - anchor.left;
                this.popupWindow.showAsDropDown(locationView, xOffset, yOffset);
            }
        } else {
            this.dismissPopup();
        }

    }

    final ViewGroup getPopupContainer() {
        return (ViewGroup) this.findViewById(2131493274);
    }

    protected final void hideOverlays() {
        this.dismissOverlay((Runnable) null);
    }

    /** Closes the menu popup and whatever overlay menu is open. */
    final void closeMenus() {
        this.dismissPopup();
        this.dismissOverlay((Runnable) null);
    }

    /** Closes the main menu when it is the overlay shown. */
    final void closeMainMenu() {
        if (this.operaMenu != null && this.activeOverlay == this.operaMenu) {
            this.dismissOverlay((Runnable) null);
        }
    }

    /**
     * Hides the active overlay and clears the slot; the callback reaches the hide through
     * CallbackRunnable. With no overlay, the callback never runs.
     */
    private void dismissOverlay(Runnable callback) {
        if (this.activeOverlay != null) {
            this.dimmer.removeListener(this.dimmerListener);
            this.activeOverlay.hide(new CallbackRunnable(this, callback));
            this.activeOverlay = null;
        }

    }

    final PullSpinner getPullSpinner() {
        return (PullSpinner) this.findViewById(2131493290);
    }

    /**
     * Toggles: asking for the overlay already shown dismisses it. Otherwise the new overlay is
     * prepared, and the focused view is kept as its reverse animation target before the keyboard
     * closes. A busy fragment and the old overlay are then cleared, and the dimmer shows only when
     * the overlay asks for it.
     */
    private void showOverlay(Overlay overlay) {
        if (this.activeOverlay == overlay) {
            this.dismissOverlay((Runnable) null);
        } else {
            overlay.prepare();
            View reverseAnimationTarget = this.getCurrentFocus();
            ViewUtils.hideKeyboard(this);
            BrowserFragment frag = this.getBrowserFragment();
            if (frag.busy) {
                frag.setBusy(false);
            }

            this.dismissOverlay((Runnable) null);
            this.getPullSpinner().finish();
            this.activeOverlay = overlay;
            this.activeOverlay.show(reverseAnimationTarget);
            if (overlay.needsDimmer()) {
                this.dimmer.show(this.dimmerListener, 0, 0);
            }

        }
    }

    private void updateToolbarState() {
        boolean tablet = AppSettings.getSettings().isTabletLayout();
        // The tablet layout shows the bottom bar; other layouts hide it.
        this.bottomNavBar.setShown(tablet);
        // The toolbar's buttons row (back to menu) where the bottom bar doesn't show; the address
        // bar's tab button where it does.
        ((View) this.actionBar.findViewById(2131493265).getParent()).setVisibility(tablet ? View.GONE : View.VISIBLE);
        this.actionBar.findViewById(2131493266).setVisibility(tablet ? View.VISIBLE : View.GONE);
        // The omnibar starts unselected after each layout change.
        this.actionBar.setOmnibarSelected(false);
        if (this.operaMenu != null) {
            this.operaMenu.updateMode();
        }

    }

    @Override
    public final void onOpen() {
        // Opens a private start page tab with the active tab as caller.
        this.openDefaultTab(PrivacyMode.Private, this.tabManager.getActiveTab());
    }

    @Override
    public final void onClose() {
        // After the overlay closes, a share dialog for the active tab's title and URL slides in.
        this.dismissOverlay((Runnable) null);
        Tab current = this.tabManager.getActiveTab();
        TransitionBuilder builder = TransitionParams.builderForFragment(ShareDialog.newInstance(current.getTitle(), current.getUrl()));
        builder.enterAnim = IntentType.SLIDE;
        EventBus.dispatchEvent(builder.build());
    }

    @Override
    public final void onRefresh() {
        // null means no download is picked, so showDownloads uses index -1.
        this.showDownloads((DownloadBase) null);
    }

    /**
     * Replaces any popup already shown. Cancelable popups attach to one container; the others
     * attach to the drag area view.
     */
    public final void showPopupView(PopupHost popup) {
        this.dismissPopupView();
        this.currentPopup = popup;
        int anchorId = popup.isCancelable() ? 2131493303 : 2131492967;
        popup.attachTo((FrameLayout) this.findViewById(anchorId));
    }

    /**
     * Returns whether a popup was shown. It does not clear currentPopup; clearCurrentPopup does
     * that.
     */
    public final boolean dismissPopupView() {
        boolean dismissed;
        if (this.currentPopup != null) {
            this.currentPopup.dismiss();
            dismissed = true;
        } else {
            dismissed = false;
        }

        return dismissed;
    }

    final void setActionBarMode(int mode) {
        this.actionBar.setMode(mode);
    }

    @Override
    public final void onSearchCurrentText() {
        // Find in page is inflated once. The overlay then closes with ActivityRunnable as its
        // callback, and the action bar switches to find mode.
        if (this.findInPage == null) {
            this.findInPage = (FindInPage) ((ViewStub) this.findViewById(2131493269)).inflate();
            this.findInPage.actionBar = this.actionBar;
        }

        this.dismissOverlay(new ActivityRunnable(this));
        this.setActionBarMode(ActionBarMode.FIND_IN_PAGE);
    }

    @Override
    public final void onSettings() {
        // The settings fragment comes from the subclass's createSettings and opens tagged
        // "settings".
        this.dismissOverlay((Runnable) null);
        TransitionBuilder builder = TransitionParams.builderForFragment(this.createSettings());
        builder.tag = "settings";
        EventBus.dispatchEvent(builder.build());
    }

    @Override
    public void finish() {
        // The window is hidden before finishing; onResume makes it visible again.
        if (this.getWindow() != null && this.getWindow().getDecorView() != null) {
            this.getWindow().getDecorView().setVisibility(View.INVISIBLE);
        }

        super.finish();
    }

    /**
     * A ResetEvent goes out first. With reset true, the session is flagged to be discarded at the
     * next startup. The view above the page then fades in over 200 ms while the status bar is
     * tinted over the same time, and FinishOnDoneListener is told when the animation ends.
     */
    final void showStartupSplash(boolean reset) {
        EventBus.dispatchEvent(new ResetEvent(reset));
        if (this.getBrowserFragment() != null) {
            BrowserFragment frag = this.getBrowserFragment();

            for (int i = 0; i < frag.sections.size(); ++i) {
                frag.sections.get(i);
            }
        }

        if (reset) {
            this.sessionRestorer.prefs.edit().putBoolean("discard_session_at_startup", true).apply();
        }

        View v = this.findViewById(2131493300);
        v.requestLayout();
        v.setBackgroundColor(-16777216);
        v.setVisibility(View.VISIBLE);
        Animator anim = ObjectAnimator.ofFloat(v, "alpha", new float[]{0.0F, 1.0F});
        anim.setDuration(200L);
        anim.addListener(new FinishOnDoneListener(this));
        anim.start();
        StatusBarTint.animateTint(-16777216, 200);
    }

    /**
     * Requires an active tab. The progress bar is set to full and hidden before going back; the
     * loading indicator is hidden only when the tab has a content view.
     */
    final void goBackOrClose() {
        Tab tab = this.tabManager.getActiveTab();
        if (tab.getContentView() != null) {
            this.loadingIndicator.hide();
        }

        this.setLoadingProgress(1.0F, false);
        tab.goBack();
    }

    @Override
    public final void onSelectionRefresh() {
        this.dismissOverlay((Runnable) null);
        this.tabManager.getActiveTab().reload();
    }

    /** The URL bar's reload button. */
    @Override
    public final void onDismiss2() {
        this.onSelectionRefresh();
    }

    /** The URL bar's QR code button: a scanned text is taken as typed input. */
    @Override
    public final void onClear() {
        EventBus.dispatchEvent(new CallbackHolder(new StringResultListener(this)));
    }

    @Override
    public final void onTextChanged(ObservableEditText editText, CharSequence text) {
        // Only edits in the focused field query suggestions, so text set while the field is
        // unfocused, as updateUrlField does, doesn't start a query.
        if (editText.isFocused()) {
            this.updateSuggestions(text.toString());
            this.actionBar.updateSearchMode(true, false);
        }

    }

    @Override
    public final void onAttach(ObservableEditText view) {
        // An unfocused field becomes the action bar's edit field.
        if (!view.isFocused()) {
            this.actionBar.setEditText(view);
        }

    }

    @Override
    public final void onCancel() {
        this.clearSuggestions();
    }

    @Override
    public final void onFocusChanged(boolean hasFocus) {
        // Gaining focus cancels and closes an overlay, links the dimmer, prepares the suggestion
        // popup and shows hints. On tablets in resize mode, the bottom bar hides while the field
        // has focus.
        if (hasFocus) {
            if (this.activeOverlay != null) {
                this.activeOverlay.cancel();
                this.dismissOverlay((Runnable) null);
            }

            this.dimmer.addListener(this.focusListener);
            this.createSuggestionsPopupIfNeeded();
            this.showHints(true);
            if (AppSettings.getSettings().isTabletLayout() && SoftInputHelper.getMode() == SoftInputMode.MODE_RESIZE) {
                this.bottomNavBar.setShown(false);
            }
        } else {
            ViewUtils.hideKeyboard(this);
            this.dimmer.removeListener(this.focusListener);
            ActionBar bar = this.actionBar;
            bar.setOmnibarSelected(true);
            bar.updateSearchMode(false, false);
            this.dismissPopup();
            if (this.suggestionsPopup != null) {
                SuggestionPopup popup = this.suggestionsPopup;
                if (popup.layoutListener != null) {
                    ViewTreeObserver viewTreeObserver = popup.anchorView.getViewTreeObserver();
                    if (viewTreeObserver.isAlive()) {
                        viewTreeObserver.removeGlobalOnLayoutListener(popup.layoutListener);
                        popup.layoutListener = null;
                    }
                }
                popup.suggestionList.setAdapter((SuggestionAdapter) null);
                PopupPosition state = popup.position;
                state.anchor = null;
                state.point.set(0, 0);
                state.width = 0;
                state.height = 0;
                popup.popupWindow.dismiss();
            }

            if (AppSettings.getSettings().isTabletLayout()) {
                this.bottomNavBar.setShown(true);
            }
        }

    }

    /**
     * The popup anchors to the search bar only in split view. An existing popup is cleared of old
     * results instead of being rebuilt.
     */
    private void createSuggestionsPopupIfNeeded() {
        if (this.suggestionsPopup == null) {
            View anchor = AppSettings.getSettings().isSplitViewEnabled() ? (View) this.searchBar : null;
            this.suggestionsPopup = new SuggestionPopup(this, this.actionBar, this, anchor);
            PopupDismissListener dismissListener = new PopupDismissListener(this);
            this.suggestionsPopup.popupWindow.setOnDismissListener(dismissListener);
        } else {
            this.clearSuggestions();
        }
    }

    /**
     * Hints change only while the fragment in that container is visible.
     */
    final void showHints(boolean show) {
        if (this.isFragmentVisible(2131493416)) {
            EventBus.dispatchEvent(new HintsVisibilityEvent(show));
        }
    }

    /**
     * Visible means a non-empty back stack, a fragment in the container, and that fragment
     * showing.
     */
    private boolean isFragmentVisible(int fragmentId) {
        FragmentManager fm = this.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(fragmentId);
        return fm.getBackStackEntryCount() > 0 && fragment != null && fragment.isVisible();
    }

    @Override
    public final void onReset() {
        this.focusOmnibox();
    }

    /** The main menu's exit: once the menu is gone, confirmExit asks before leaving. */
    @Override
    public final void onDismiss() {
        runAfterDismiss(this);
    }

    /**
     * Whether the tab was active is read before the URL is handled, since handling may change it.
     * The event goes out only when the input was handled.
     */
    @Override
    public final void onSubmit(CharSequence text, int type) {
        String url = text.toString();
        boolean navigating = this.tabManager.getActiveTab().isActive();
        if (this.handleUrlInput(url, type)) {
            EventBus.dispatchEvent(new StringFlagPair(url, navigating, (byte) 0));
        }

    }

    /**
     * Debug commands work only when the browser fragment enables them, and each returns false so
     * no navigation event follows. The fps command toggles the monitor: on becomes off and off
     * becomes on. The clear command toggles PlatformBridge. The crash command starts the debug
     * server once, registering build info and rescanning controllers before the thread starts.
     * Other input dispatches a UrlIntent and returns true.
     */
    private boolean handleUrlInput(String url, int type) {
        boolean handled = false;
        if (this.getBrowserFragment().debugCommandsEnabled) {
            if (UrlUtils.isFpsCommand(url)) {
                if (!FpsMonitor.enabled) {
                    handled = true;
                }
                FpsMonitor.enabled = handled;
                this.focusOmnibox();
                return false;
            } else if (UrlUtils.isClearCommand(url)) {
                PlatformBridge.toggleEnabled();
                this.focusOmnibox();
                return false;
            } else if (UrlUtils.isCrashCommand(url)) {
                Cockpit debugger = AppServices.getCockpit();
                if (!debugger.isRunning()) {
                    debugger.register(new BuildInfoController());
                    debugger.serverThread = new Thread(new CockpitServer(debugger));
                    debugger.rescanControllers();
                    debugger.serverThread.start();
                }

                this.focusOmnibox();
                return handled;
            }
        }

        this.focusOmnibox();
        EventBus.dispatchEvent(new UrlIntent(url, type));
        return true;
    }

    @Override
    public final void onUrl(String url) {
        // The event goes out only when the active tab ran the search.
        if (this.loadUrlOrSearch(url, true)) {
            EventBus.dispatchEvent(new ConstantsHolder((byte) 0));
        }

    }

    @Override
    public final void onDone() {
        // The work is handed to a DeferredTaskEvent instead of running here.
        EventBus.dispatchEvent(new DeferredTaskEvent(new DoneRunnable(this)));
    }

    private boolean loadUrlOrSearch(String url, boolean directOnly) {
        boolean tabChanging = true;
        // Returns false only when an internal URL is passed with directOnly set and handled as
        // typed input. Everything else is searched for in the active tab and returns true.
        if (directOnly && UrlUtils.isInternalUrl(url)) {
            this.handleUrlInput(url, AnalyticsKeys.TYPED);
            tabChanging = false;
        } else {
            this.focusOmnibox();
            Tab tab = this.tabManager.getActiveTab();
            tab.performSearch(url);
        }

        return tabChanging;
    }

    /**
     * Builds the add-tab menu and requires an active tab. The first item needs fewer than 99 tabs
     * and a non-private active tab, so at 99 tabs it is left out. The restore item needs a
     * non-private tab and recently closed tabs. The third item is always present. The last needs
     * more than one tab in the tab bar.
     */
    public void onAddTabLongClick(View view) {
        Tab t = this.tabManager.getActiveTab();
        boolean canRestoreTab = t.getPrivacy() != PrivacyMode.Private && !RecentlyClosedTabs.isEmpty();
        List<Integer> items = new ArrayList<>();
        if (this.tabManager.getTabCount() < 99 && this.tabManager.getActiveTab() != null && this.tabManager.getActiveTab().getPrivacy() != PrivacyMode.Private) {
            items.add(2131558507);
        }

        if (canRestoreTab) {
            items.add(2131558640);
        }

        items.add(2131558508);
        TabBar tabbar = (TabBar) this.findViewById(2131493294);
        if (tabbar.tabs.size() > 1) {
            items.add(2131558629);
        }

        this.showTabContextMenu(items, view, new MenuItemClickListener(this));
    }

    /**
     * Each string id becomes a row whose text is that string and whose tag is the id as an
     * Integer, which the listener can read. The popup anchors to a View or a Rect; any other
     * anchor leaves it unanchored. Overlays close before the popup replaces the current one.
     */
    private void showTabContextMenu(List items, Object anchor, ItemSelectedListener listener) {
        ListPopup popup = ListPopup.create(this);
        if (anchor instanceof View) {
            popup.anchorTo((View) anchor);
        } else if (anchor instanceof Rect) {
            popup.setAnchorRect((Rect) anchor);
        }

        popup.setListener(listener);
        LayoutInflater inflater = LayoutInflater.from(this);
        List<TextView> list = new ArrayList<>();

        for (Integer entry : (List<Integer>) items) {
            int nameId = entry;
            TextView item = (TextView) inflater.inflate(2130903213, popup.getItemContainer(), false);
            item.setText(nameId);
            item.setTag(Integer.valueOf(nameId));
            list.add(item);
        }

        popup.setItems(list);
        this.hideOverlays();
        this.showPopupView(popup);
    }

    final void hideMenuIfOpen() {
        // Closes the main menu only in split view.
        if (AppSettings.getSettings().isSplitViewEnabled() && this.activeOverlay == this.operaMenu) {
            this.dismissOverlay((Runnable) null);
        }

    }

    protected final void bookmarkCurrentPage(String title) {
        Tab current = this.tabManager.getActiveTab();
        // A null title falls back to the page title, and the bookmark toast is shown.
        this.addBookmark(title == null ? current.getTitle() : title, current.getUrl(), current.getFaviconUrl(), true);
    }

    protected final void addBookmark(String title, String url, String faviconUrl, boolean notify) {
        AppServices.getFavoritesManager().addFavorite(title, url, faviconUrl);
        if (notify) {
            // The toast is made once and reused.
            if (this.toast == null) {
                this.toast = Toast.makeText(this, this.getResources().getString(2131558597), Toast.LENGTH_SHORT);
            }

            this.toast.show();
        }

        this.hideMenuIfOpen();
    }

    /**
     * Draws a rounded avatar for the URL into a square bitmap to use as the shortcut icon. The
     * avatar is built at the favourites' cached width, then scaled to outer minus inner size and
     * offset by the inner size. For example outer 96, inner 8 and a cached width of 176 give
     * iconSize 88 and scale 0.5. The radius is divided by the scale so it has its nominal size
     * after scaling. If the bitmap can't be made, the shortcut has no icon.
     */
    final void createShortcutWithIcon(String title, String url) {
        Resources res = this.getResources();
        int outerSize = res.getDimensionPixelSize(2131361989);
        int innerSize = res.getDimensionPixelSize(2131361990);
        float radius = res.getDimension(2131361991);
        int iconSize = outerSize - innerSize;
        Bitmap icon = BitmapUtils.createBitmapSafe(outerSize, outerSize, Bitmap.Config.ARGB_8888);
        if (icon != null) {
            int baseSize = AppServices.getFavoritesManager().getCachedWidth(this.getResources());
            float scale = (float) iconSize / baseSize;
            IconSpec spec = new IconSpec(this, url);
            NameParts parts = NameParts.parse(this, url);
            AvatarDrawable avatar = new AvatarDrawable(this, baseSize, baseSize, radius / scale, spec.height, parts);
            icon.eraseColor(0);
            Canvas canvas = new Canvas(icon);
            canvas.translate(innerSize, innerSize);
            canvas.scale(scale, scale);
            avatar.draw(canvas);
        }

        this.installShortcut(title, url, icon);
    }

    /**
     * The launcher gets an install-shortcut broadcast whose intent opens uri in Browser; the icon
     * extra is added only when a bitmap exists. A toast confirms and a ShortcutEvent goes out,
     * whether or not a launcher installs the shortcut.
     */
    private void installShortcut(String title, String uri, Bitmap bitmap) {
        Intent shortcut = new Intent();
        Context ctx = this.getBaseContext();
        AppServices.getAppModule();
        shortcut.setClass(ctx, Browser.class);
        shortcut.setData(Uri.parse(uri));
        Intent intent = new Intent();
        intent.putExtra("android.intent.extra.shortcut.INTENT", shortcut);
        intent.putExtra("android.intent.extra.shortcut.NAME", title);
        if (bitmap != null) {
            intent.putExtra("android.intent.extra.shortcut.ICON", bitmap);
        }

        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        this.getBaseContext().sendBroadcast(intent);
        Toast.makeText(this, this.getString(2131558954, title), Toast.LENGTH_SHORT).show();
        EventBus.dispatchEvent(new ShortcutEvent(uri));
    }

    protected final void dismissPopup() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }

    }

    /**
     * The native query is cancelled and empty results are published, so the list clears and the
     * popup is no longer dirty.
     */
    protected final void clearSuggestions() {
        if (this.suggestionsPopup != null) {
            SuggestionPopup popup = this.suggestionsPopup;
            SuggestionSession provider = popup.presenter;
            provider.results = Collections.emptyList();
            NativeSuggestionManager.nativeCancel(provider.manager.nativePointer);
            provider.publish();
            popup.dirty = false;
        }

    }

    /**
     * The text comes from the focused URL field, or, when that field isn't focused, from the field
     * getUrlFieldOrNull returns.
     */
    protected final void searchCurrentText() {
        if (this.searchBar.getUrlField().isFocused()) {
            this.updateSuggestions(this.searchBar.getUrlField().getText().toString());
        } else {
            this.updateSuggestions(this.searchBar.getUrlFieldOrNull().getText().toString());
        }

    }

    private void updateSuggestions(String text) {
        // A popup is created only when an edit field has focus, and without a popup no query
        // starts. Private tabs query in private mode, and an active tab is needed once the popup
        // exists.
        if (this.suggestionsPopup == null && AppSettings.isEditTextFocused(this.getWindow())) {
            this.createSuggestionsPopupIfNeeded();
        }

        if (this.suggestionsPopup != null) {
            SuggestionPopup popup = this.suggestionsPopup;
            Tab activeTab = this.tabManager.getActiveTab();
            popup.dirty = true;
            popup.presenter.startQuery(text, activeTab.getPrivacy() == PrivacyMode.Private);
        }

    }

    /**
     * The selection is reported first. Search suggestions go through loadUrlOrSearch; the others
     * are handled as suggestion-typed input.
     */
    @Override
    public final void onSuggestionSelected(Suggestion item) {
        EventBus.dispatchEvent(new SuggestionHolder(item));
        String url = item.getString();
        if (item.isSearch()) {
            // SEARCH_FOR_URL suggestions pass directOnly false, so even internal URLs are searched
            // for.
            if (this.loadUrlOrSearch(url, item.type != SuggestionType.SEARCH_FOR_URL)) {
                EventBus.dispatchEvent(new ConstantsHolder((byte) 0));
            }
        } else {
            this.handleUrlInput(url, AnalyticsKeys.SUGGESTION);
        }

    }

    @Override
    public final void onSuggestionDeleted(Suggestion item) {
        // The deleted suggestion's text is put into the search bar.
        this.searchBar.setText(item.getString());
    }

    final void initTabGallery(boolean loadThumbnails) {
        // Thumbnail loading starts only when none is running, and tabs whose URL doesn't expand to
        // a path get no key. A new controller is always created, replacing any earlier one.
        if (loadThumbnails) {
            TabThumbnailManager manager = this.suggestionLoader;
            if (manager.loadTask == null) {
                List<TabThumbnailKey> keys = new ArrayList<>(manager.refreshTabs.getTabCount());

                for (Tab t : (List<Tab>) manager.refreshTabs.getTabs()) {
                    String path = manager.refreshTabs.expandUrl(t.getUrl());
                    if (path != null) {
                        keys.add(new TabThumbnailKey(t, path));
                    }
                }

                TaskExecutor.execute(new ThumbnailLoadTask(manager), keys.toArray(new TabThumbnailKey[keys.size()]));
            }
        }

        this.tabGallery = new TabGalleryController(this.getWindow().getDecorView(), this.tabManager, this, this.bottomNavBar, this.topToolbar);
    }

    @Override
    public final void selectTab(Tab t) {
        // In the phone layout, find in page, the overlay and the focus are cleared first.
        if (AppSettings.getSettings().isPhoneLayoutSelected()) {
            this.hideFindInPageIfVisible();
            this.dismissOverlay((Runnable) null);
            this.focusOmnibox();
        }

        this.tabManager.activateTab(t);
        // A gallery menu overlay is forgotten without being hidden.
        if (this.activeOverlay instanceof TabGalleryMenu) {
            this.activeOverlay = null;
        }

        this.actionBar.setOmnibarSelected(true);
    }

    @Override
    public final Tab createTab(PrivacyMode pm, Tab caller) {
        if (AppSettings.getSettings().isPhoneLayoutSelected()) {
            this.dismissOverlay((Runnable) null);
        }

        return this.openDefaultTab(pm, caller);
    }

    private Tab openDefaultTab(PrivacyMode pm, Tab caller) {
        return this.openTabWithType(pm, caller, "operaui://startpage", AnalyticsKeys.TYPED);
    }

    protected final Tab openTab(String url, int type) {
        return this.openTabWithType(PrivacyMode.Default, null, url, type);
    }

    protected final Tab openTabWithType(PrivacyMode mode, Tab caller, String url, int type) {
        // Every new tab goes through addTab with true and no extra data.
        return this.tabManager.addTab(mode, caller, true, url, type, null);
    }

    @Override
    public final void removeTab(Tab t) {
        if (AppSettings.getSettings().isPhoneLayoutSelected()) {
            this.dismissOverlay((Runnable) null);
        }

        this.closeTab(t);
    }

    private void closeTab(Tab tab) {
        // Closed tabs are ignored. When this tab is the last one, or is the only private tab and
        // first in the list, a start page tab opens first with it as caller, so the manager is
        // never left empty. The gallery hides and then selects the new tab.
        if (!tab.isClosed()) {
            this.dismissPopupView();
            boolean noWebPageLeft = this.tabManager.getTabCount() == 1 || this.tabManager.getPrivateTabCount() == 1 && tab == this.tabManager.getTabs().get(0);
            Tab t = null;
            if (noWebPageLeft) {
                if (this.tabGallery != null) {
                    this.tabGallery.hideAll();
                }

                t = this.openDefaultTab(PrivacyMode.Default, tab);
            }

            this.tabManager.closeTab(tab);
            if (noWebPageLeft && this.tabGallery != null) {
                this.tabGallery.selectTab(t);
            }
        }

    }

    @Override
    public final void openNewDefaultTab() {
        // The gallery hides, a start page tab opens and is passed to duplicateTab, and the gallery
        // then selects it.
        if (this.tabGallery != null) {
            this.tabGallery.hideAll();
        }

        Tab t = this.openDefaultTab(PrivacyMode.Default, null);
        this.tabManager.duplicateTab(t);
        if (this.tabGallery != null) {
            this.tabGallery.selectTab(t);
        }

    }

    @Override
    public void onLowMemory() {
        // Low memory is reported as trim level 80, the value of TRIM_MEMORY_COMPLETE.
        TrimLevelMonitor.getInstance().onTrimLevelChanged(80);
    }

    @Override
    public void onTrimMemory(int level) {
        TrimLevelMonitor.getInstance().onTrimLevelChanged(level);
        // A crash check is scheduled after each trim.
        CrashHandler.scheduleCheck();
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        SessionRestoreController lifecycle = this.lifecycleState;
        // Tells the next onCreate that the start intent was already handled.
        state.putBoolean("IGNORE_ALREADY_HANDLED_START_INTENT", true);

        ActivityLauncher callbacks = this.launcherCallbacks;
        int n = callbacks.callbackErrors.size();
        if (n > 0) {
            // Error entries are packed as short pairs, request code then error; for example {5:
            // -2, 9: -1} becomes [5, -2, 9, -1]. The casts truncate values outside the short
            // range.
            short[] buf = new short[callbacks.callbackErrors.size() << 1];

            for (int i = 0; i < n; ++i) {
                int requestCode = callbacks.callbackErrors.keyAt(i);
                buf[i << 1] = (short) requestCode;
                buf[(i << 1) + 1] = (short) callbacks.callbackErrors.get(requestCode);
            }

            state.putShortArray("intent_launcher_callback_errors", buf);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // New intents are handed to the lifecycle controller.
        this.lifecycleState.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        CrashInfo.addUrlHistory("Restarted");
        // A restart marks that a restore is pending.
        this.lifecycleState.pendingRestore = true;
    }

    /**
     * Mirrors onPause. It sets the crash flag, restores hints and resumes the lifecycle, then
     * checks night mode. Finally it resumes signal listening and WebView timers and registers
     * in-app messages.
     */
    @Override
    protected void onResume() {
        CrashInfo.addUrlHistory("Resuming");
        super.onResume();
        if (GooglePlayConstants.ACTION_STYLE == ContentType.TYPE_TWO) {
            AppServices.getCrashHandler();
            CrashHandler.setRunning(true);
        }

        HintManager hm = AppServices.getHintManager();
        hm.activity = this;
        SharedPreferences hints = AppServices.getPreferences(PrefKey.HINTS);
        if (hints.contains("hint_list")) {
            String serializedHints = hints.getString("hint_list", null);
            if (serializedHints != null) {
                String[] parts = serializedHints.split(";");

                // Each stored hint name becomes a hint unless one of that type already exists;
                // hints that createHint can't make are skipped. The stored list is then removed.
                for (String p : parts) {
                    HintType type = HintType.valueOf(p);
                    if (!hm.hints.containsKey(type)) {
                        Hint h = hm.createHint(type);
                        if (h != null) {
                            h.setEnabled(true);
                            hm.hints.put(type, h);
                        }
                    }
                }

                hints.edit().remove("hint_list").apply();
            }
        }

        if (this.getWindow() != null && this.getWindow().getDecorView() != null) {
            // Undoes the hiding done by finish.
            this.getWindow().getDecorView().setVisibility(View.VISIBLE);
        }

        this.lifecycleState.onResume();
        NightModeController monitor = this.screenStateMonitor;
        // After too long with the screen off, the night mode settings are reset; the screen-off
        // marks are then cleared.
        if (monitor.isScreenOffTooLong()) {
            NightModeController.resetAfterLongScreenOff();
        }

        monitor.screenOffTime = 0L;
        monitor.screenCheckActive = false;
        monitor.apply();
        SettingsManager settings = AppSettings.getSettings();
        // A pending ask-on-resume prompts only when night mode is off, and the flag clears either
        // way.
        if (settings.getBoolean2("night_mode_ask_on_resume")) {
            if (!settings.getBoolean2("night_mode")) {
                monitor.promptEnableNightMode();
            }

            settings.putBoolean("night_mode_ask_on_resume", false);
        }

        AppServices.getNetworkMonitor().startSignalListening();
        WebViewHelper.resumeTimers();
        AppboyManager am = AppServices.getAppboyManager();
        am.sdkReady = true;
        am.registerInAppManager(this);
        am.refreshInAppMessages();
        CrashInfo.addUrlHistory("Running");
        FlaggedTaskQueue.setFlags(64);
    }

    /**
     * The callback and the stored error for the request code are removed in every case. When a
     * callback takes the result, error becomes 0. With neither a callback nor a stored error,
     * error becomes -1 and nothing further happens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityLauncher launcher = this.launcherCallbacks;
        ActivityResultCallback callback = (ActivityResultCallback) launcher.callbacks.get(requestCode);
        launcher.callbacks.delete(requestCode);
        int error = launcher.callbackErrors.get(requestCode);
        launcher.callbackErrors.delete(requestCode);
        if (callback != null) {
            callback.onActivityResult(launcher, resultCode, data);
            error = 0;
        } else if (error == 0) {
            error = -1;
        }
        // Error 0 (the callback took the result) reports a chosen file that is no new camera
        // picture, while -2 takes the chosen file path.
        if (resultCode == Activity.RESULT_OK) {
            if (error == 0) {
                IoUtils.notifyFileChosen(false);
            } else if (error == -2) {
                String path = FileChooserCallback.getFilePath(data);
                boolean fromCamera;
                if (!TextUtils.isEmpty(path)) {
                    fromCamera = path.equals("file://" + AppServices.getPreferences(PrefKey.BROWSER_FRAGMENT).getString("bf.pending.image_capture", ""));
                    SnackbarQueue queue = this.callbackQueue;
                    ActivityCallback uploadCallback = new ActivityCallback(this);
                    SnackbarRecord request = new SnackbarRecord(uploadCallback, (byte) 0);
                    if (queue.layout == null) {
                        queue.pending.offer(request);
                    } else {
                        queue.layout.enqueue(request);
                    }
                } else {
                    fromCamera = false;
                }
                SharedPreferences.Editor editor = AppServices.getPreferences(PrefKey.BROWSER_FRAGMENT).edit();
                editor.putString("bf.pending.path", path);
                editor.remove("bf.pending.image_capture");
                editor.apply();
                IoUtils.notifyFileChosen(fromCamera);
            }
        }
    }

    /**
     * Called from onCreate so a path from an earlier run isn't picked up.
     */
    static void clearPendingUpload() {
        AppServices.getPreferences(PrefKey.BROWSER_FRAGMENT).edit().remove("bf.pending.path").apply();
    }

    @Override
    @TargetApi(11)
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        this.repositionSuggestions();
    }

    @Override
    @TargetApi(11)
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
        this.repositionSuggestions();
    }

    /**
     * Only a shown popup is repositioned, and the relayout is posted so it runs after the current
     * action mode change has been handled.
     */
    public final void repositionSuggestions() {
        if (this.suggestionsPopup != null && this.suggestionsPopup.isShowing()) {
            this.mainHandler.post(new SuggestionsRelayoutRunnable(this));
        }
    }

    // True when no find bar, url input, overlay, popup, fragment or media overlay is active.
    public final boolean isIdle() {
        // Requires both the browser fragment and the media fragment to be present.
        boolean findInPageHidden = !(this.findInPage != null && this.findInPage.getVisibility() == View.VISIBLE);
        View currentFocus = this.getCurrentFocus();
        boolean urlFieldUnfocused = !(currentFocus != null && currentFocus.getId() == 2131493261);
        boolean searchFieldUnfocused = !(currentFocus != null && currentFocus.getId() == 2131493322);
        boolean noOverlay = this.activeOverlay == null;
        boolean noPopup = this.currentPopup == null;
        boolean noFragments = this.getSupportFragmentManager().getBackStackEntryCount() == 0;
        boolean noBrowserPopup = !this.getBrowserFragment().hasPopup();
        boolean noMediaOverlay = !this.getMediaFragment().isOverlayVisible();
        return findInPageHidden && urlFieldUnfocused && searchFieldUnfocused && noOverlay && noPopup && noFragments && noBrowserPopup && !this.transitioning && noMediaOverlay;
    }

    /**
     * The fragment in this container is the one finishDeferredLoad uses as tabManager.
     */
    protected final BrowserFragment getBrowserFragment() {
        return (BrowserFragment) this.getSupportFragmentManager().findFragmentById(2131493275);
    }

    private FullscreenMediaFragment getMediaFragment() {
        return (FullscreenMediaFragment) this.getSupportFragmentManager().findFragmentById(2131493297);
    }

    public final boolean isOmnibarSelected() {
        // Returns false before actionBar exists.
        return this.actionBar != null ? this.actionBar.selected : false;
    }

    protected final void showDownloads(DownloadBase item) {
        // Does nothing before the action bar exists. Download notifications are cancelled first.
        // The item's index in the download list, or -1 for none or for an item not in the list,
        // goes to a TabsEvent on tablets or a ShareRunnable elsewhere.
        if (this.actionBar != null) {
            this.dataBridge.cancelNotifications();
            int id;
            if (item != null) {
                id = Collections.unmodifiableList(AppServices.getDownloadManager().downloads).indexOf(item);
            } else {
                id = -1;
            }

            if (AndroidUtils.isTabletLayout()) {
                EventBus.dispatchEvent(new TabsEvent(id));
            } else {
                EventBus.dispatchEvent(new OptionalTask(new ShareRunnable(this, id)));
            }

        }
    }

    private void registerReceiverFor(BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();

        for (String action : actions) {
            filter.addAction(action);
        }

        // Remembered so onDestroy can unregister it.
        this.registeredReceivers.add(receiver);
        this.registerReceiver(receiver, filter);
    }

    private void clearBusyFragment() {
        // A busy browser fragment is released only in fullscreen.
        if (this.fullscreen) {
            BrowserFragment frag = this.getBrowserFragment();
            if (frag != null && frag.busy) {
                frag.setBusy(false);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper helper = AppServices.getPermissionHelper();
        if (helper.pendingRequest != null && helper.pendingRequest.requestCode == requestCode) {
            // Granted means exactly one result, equal to 0 (PERMISSION_GRANTED); results for other
            // request codes are ignored.
            boolean isGranted = grantResults.length == 1 && grantResults[0] == 0;
            helper.complete(isGranted);
        }

    }

    final void hideOnboarding() {
        // The status bar tint is enabled, the fragment is removed and its container is taken out
        // of the hierarchy, so back no longer stops at onboarding.
        if (this.onboardingFragment != null) {
            StatusBarTint.enable();
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.remove(this.onboardingFragment);
            transaction.commit();
            this.onboardingFragment = null;
            View container = this.findViewById(2131492969);
            if (container != null) {
                ViewGroup parent = (ViewGroup) container.getParent();
                parent.removeView(container);
            }
        }
    }

    /** Shows the number of open tabs on the action bar's tab button. */
    final void refreshTabCount() {
        if (this.tabManager != null && this.actionBar != null) {
            ((TabCountButton) this.actionBar.findViewById(2131493264)).setTabCount(this.tabManager.getTabCount());
        }
    }

    /** The active tab shows the start page. */
    final boolean isStartPageShown() {
        Tab tab = this.tabManager != null ? this.tabManager.getActiveTab() : null;
        return tab != null && UrlUtils.isStartPageUrl(tab.getUrl());
    }

    /** Leaves find in page and brings the toolbars back. */
    final void resetToolbar() {
        this.hideFindInPageIfVisible();
        ToolbarVisibilityManager.setVisible(false);
    }

    /** Clears what is on top of the page before the activity fades out (ResetEvent). */
    final void reset() {
        this.resetToolbar();
        this.dismissPopupView();
        this.closeMenus();
    }

    /** Loads the start page in the active tab. */
    final void goHome() {
        this.focusOmnibox();
        this.dismissOverlay((Runnable) null);
        // The start page loads with the UI key.
        this.tabManager.getActiveTab().loadUrl(getSessionTag(), null, AnalyticsKeys.UI);
    }

    /** The view that holds the page and its toolbars. */
    final View getContentView() {
        return this.findViewById(2131493287);
    }

    /** Brings the tab count and the search mode of the action bar in line with a new tab. */
    final void updateTabUi() {
        this.refreshTabCount();
        this.actionBar.refreshSearchMode();
    }

    /**
     * Links open in the background anyway when the tab disposition says so, so the page menu has
     * no separate "open in background tab" item then.
     */
    final boolean isBackgroundTabDisabled() {
        return AppSettings.getSettings().getTabDisposition() == TabDisposition.BACKGROUND;
    }

    /** The activity is started and resumed. */
    final boolean isForeground() {
        return this.lifecycleState.isActive();
    }

    /** The action bar moved: the top toolbar lays the content out below it again. */
    final void updateContentOffset() {
        if (this.topToolbar != null) {
            this.topToolbar.layout();
        }
    }

    /** The listener hears the next pause of the activity, once. */
    final void addActivityListener(ActivityListener listener) {
        this.activityListeners.add(listener);
    }

    /** A snackbar appeared or went: the toolbars take their places again. */
    static void onSnackbarChanged() {
        ToolbarVisibilityManager.refresh();
    }

    /**
     * Supplies the settings fragment that onSettings opens.
     */
    public abstract SettingsFragment createSettings();

    /**
     * Supplies the factory that finishDeferredLoad installs as ImageFactory.instance.
     */
    public abstract ImageFactory getImageFactory();
}
