package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.doffman.dragarea.DragArea;
import com.opera.android.Dimmer;
import com.opera.android.PulsatingLoadingView;
import com.opera.android.autocomplete.NativeSuggestionManager;
import com.opera.android.bar.ActionBar;
import com.opera.android.bar.BottomNavigationBar;
import com.opera.android.bookmarks.SimpleBookmarkItem;
import com.opera.android.custom_views.OrientationButton;
import com.opera.android.custom_views.PrivateFrameLayout;
import com.opera.android.custom_views.PrivateStateButton;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.defaultbrowser.ClearDefaultBrowserPopup;
import com.opera.android.defaultbrowser.DefaultBrowserPopup;
import com.opera.android.defaultbrowser.DefaultBrowserSetAlwaysPopup;
import com.opera.android.dragndrop.DragAreaDropButton;
import com.opera.android.dragndrop.DragAreaDropButtons;
import com.opera.android.notifications.FacebookPopup;
import com.opera.android.search.NewSearchBar;
import com.opera.android.settings.ThemeChooserPopup;

import java.util.LinkedList;
import java.util.List;

final class BrowserEventHandler extends EventRouter {

    /**
     * Handler() binds to the Looper of the constructing thread, so this handler must be built on a
     * thread that has one.
     */
    private final Handler handler = new Handler();
    final BrowserActivity activity;
    /**
     * Set by the FlagHolder handler; run and cleared by the ItemRefreshedEvent handler.
     */
    private Runnable pendingAction;

    private BrowserEventHandler(BrowserActivity activity) {
        this.activity = activity;
    }

    // Accessor constructor used by the activity.
    BrowserEventHandler(BrowserActivity activity, byte marker) {
        this(activity);
    }

    @Override
    @Subscribe
    public final void visit(ActionHolder message) {
        PermissionHelper someManager = AppServices.getPermissionHelper();
        Activity activity = this.activity;
        PendingAction action = message.action;
        String permission = someManager.pendingRequest.permission;
        int requestCode = someManager.pendingRequest.requestCode;
        // The denial count for this permission is raised and saved before the branch, so the first
        // pass through here sees count 1 and a later pass sees 2 or more.
        int count = someManager.getDenialCount(permission) + 1;
        someManager.preferences.edit().putInt(permission, count).apply();
        boolean showRationale = ActivityLauncher2.shouldShowRationale(activity, permission);
        // A rationale dialog needs both shouldShowRationale to return true and a rationale string;
        // with rationaleRes 0 the request falls through to the native call below.
        if (showRationale && (someManager.pendingRequest.rationaleRes != 0)) {
            OperaDialog operaDialog = new OperaDialog(activity);
            // A titleRes of 0 gives the rationale dialog an empty title rather than a resource
            // lookup.
            operaDialog.setTitle(someManager.pendingRequest.titleRes != 0 ?
                activity.getString(someManager.pendingRequest.titleRes) : "");
            operaDialog.setMessage(activity.getString(someManager.pendingRequest.rationaleRes));
            operaDialog.setPositiveButton(R.string.ok_button, new PermissionRationaleListener(someManager, activity));
            operaDialog.setOnCancelListener(new PermissionDialogCancelListener(someManager));
            operaDialog.setCanceledOnTouchOutside(true);
            operaDialog.show();
        } else if (!showRationale && (count != 1)) {
            OperaDialog operaDialog = new OperaDialog(activity);
            operaDialog.setTitle(R.string.permission_denied_title);
            operaDialog.setMessage(activity.getString(someManager.pendingRequest.messageRes));
            operaDialog.setPositiveButton(R.string.storage_permission_settings, new PermissionDialogClickListener(someManager, activity));
            operaDialog.setOnCancelListener(new SecondaryPermissionDialogCancelListener(someManager));
            operaDialog.setCanceledOnTouchOutside(true);
            operaDialog.show();
        } else {
            PermissionHelper.requestPermissionsNative(activity, permission, requestCode);
        }
    }

    @Override
    @Subscribe
    @TargetApi(11)
    public final void visit(ActionModeHolder event) {
        // An action mode is started only if no one has handled the event; the result is stored on
        // the event for the poster to read.
        if (!event.handled) {
            event.actionMode = this.activity.startActionMode(event.callback);
        }
    }

    @Override
    @Subscribe
    public final void visit(ActivityLaunchInfo event) {
        // The closed-tab timer is scheduled only for a fresh, non-restored launch, and, where ad
        // filtering is supported, only when access$5100 returns false.
        if (!event.restored && (this.activity.getResources().getBoolean(R.bool.ad_filter_supported)
                ? !BrowserActivity.access$5100(this.activity) : true)) {
            ClosedTabTimer.schedule(this.activity);
        }
        AppServices.init(this.activity.getSupportFragmentManager());
        ImageCacheManager.onCacheReady();
    }

    @Override
    @Subscribe
    public final void visit(ActivityRefreshEvent event) {
        BrowserActivity.access$2900(this.activity);
    }

    @Override
    @Subscribe
    public final void visit(ActivityCommandEvent event) {
        BrowserActivity.access$3200(this.activity, event.argument);
    }

    @Override
    @Subscribe
    public final void visit(BooleanOption event) {
        this.activity.progressBar.update(event);
    }

    @Override
    @Subscribe
    public final void visit(BooleanHolder event) {
        if (event.value) {
            BrowserActivity.access$6600(this.activity);
        } else {
            BrowserActivity.access$6700(this.activity);
        }
    }

    @Override
    @Subscribe
    public final void visit(DimmerEvent event) {
        Dimmer dimmer = (Dimmer) this.activity.findViewById(R.id.dimmer);
        if (event.show) {
            dimmer.dim(event.owner);
        } else {
            dimmer.undim(event.owner);
        }
    }

    @Override
    @Subscribe
    public final void visit(CacheInvalidateEvent event) {
        DeferredLoader loader = this.activity.deferredLoader;
        // Marks the loader's input as ready before asking it to load, so loadIfReady sees the new
        // state.
        loader.loaded = true;
        loader.loadIfReady();
    }

    @Override
    @Subscribe
    public final void visit(CloseMenusEvent event) {
        this.activity.closeMenus();
    }

    private void visit(Tab tab) {
        this.activity.searchBar.setDisplayUrl(tab.getDisplayUrl());
        this.activity.searchBar.setLoading(tab.isLoading());
        BrowserActivity.access$3100(this.activity, tab.getHistory(), tab.getNavigationInfo(), false);
    }

    private void visit(Tab tab, boolean flag) {
        SearchQuery searchQuery = tab.getSearchQuery();
        SearchEngine searchEngine;
        // Engine choice order: the engine named by the tab's search query; then, if that is
        // missing or disabled, none for a search URL in the new search bar when flag is false, or
        // else the tab's own engine; finally the default engine.
        if (searchQuery != null) {
            searchEngine = SearchEngineManager.getInstance().findEngine(LinkPattern.parse(searchQuery.engineKey));
        }
        else {
            searchEngine = null;
        }
        if (searchEngine == null || searchEngine.isDisabled()) {
            if (!flag && NewSearchBar.isEnabled() && UrlUtils.isSearchUrl(tab.getUrl())) {
                searchEngine = null;
            }
            else {
                searchEngine = (SearchEngine) tab.getSearchEngine();
            }
        }
        // Whatever the steps above yield, a null or disabled engine is replaced by the default
        // before it becomes current.
        SearchEngine searchEngine1 = searchEngine == null || searchEngine.isDisabled()
                ? SearchEngineManager.getInstance().getDefaultEngine() : searchEngine;
        SearchEngineManager.getInstance().setCurrent(searchEngine1);
        this.activity.searchBar.setDisplayUrl(tab.getDisplayUrl());
        this.activity.searchBar.setSecurityInfo(tab.getSecurityInfo());
        BrowserActivity.access$3400(this.activity, tab, tab.getPageState());
        this.visit(tab.getProgress());
        boolean flag1 = tab.getPrivacyMode() == PrivacyMode.Private;
        ActionBar actionBar = this.activity.actionBar;
        // Private-mode views are touched only when the mode actually changes, so repeated tab
        // updates cause no extra redraws.
        if (flag1 != actionBar.privateMode) {
            actionBar.privateMode = flag1;
            ((PrivateStateButton) actionBar.findViewById(2131493255)).setPrivateMode(flag1);
            ((PrivateStateButton) actionBar.findViewById(2131493256)).setPrivateMode(flag1);
            ((PrivateStateButton) actionBar.findViewById(2131493257)).setPrivateMode(flag1);
            ((PrivateStateButton) actionBar.findViewById(2131493264)).setPrivateMode(flag1);
            ((PrivateStateButton) actionBar.findViewById(2131493265)).setPrivateMode(flag1);
            if (DeviceFeatures.usesFrameTabButton()) {
                PrivateFrameLayout layout = (PrivateFrameLayout) actionBar.findViewById(2131493266);
                // The frame layout keeps its own flag, and its drawable state is refreshed only
                // when that flag changes.
                if (flag1 != layout.privateMode) {
                    layout.privateMode = flag1;
                    layout.refreshDrawableState();
                }
            } else {
                ((StylingImageView) actionBar.findViewById(2131493266)).setPrivateMode(flag1);
            }
            actionBar.updateDecorations();
            actionBar.refreshDrawableState();
        }
        BottomNavigationBar bottomBar = this.activity.bottomBar;
        if (flag1 != bottomBar.privateMode) {
            bottomBar.privateMode = flag1;
            for (NavigationButton button : (List<NavigationButton>) bottomBar.buttons) {
                if (button instanceof OrientationButton) {
                    ((OrientationButton) button).setPrivateMode(flag1);
                }
            }
            bottomBar.refreshDrawableState();
        }
        // Only when flag is true does the full tab refresh run, including history and onTabShown;
        // move events pass false.
        if (flag) {
            this.visit(tab);
            this.activity.updateTabUi();
            this.activity.searchBar.onTabShown();
        }
    }

    private void visit(int progress) {
        this.activity.searchBar.setProgress(progress);
    }

    private void visit(Download download, boolean flag) {
        // A tracker refresh happens only when the caller has not already refreshed it.
        if (flag) {
            this.activity.downloadTracker.refresh(download);
        }
        AppServices.getDownloadManager();
        Context context = this.activity;
        // Virtual files have no URI to scan, so only other files are announced to the media
        // scanner.
        if (!(download.file instanceof VirtualFile)) {
            try {
                Uri uri = download.file.toUri();
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
            } catch (ActivityNotFoundException e) {
                // No media scanner to notify.
            }
        }
        BrowserActivity.access$3500(this.activity, download);
    }

    @Override
    @Subscribe
    public final void visit(CrashEvent event) {
        // Always throws IndexOutOfBoundsException, so a CrashEvent ends in an uncaught exception
        // on the delivering thread.
        new LinkedList<>().get(-1);
    }

    @Override
    @Subscribe
    public final void visit(TabFocusEvent event) {
        // Focus requests for tabs that are already closed are ignored.
        if (!event.tab.isClosed()) {
            this.activity.tabManager.setCurrentTab(event.tab);
        }
    }

    @Override
    @Subscribe
    public final void visit(DialogTypeEvent event) {
        ViewGroup frameLayout = (ViewGroup) this.activity.findViewById(R.id.pop_menu);
        PopupHost popup;
        switch (event.type) {
            case DEFAULT_BROWSER:
                popup = DefaultBrowserPopup.create(frameLayout);
                break;
            case DEFAULT_BROWSER_SET_ALWAYS:
                popup = DefaultBrowserSetAlwaysPopup.create(frameLayout);
                break;
            case CLEAR_DEFAULT_BROWSER:
                popup = ClearDefaultBrowserPopup.create(frameLayout);
                break;
            // Other dialog types create no popup, and nothing is shown.
            default:
                popup = null;
                break;
        }
        if (popup != null) {
            this.activity.showPopup(popup);
        }
    }

    @Override
    @Subscribe
    public final void visit(DismissEvent2 event) {
        if (this.activity.currentDialog == event.host) {
            // Only a dismiss for the dialog currently held by the activity has effect; stale
            // events are ignored.
            BrowserActivity.access$7300(this.activity);
        }
    }

    @Override
    @Subscribe
    public final void visit(DownloadEvent event) {
        this.activity.downloadTracker.show(event.download);
    }

    @Override
    @Subscribe
    public final void visit(DownloadFinishedEvent event) {
        this.activity.downloadTracker.cancel(event.download);
    }

    @Override
    @Subscribe
    public final void visit(DownloadInitEvent event) {
        if (!this.activity.isFinishing()) {
            Tab tab = event.tab;
            // This applies only to a tab with no history. If the tab came from a link, is current,
            // the tab that opened it is still open, and links do not open in the background, the
            // browser switches back to that tab before posting TabHolder3.
            if (tab.getBackStack().count() == 0) {
                if ((tab.getOrigin() == AnalyticsKeys.LINK) && (this.activity.tabManager.getCurrentTab() == tab)
                        && (this.activity.pendingReturnTab != null) && (!this.activity.pendingReturnTab.isClosed())
                        && !AppSettings.getSettings().isOpenInBackground()) {
                    this.activity.tabManager.setCurrentTab(this.activity.pendingReturnTab);
                }
                EventBus.postOnMainThread(new TabHolder3(tab));
            }
        }
    }

    @Override
    @Subscribe
    public final void visit(DownloadProgressEvent event) {
        this.activity.downloadTracker.refresh(event.download);
        // The tracker was refreshed just above, so the completed download is handled with flag
        // false to avoid a second refresh.
        if (event.status == DownloadStatus.COMPLETED && event.download.openWhenDone) {
            this.visit(event.download, false);
        }
    }

    @Override
    @Subscribe
    public final void visit(DownloadRequestEvent event) {
        if (event.confirmed && event.granted) {
            BrowserCallbacks callbacks = event.source.getCallbacks();
            callbacks.showDialog(new DownloadController(this.activity, event.download, callbacks.getTab()));
        }
    }

    @Override
    @Subscribe
    public final void visit(DownloadResetEvent event) {
        DownloadTracker downloadTracker = this.activity.downloadTracker;
        Download download = event.download;
        // The download is paused and its progress entry, if any, is marked done; a download
        // without an entry is only paused.
        downloadTracker.pause(download);
        DownloadProgress downloadProgress = (DownloadProgress) downloadTracker.progressMap.get(download);
        if (downloadProgress != null) {
            downloadProgress.done = true;
        }
    }

    @Override
    @Subscribe
    public final void visit(DownloadStartedEvent event) {
        this.activity.downloadTracker.cancel(event.download);
    }

    @Override
    @Subscribe
    public final void visit(DownloadStatusEvent event) {
        if (event.download.status == DownloadStatus.IN_PROGRESS) {
            DownloadTracker downloadTracker = this.activity.downloadTracker;
            Download download = event.download;
            if (!downloadTracker.isHidden(download)) {
                DownloadProgress downloadProgress = (DownloadProgress) downloadTracker.progressMap.get(download);
                // The fraction is truncated, not rounded: a progress of 0.457 gives 45.
                int percent = (int) (100.0 * download.getProgress());
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Skip the update when nothing changed or the last one was less than a second ago.
                boolean unchanged = downloadProgress != null
                        && (downloadProgress.lastPercent == percent && download.totalBytes > 0L
                        || elapsedRealtime - downloadProgress.lastTime < 1000L);
                if (!unchanged && DownloadTracker.shouldNotify(download)) {
                    downloadTracker.notifyProgress(download);
                }
            }
        }
    }

    @Override
    @Subscribe
    public final void visit(PullSpinnerHideEvent event) {
        this.activity.getPullSpinner().hide();
    }

    @Override
    @Subscribe
    public final void visit(ErrorToastEvent event) {
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.activity, 2131558674, 0).show();
    }

    @Override
    @Subscribe
    public final void visit(Event event) {
        if (event.type == AdEventType.STARTED) {
            this.activity.dismissPopups();
        }
    }

    @Override
    @Subscribe
    public final void visit(FacebookPopupEvent event) {
        ViewGroup frameLayout = (ViewGroup) this.activity.findViewById(R.id.pop_menu);
        this.activity.showPopup(FacebookPopup.create(frameLayout));
    }

    @Override
    @Subscribe
    public final void visit(FavoriteMenuState event) {
        if (event.visible) {
            DropButtonsLayoutUpdater dropButtonsLayoutUpdater = this.activity.toolbarLayout;
            DragArea dragArea = (DragArea) this.activity.findViewById(R.id.drag_area);
            // The drop buttons are inflated from the stub only on first use and kept on the
            // updater; the stub leaves the layout once inflated, so it must never be inflated
            // twice.
            if (dropButtonsLayoutUpdater.buttons == null) {
                dropButtonsLayoutUpdater.buttons = (DragAreaDropButtons) ((ViewStub) dropButtonsLayoutUpdater
                    .activity.findViewById(R.id.stub_drag_area_buttons)).inflate();
                Class<DragAreaDropButton> buttonClass = DragAreaDropButton.class;
                DragAreaDropButtons newButtons = dropButtonsLayoutUpdater.buttons;
                ViewUtils.forEachOfType(newButtons, buttonClass, new ButtonAreaConsumer(newButtons, dragArea));
            }
            DropButtonsLayoutUpdater updater = this.activity.toolbarLayout;
            DragItem dragItem = event.dragItem;
            View toolbar = updater.activity.findViewById(2131493292);
            View dropArea = updater.activity.findViewById(2131493284);
            DragAreaDropButtons buttons = updater.buttons;
            updater.resetButtons();
            // Both halves use integer division, so an odd duration splits unevenly.
            int duration = updater.activity.getResources().getInteger(2131623945);
            int halfDuration = duration / 2;
            dropArea.setVisibility(View.VISIBLE);
            toolbar.clearAnimation();
            TranslateAnimation slideOut = new TranslateAnimation(0.0F, 0.0F, toolbar.getTop(), -toolbar.getHeight());
            slideOut.setDuration(halfDuration);
            // The offset is duration minus half rather than half, so an odd duration still ends on
            // time: 301 gives half 150, offset 151, ending at 301.
            slideOut.setStartOffset(duration - halfDuration);
            slideOut.setFillAfter(true);
            toolbar.startAnimation(slideOut);
            TranslateAnimation slide = new TranslateAnimation(0.0F, 0.0F, 0.0F, -toolbar.getHeight());
            slide.setDuration(duration);
            slide.setFillAfter(true);
            AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
            fadeIn.setDuration(halfDuration);
            fadeIn.setStartOffset(duration - halfDuration);
            fadeIn.setFillAfter(true);
            fadeIn.setAnimationListener(ShowViewListener.forView(buttons));
            buttons.startAnimation(fadeIn);
            buttons.show(DropButtonMode.FAVORITES, dragItem);
        } else {
            DropButtonsLayoutUpdater updater = this.activity.toolbarLayout;
            View toolbar = updater.activity.findViewById(2131493292);
            View dropArea = updater.activity.findViewById(2131493284);
            DragAreaDropButtons buttons = updater.buttons;
            int duration = updater.activity.getResources().getInteger(2131623945);
            int halfDuration = duration / 2;
            toolbar.clearAnimation();
            // When hiding, the toolbar slides back and the buttons fade out over the first half
            // only.
            TranslateAnimation slideIn = new TranslateAnimation(0.0F, 0.0F, -toolbar.getHeight(), 0.0F);
            slideIn.setDuration(halfDuration);
            slideIn.setFillAfter(true);
            toolbar.startAnimation(slideIn);
            TranslateAnimation slide = new TranslateAnimation(0.0F, 0.0F, -toolbar.getHeight(), 0.0F);
            slide.setDuration(duration);
            slide.setFillAfter(true);
            AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
            fadeOut.setDuration(halfDuration);
            fadeOut.setFillAfter(true);
            fadeOut.setAnimationListener(new HideDropButtonsListener(updater, buttons, buttons, dropArea));
            buttons.startAnimation(fadeOut);
        }
    }

    @Override
    @Subscribe
    public final void visit(NamedItemEvent event) {
        BrowserActivity.access$4500(this.activity, event.item);
    }

    @Override
    @Subscribe
    public final void visit(FlagHolder event) {
        // Focus is locked before the UI state is reset.
        activity.focusLocked = true;
        this.resetState();
        Runnable action = new RefreshTabsTask(this);
        Tab currentTab = this.activity.tabManager.getCurrentTab();
        // When the current tab already has a snapshot and is idle, the tab refresh runs now, or
        // once the action bar has its size. Otherwise a new tab is opened and the refresh waits in
        // pendingAction for ItemRefreshedEvent.
        if ((currentTab.getSnapshot() != null) && (!currentTab.isLoading())) {
            ActionBar actionBar = this.activity.actionBar;
            if (actionBar.sizeReady) {
                action.run();
            } else {
                actionBar.pendingLayoutAction = action;
            }
        } else {
            // Only one action can wait; a second FlagHolder before the next ItemRefreshedEvent
            // replaces the first.
            this.pendingAction = action;
            NavigationRequestBuilder navigationRequest = NavigationRequest.builder(BrowserActivity.access$7100()).setNewTab(true);
            navigationRequest.browserMode = event.sameAsLastActive ? BrowserMode.SAME_AS_LAST_ACTIVE : BrowserMode.DEFAULT;
            navigationRequest.origin = AnalyticsKeys.UI;
            EventBus.postOnMainThread(navigationRequest.build());
        }
    }

    @Override
    @Subscribe
    public final void visit(FolderHolder event) {
        this.activity.getPullSpinner().hide();
        FavoriteFolder bookmarkModelNode = event.folder;
        // Feed folders open the feed list instead of the folder editor.
        if (bookmarkModelNode.isFeedFolder()) {
            EventBus.postOnMainThread(new NavigationRequest("feed://list", AnalyticsKeys.UI));
        } else {
            FolderEditFragment fragment = FolderEditFragment.newInstance(bookmarkModelNode.getId());
            FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.layout.main, 2130968577, R.layout.main, 2130968577);
            transaction.replace(R.id.container_full, fragment);
            transaction.addToBackStack((String) null);
            transaction.commit();
            // Commits are asynchronous; executing them here attaches the folder editor before the
            // handler returns.
            this.activity.getSupportFragmentManager().executePendingTransactions();
        }
    }

    @Override
    @Subscribe
    public final void visit(GoBackEvent event) {
        activity.goBackOrClose();
    }

    private void resetState() {
        // A null name with flag 1 (POP_BACK_STACK_INCLUSIVE) pops every back stack entry. The pop
        // is asynchronous.
        this.activity.getSupportFragmentManager().popBackStack(null, 1);
        this.activity.resetToolbar();
        this.activity.dismissPopups();
        this.activity.closeMenus();
        this.activity.hideKeyboard();
    }

    @Override
    @Subscribe
    public final void visit(HideAllTabsEvent event) {
        for (Tab it : (List<Tab>) activity.tabManager.getTabs()) {
            it.setVisible(false);
        }
    }

    @Override
    @Subscribe
    public final void visit(HintDismissEvent event) {
        this.activity.hintVisible = false;
    }

    @Override
    @Subscribe
    public final void visit(HintShowEvent event) {
        this.activity.hintVisible = true;
    }

    @Override
    @Subscribe
    public final void visit(IntEvent event) {
        // State 2 makes the content INVISIBLE (4); any other state makes it VISIBLE (0).
        this.activity.getContentView().setVisibility(event.value == 2 ? 4 : 0);
    }

    @Override
    @Subscribe
    public final void visit(IntSetting event) {
        if (event.value == DisplayMode.modeOne) {
            this.activity.showOverlay();
        } else if (event.value == DisplayMode.modeTwo) {
            this.activity.hideOverlay();
        }
    }

    @Override
    @Subscribe
    public final void visit(IntValue event) {
        BrowserActivity.access$3000(this.activity, event.value);
    }

    @Override
    @Subscribe
    public final void visit(IntentHolder event) {
        this.activity.handleIntent(event.intent, event.extra);
    }

    @Override
    @Subscribe
    public final void visit(ItemHolder event) {
        this.activity.closeMenus();
        this.activity.showPopup(event.popup);
    }

    @Override
    @Subscribe
    public final void visit(ItemRefreshedEvent event) {
        this.activity.resetToolbar();
        this.activity.dismissPopups();
        this.activity.tabIndicator.refresh();
        this.visit(event.tab, true);
        this.activity.progressBar.update(event.tab);
        if (this.activity.overlay != null) {
            this.activity.overlay.onTabChanged();
        }
        // The waiting action runs after the new tab's UI has been refreshed above, and is cleared
        // so it runs at most once.
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
        this.activity.searchController.update();
    }

    @Override
    @Subscribe
    public final void visit(ItemUpdateTask event) {
        NavigationRequestBuilder navigationRequest = NavigationRequest.builder(event.item.getUrl());
        navigationRequest.origin = AnalyticsKeys.BOOKMARK;
        EventBus.postOnMainThread(navigationRequest.build());
    }

    @Override
    @Subscribe
    public final void visit(LowMemoryEvent event) {
        // Caches are cleared only on API 14 and above, before the activity's own low-memory
        // handling.
        if (Build.VERSION.SDK_INT >= 14) {
            this.activity.getApplication().onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        }
        this.activity.onLowMemory();
    }

    @Override
    @Subscribe
    public final void visit(ModelHolder event) {
        this.activity.showPopup(event.model);
    }

    @Override
    @Subscribe
    public final void visit(NamedNode event) {
        this.activity.hideKeyboard();
        this.activity.closeMenus();
        String url = this.activity.tabManager.getCurrentTab().getUrl();
        BookmarkRequest request = BookmarkRequest.create(SimpleBookmarkItem.create(event.title, url));
        request.folder = event.folder;
        EventBus.postOnMainThread(TransitionParams.builder(request.build()).build());
    }

    @Override
    @Subscribe
    public final void visit(NamedText event) {
        BrowserActivity.access$3600(this.activity, event.text);
    }

    @Override
    @Subscribe
    public final void visit(NavigateHomeEvent event) {
        this.activity.goHome();
    }

    @Override
    @Subscribe
    public final void visit(NavigationRequest event) {
        Tab currentTab = this.activity.tabManager.getCurrentTab();
        // Remembers the tab a link navigation starts from, so DownloadInitEvent can return to it.
        // TabSelectEvent clears it when that tab is named.
        if (event.origin == AnalyticsKeys.LINK && event.targets(currentTab)) {
            this.activity.pendingReturnTab = currentTab;
        }
    }

    @Override
    @Subscribe
    public final void visit(NavigationVisibilityEvent event) {
        BrowserActivity.access$1100(this.activity);
    }

    @Override
    @Subscribe
    public final void visit(NonInstantiable event) {
        if (this.activity.pageMenu != null) {
            this.activity.pageMenu.close();
        }
    }

    @Override
    @Subscribe
    public final void visit(NotificationOpenEvent event) {
        BrowserActivity.access$3900(this.activity, event.url, AnalyticsKeys.NOTIFICATION);
    }

    @Override
    @Subscribe
    public final void visit(OptionalTask event) {
        this.resetState();
        // A null action is allowed; only the state reset then runs.
        if (event.action != null) {
            event.action.run();
        }
    }

    @Override
    @Subscribe
    public final void visit(PageLoadEvent event) {
        // Page loads in background tabs do not touch the shared toolbar or progress bar.
        if (event.tab.isActive()) {
            if (this.activity.getConfig().trackPageLoads) {
                BrowserActivity.access$4200(this.activity, event.tab);
            }
            this.visit(event.tab);
            this.activity.progressBar.update(event);
        }
    }

    @Override
    @Subscribe
    public final void visit(PageOpenEvent event) {
        NavigationRequestBuilder navigationRequest = NavigationRequest.builder(event.page.getUrl());
        navigationRequest.origin = AnalyticsKeys.FEED;
        EventBus.postOnMainThread(navigationRequest.build());
    }

    @Override
    @Subscribe
    public final void visit(PendingCheck event) {
        // An existing tab that matches the URL is reused. A non-Webview tab reloads the URL, while
        // a Webview tab is only made visible again.
        Tab foundTab = BrowserActivity.access$2800(this.activity, event.url, event.checker);
        if (foundTab != null) {
            this.activity.tabManager.setCurrentTab(foundTab);
            if (foundTab.getPageEngine() != PageEngine.Webview) {
                foundTab.load(event.url, null, AnalyticsKeys.EXTERNAL);
            } else {
                foundTab.setVisible(true);
            }
        } else {
            this.activity.openUrl(event.url, AnalyticsKeys.EXTERNAL);
        }
    }

    @Override
    @Subscribe
    public final void visit(PendingUiEvent event) {
        CameraManager.execute(new PendingUiTask(this, event));
    }

    @Override
    @Subscribe
    public final void visit(RateDialogEvent event) {
        // Extras select the openUrl path with flags; otherwise the URL opens in a new tab.
        if (event.extra != null) {
            this.activity.openUrl(event.url, event.extra, null, event.flags);
        } else {
            this.activity.openInNewTab(event.url);
        }
    }

    @Override
    @Subscribe
    public final void visit(RecentlyClosedEvent event) {
        this.activity.dismissPopups();
        this.activity.closeMenus();
        BrowserActivity activity = this.activity;
        RecentlyClosedTabs.load();
        // Closed tabs are loaded first, and the dialog opens only when there is at least one
        // entry.
        if (!RecentlyClosedTabs.instance.entries.isEmpty()) {
            new RecentlyClosedDialog(activity).show();
        }
    }

    @Override
    @Subscribe
    public final void visit(RefHolder event) {
        BrowserActivity activity = this.activity;
        DialogFragment dialog = event.target;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Only one dialog tagged "dialog" is shown at a time; any earlier one is dismissed first.
        DialogFragment previous = (DialogFragment) fragmentManager.findFragmentByTag("dialog");
        if (previous != null) {
            previous.dismiss();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack((String) null);
        dialog.show(transaction, "dialog");
        // Runs the show transaction now, so the dialog is attached before this handler returns.
        fragmentManager.executePendingTransactions();
    }

    @Override
    @Subscribe
    public final void visit(Range event) {
        this.activity.dismissPopups();
        this.activity.closeMenus();
        this.activity.progressBar.update();
    }

    @Override
    @Subscribe
    public final void visit(ResetEvent event) {
        this.activity.reset();
    }

    @Override
    @Subscribe
    public final void visit(ResourceTriple event) {
        this.activity.pageType = event.second;
        if (event.first == PageType.OperaPage) {
            this.activity.showToolbar(false);
        }
        this.activity.progressBar.update(event);
    }

    @Override
    @Subscribe
    public final void visit(RestartEvent event) {
        BrowserActivity.access$1200(this.activity);
        this.activity.setLayoutFrozen(false);
    }

    @Override
    @Subscribe
    public final void visit(SearchCloseEvent event) {
        // Nothing to do for this event.
    }

    @Override
    @Subscribe
    public final void visit(SearchRefreshEvent event) {
        this.activity.searchBar.refresh();
    }

    @Override
    @Subscribe
    public final void visit(SelectionChange event) {
        if (this.activity.searchController.isReady()) {
            this.activity.tabManager.getCurrentTab().setSearchEngine(SearchEngineManager.getInstance().current);
            if (BrowserActivity.access$6000(this.activity)) {
                if (this.activity.suggestionPopup != null) {
                    SuggestionPopup webWindowSuggestionPopup = this.activity.suggestionPopup;
                    BrowserActivity activity = this.activity;
                    SearchEngineManager engineManager = SearchEngineManager.getInstance();
                    webWindowSuggestionPopup.adapter.setMaxCount(SearchEngineManager.getMaxSuggestions());
                    SuggestionSession suggestionSession = webWindowSuggestionPopup.presenter;
                    NativeSuggestionManager manager = engineManager.getSuggestionManager();
                    // Outstanding native suggestion work on the old manager is cancelled before
                    // the session switches managers.
                    if (suggestionSession.manager != manager) {
                        NativeSuggestionManager.nativeCancel(suggestionSession.manager.nativeHandle);
                        suggestionSession.manager = manager;
                    }
                    SuggestionProvider provider = engineManager.getSuggestionProvider(activity);
                    if (provider != webWindowSuggestionPopup.recyclerView.getAdapter()) {
                        // With no provider, the empty view is hidden. With a provider and no
                        // suggestions yet, the empty view is shown.
                        if (provider == null) {
                            webWindowSuggestionPopup.emptyView.setVisibility(View.GONE);
                        }
                        webWindowSuggestionPopup.recyclerView.setAdapter(provider);
                        if (provider != null && webWindowSuggestionPopup.adapter.isEmpty()) {
                            webWindowSuggestionPopup.emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Suggestions are refreshed when there is no popup, the popup is not dirty, or the
                // event forces it.
                if (this.activity.suggestionPopup == null || !this.activity.suggestionPopup.dirty || event.force) {
                    this.activity.showSuggestions();
                    this.activity.updateOmnibar();
                }
            }
        }
    }

    @Override
    @Subscribe
    public final void visit(SettingEvent event) {
        // Layout, fullscreen and theme keys are handled directly. The three night_mode keys fall
        // through to apply the night mode controller, and any other key returns without action.
        if (event.key.equals("app_layout")) {
            BrowserActivity.access$5500(this.activity);
        } else if (event.key.equals("fullscreen")) {
            this.activity.updateFullscreen();
        } else if (!event.key.equals("night_mode")) {
            if (!event.key.equals("night_mode_brightness")) {
                if (!event.key.equals("night_mode_sunset")) {
                    if (event.key.equals("app_theme")) {
                        IoUtils.recreateActivity(this.activity);
                    }
                    return;
                }
            }
        }
        this.activity.nightModeController.apply();
    }

    @Override
    @Subscribe
    public final void visit(SimpleDownloadRequest event) {
        this.activity.downloadTracker.show(event.download);
        if (event.download.status == DownloadStatus.COMPLETED) {
            this.visit(event.download, true);
        }
    }

    @Override
    @Subscribe
    public final void visit(SnackbarActionHolder event) {
        SnackbarManager snackbarManager = this.activity.updateChecker;
        Snackbar snackbar = event.snackbar;
        // The bar is hidden only when the named snackbar is the one currently shown.
        if (snackbarManager.current != null) {
            if (snackbarManager.current.equals(snackbar)) {
                snackbarManager.bar.hide();
            }
        }
    }

    @Override
    @Subscribe
    public final void visit(SnackbarActionView event) {
        SnackbarManager snackbarManager = this.activity.updateChecker;
        Snackbar snackbar = event.snackbar;
        // A dismissed snackbar that is on screen advances the queue; one still waiting is simply
        // dropped from it.
        if (snackbarManager.isShowing(snackbar)) {
            snackbarManager.showNext();
        } else {
            snackbarManager.queue.remove(snackbar);
        }
    }

    @Override
    @Subscribe
    public final void visit(SnackbarDismissHolder event) {
        SnackbarManager snackbarManager = this.activity.updateChecker;
        Snackbar snackbar = event.snackbar;
        if (snackbarManager.isShowing(snackbar)) {
            snackbarManager.refresh(snackbar);
        }
    }

    @Override
    @Subscribe
    public final void visit(SnackbarVisibilityTask event) {
        SnackbarManager snackbarManager = this.activity.updateChecker;
        Snackbar snackbar = event.snackbar;
        boolean visible = event.visible;
        MainThread.init();
        snackbar.enqueued = true;
        snackbar.urgent = visible;
        // With no bar attached yet, every snackbar is queued regardless of urgency.
        if (snackbarManager.bar == null) {
            snackbarManager.queue.add(snackbar);
        } else if (snackbarManager.current == null) {
            snackbarManager.show(snackbar);
        } else if (visible) {
            // An urgent snackbar takes the head of the queue, replacing an urgent one already
            // waiting there, so at most one urgent entry waits. Then the queue advances at once.
            if (snackbarManager.queue.size() > 0 && ((Snackbar) snackbarManager.queue.get(0)).urgent) {
                snackbarManager.queue.remove(0);
            }
            snackbarManager.queue.add(0, snackbar);
            snackbarManager.showNext();
        } else {
            snackbarManager.queue.add(snackbar);
        }
    }

    @Override
    @Subscribe
    public final void visit(StartPageReloadEvent event) {
        // Posting defers the reload until after the current event dispatch finishes.
        handler.post(new ReloadStartPageTask(this));
    }

    @Override
    @Subscribe
    public final void visit(StringHolder2 event) {
        this.activity.openUrl(event.name, AnalyticsKeys.UI);
    }

    @Override
    @Subscribe
    public final void visit(StringPair event) {
        BrowserActivity.access$4400(event.first, event.second);
    }

    @Override
    @Subscribe
    public final void visit(StyleKind event) {
        switch (event.code) {
            case 1:
                // When the tabs overview is showing the current tab, this item does nothing;
                // otherwise it posts IntValue.
                if (this.activity.tabsOverview.visible && event.flags == TabFlag.CURRENT) {
                    break;
                }
                EventBus.postOnMainThread(new IntValue(event.flags));
                break;
            case 3:
                // When the overview shows the current tab, the app goes back and closes the
                // overview instead of posting IntValue.
                if (this.activity.tabsOverview.visible && event.flags == TabFlag.CURRENT) {
                    EventBus.postOnMainThread(new GoBackEvent());
                    this.activity.tabsOverview.hide();
                    break;
                }
                EventBus.postOnMainThread(new IntValue(event.flags));
                break;
            case 4:
                BrowserActivity.access$6800(this.activity);
                break;
            case 5:
                BrowserActivity.showFragment(new DataSavingsFragment());
                break;
            case 6:
                SyncedFavoritesFragment._newInstance();
                break;
            case 7:
                this.activity.closeMainMenu();
                break;
            case 8:
                BrowserActivity.showFragment((Fragment) new SavedPagesFragment());
                break;
            case 9:
                AppServices.getRecommendationsController().show();
                break;
            case 10:
                this.activity.closeMainMenu();
                EventBus.postOnMainThread(new RefHolder(NightModeDialogFragment.newInstance()));
                break;
            default:
                break;
        }
    }

    @Override
    @Subscribe
    public final void visit(TabCountChangedEvent event) {
        this.activity.tabIndicator.refresh();
    }

    @Override
    @Subscribe
    public final void visit(TabGalleryEvent event) {
        BrowserActivity.access$5800(activity);
    }

    @Override
    @Subscribe
    public final void visit(TabHolder2 event) {
        Tab tab = event.tab;
        if (tab != null) {
            // The snackbar text depends on whether the new tab's privacy mode differs from the
            // current tab's. In compact layout the action label is 0.
            boolean privacyChanged = this.activity.tabManager.getCurrentTab().getPrivacyMode() != tab.getPrivacyMode();
            BrowserActivity activity = this.activity;
            boolean compact = LayoutConfig.isCompact();
            Snackbar.make(activity, compact ? 2131558778 : privacyChanged ? 2131558504 : 2131558503)
                    .setAction(!compact ? 2131558505 : 0, 2131559101, new TabSnackbarListener(this, tab))
                    .show(true);
        }
    }

    @Override
    @Subscribe
    public final void visit(TabHolder3 event) {
        BrowserActivity.access$4700(this.activity, event.tab);
    }

    @Override
    @Subscribe
    public final void visit(TabIndexEvent event) {
        if (event.tab.isActive()) {
            this.visit(event.progress);
        }
    }

    @Override
    @Subscribe
    public final void visit(TabMoveEvent event) {
        this.activity.tabIndicator.refresh();
        if (event.tab.isActive()) {
            this.visit(event.tab, false);
        }
    }

    @Override
    @Subscribe
    public final void visit(TabNavigationEvent event) {
        if (event.tab.isActive()) {
            this.activity.progressBar.update(event.tab, event.url, event.title, event.navigationType);
        }
    }

    @Override
    @Subscribe
    public final void visit(TabRefreshEvent event) {
        if (event.tab.isActive()) {
            this.activity.progressBar.update();
        }
    }

    @Override
    @Subscribe
    public final void visit(TabResizeEvent event) {
        if (event.tab.isActive()) {
            BrowserActivity.access$3100(this.activity, event.history, event.navigationInfo, true);
        }
    }

    @Override
    @Subscribe
    public final void visit(TabSelectEvent event) {
        if (event.tab == this.activity.pendingReturnTab) {
            this.activity.pendingReturnTab = null;
        }
        this.activity.tabIndicator.refresh();
    }

    @Override
    @Subscribe
    public final void visit(TabUrlEvent event) {
        if (event.tab.isActive()) {
            BrowserActivity.access$3400(this.activity, event.tab, event.pageState);
        }
    }

    @Override
    @Subscribe
    public final void visit(TargetHolder event) {
        CameraManager.execute(new ShowPhotoViewTask(this, event));
    }

    @Override
    @Subscribe
    public final void visit(ThemeChooserEvent event) {
        ViewGroup frameLayout = (ViewGroup) this.activity.findViewById(R.id.pop_menu);
        this.activity.showPopup(ThemeChooserPopup.create(frameLayout, false));
    }

    @Override
    @Subscribe
    public final void visit(TitleEvent event) {
        Tab tab = this.activity.tabManager.getCurrentTab();
        BrowserActivity activity = this.activity;
        // An empty event title falls back to the current tab's title.
        String text = TextUtils.isEmpty(event.title) ? tab.getTitle() : event.title;
        String url = tab.getUrl();
        String referrer = tab.getReferrerUrl();
        int dimensionPixelSize = activity.getResources().getDimensionPixelSize(R.dimen.favicon_size_desired);
        int dimensionPixelSize2 = activity.getResources().getDimensionPixelSize(R.dimen.margin);
        float dimension = activity.getResources().getDimension(R.dimen.favicon_corner_radius);
        // The icon is requested at the desired favicon size less the margin; for example, 48 px
        // and 8 px would give 40 px.
        int i = dimensionPixelSize - dimensionPixelSize2;
        String iconUrl = PulsatingLoadingView.iconUrlFor(url);
        // The page URL is tried first for an icon, then the referrer; with neither, the shortcut
        // is added without an icon.
        if (TextUtils.isEmpty(iconUrl) && (!TextUtils.isEmpty(referrer))) {
            iconUrl = PulsatingLoadingView.iconUrlFor(referrer);
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.load(activity, iconUrl, i, i, new BitmapCallback(activity, dimension, dimensionPixelSize, text, url));
        } else {
            activity.addShortcut(text, url);
        }
    }

    @Override
    @Subscribe
    public final void visit(ToggleOption event) {
        if (this.activity.pageMenu != null) {
            this.activity.pageMenu.update(event.option);
            if (event.updateActionBar) {
                this.activity.actionBar.applyState(this.activity.searchBar.getState());
            }
        }
    }

    @Override
    @Subscribe
    public final void visit(ToolbarResetEvent event) {
        this.activity.resetToolbar();
    }

    @Override
    @Subscribe
    public final void visit(ToolbarVisibilityEvent event) {
        // Pages of type GLUI keep their menus open when the toolbar hides.
        if (!event.visible && this.activity.pageType != PageType.GLUI) {
            this.activity.closeMenus();
        }
    }

    @Override
    @Subscribe
    public final void visit(TransitionParams event) {
        if (!event.deferred) {
            BrowserActivity.access$3300(this.activity, event);
        } else {
            // A deferred transition is posted to run after the current event dispatch rather than
            // inline.
            handler.post(new RestorePendingTabTask(this, event));
        }
    }

    @Override
    @Subscribe
    public final void visit(ViewStateEvent event) {
        // Only an expanded action bar is collapsed when the view is hidden.
        if (event.state == ViewState.HIDDEN && this.activity.actionBar.mode == ActionBarMode.EXPANDED) {
            this.activity.setActionBarMode(ActionBarMode.NORMAL);
        }
    }
}
