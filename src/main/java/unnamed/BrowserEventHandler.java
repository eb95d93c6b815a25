/*
 * Routes app event-bus events to the browser activity: each subscribed visit overload handles one
 * event type and mostly forwards to methods, fields or static helpers of the BrowserActivity it
 * holds. Three private helpers are shared by several handlers. visit(Tab) refreshes the address
 * bar and progress. visit(Tab, boolean) also picks the current search engine and restyles the bars
 * for private mode. visit(DownloadBase, boolean) finishes a completed download. State carried
 * between events: pendingAction, stored by the FlagHolder handler and run once on
 * ItemRefreshedEvent, and the activity's pendingTab, set on UrlIntent, read on TabDownloadEvent
 * and cleared on TabSelectEvent.
 */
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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.doffman.dragarea.DragArea;
import com.opera.android.Dimmer;
import com.opera.android.OnboardingFragment;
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

/**
 * Event subscriber bound to one BrowserActivity for its whole life; every handler reads or changes
 * that activity's views, managers and flags, so it must be used on the activity's UI thread.
 */
final class BrowserEventHandler extends EventRouter {

    /**
     * Handler on the looper of the thread that builds this object; StartPageReloadEvent and
     * deferred TransitionParams post tasks to it, so that work runs on a later loop turn rather
     * than inside the current event dispatch.
     */
    private final Handler handler = new Handler();
    final BrowserActivity activity;
    /**
     * Set by visit(FlagHolder) when the tab refresh must wait for a new tab to open;
     * visit(ItemRefreshedEvent) runs it once and sets it back to null, so later tab refreshes do
     * not repeat it.
     */
    private Runnable pendingAction;

    private BrowserEventHandler(BrowserActivity activity) {
        this.activity = activity;
    }

    // Accessor constructor used by the activity.
    BrowserEventHandler(BrowserActivity activity, byte marker) {
        // The marker byte is ignored; this only delegates to the private constructor.
        this(activity);
    }

    /**
     * Follows up a denied permission request held in the helper's pendingRequest. It adds one to
     * the stored denial count, then picks one of three paths. With a previous count of 0 the new
     * count is 1: if the system says a rationale should show and a rationale string exists, a
     * rationale dialog opens, otherwise the permission is requested natively again. With a
     * previous count of 1 or more and no rationale, a dialog offers the settings action instead.
     */
    @Override
    @Subscribe
    public final void visit(ActionHolder message) {
        PermissionHelper someManager = AppServices.getPermissionHelper();
        Activity activity = this.activity;
        PendingAction action = message.action;
        String permission = someManager.pendingRequest.permission;
        int requestCode = someManager.pendingRequest.requestCode;
        // The new count is written back at once under the permission string as the preference key,
        // so the next denial of the same permission reads it as its previous count.
        int count = someManager.getDenialCount(permission) + 1;
        someManager.preferences.edit().putInt(permission, count).apply();
        boolean showRationale = android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        // A zero rationaleRes means no rationale text exists, so this branch is skipped even when
        // the system asks for one. A zero titleRes gives the dialog an empty title.
        if (showRationale && (someManager.pendingRequest.rationaleRes != 0)) {
            OperaDialog operaDialog = new OperaDialog(activity);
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
            // Reached on a first denial without a rationale, and also whenever a rationale is due
            // but rationaleRes is 0.
            PermissionHelper.requestPermissionsNative(activity, permission, requestCode);
        }
    }

    @Override
    @Subscribe
    @TargetApi(11)
    public final void visit(ActionModeHolder event) {
        // A finished event starts nothing. Otherwise the started ActionMode is stored back into
        // the event, so the code that posted it can read it. Activity.startActionMode needs API
        // 11, hence the TargetApi annotation.
        if (!event.finished) {
            event.actionMode = this.activity.startActionMode(event.callback);
        }
    }

    /**
     * Runs once the activity has launched. The reminder check reads the ad_filter_supported
     * resource. When that is false, only event.flag decides; when it is true,
     * OnboardingFragment.shouldShowAdBlock(false) must also return false.
     */
    @Override
    @Subscribe
    public final void visit(ActivityLaunchInfo event) {
        // The update reminder is scheduled only for a launch without an external URL, and, where
        // ad filtering is supported, only when the ad blocking onboarding is not to be shown.
        if (!event.flag && (this.activity.getResources().getBoolean(R.bool.ad_filter_supported)
                ? !OnboardingFragment.shouldShowAdBlock(false) : true)) {
            ClosedTabTimer.schedule(this.activity);
        }
        // The returned manager is discarded; the call is made before
        // ImageCacheManager.onCacheReady.
        AppServices.getImageCacheManager(this.activity.getSupportFragmentManager());
        ImageCacheManager.onCacheReady();
    }

    @Override
    @Subscribe
    public final void visit(ActivityRefreshEvent event) {
        // Reapplies the activity's theme on every refresh event.
        BrowserActivity.applyTheme(this.activity);
    }

    @Override
    @Subscribe
    public final void visit(RectHolder event) {
        // The omnibar's plus button: the "add to" popup opens at the button.
        BrowserActivity.showAddToPopup(this.activity, event.bounds);
    }

    @Override
    @Subscribe
    public final void visit(BooleanOption event) {
        // The loading indicator receives the whole event.
        this.activity.loadingIndicator.onHintsToggled(event);
    }

    @Override
    @Subscribe
    public final void visit(BooleanHolder event) {
        // true enters fullscreen and false leaves it, so the same event type drives both
        // directions.
        if (event.value) {
            BrowserActivity.enterFullscreen(this.activity);
        } else {
            BrowserActivity.exitFullscreen(this.activity);
        }
    }

    @Override
    @Subscribe
    public final void visit(BrowserCallbackEvent event) {
        Dimmer dimmer = (Dimmer) this.activity.findViewById(R.id.dimmer);
        // The same event callback goes to dim and undim, so each undim names the callback its dim
        // was given.
        if (event.added) {
            dimmer.dim(event.callback);
        } else {
            dimmer.undim(event.callback);
        }
    }

    @Override
    @Subscribe
    public final void visit(SplashDismissEvent event) {
        DeferredLoader loader = this.activity.messageListener;
        // The flag is set before loadIfReady so that check already sees the splash as gone.
        loader.loaded = true;
        loader.loadIfReady();
    }

    @Override
    @Subscribe
    public final void visit(CloseMenusEvent event) {
        // Closes every open menu of the activity.
        this.activity.closeMenus();
    }

    /**
     * Refreshes only the address text, the loading state and the progress bar of the given tab. It
     * is used for visible tabs by PageLoadEvent, and by visit(Tab, true) after a tab switch. The
     * last argument false differs from TabResizeEvent, which passes true.
     */
    private void visit(Tab tab) {
        this.activity.searchBar.setText(tab.getDisplayUrl());
        this.activity.searchBar.setLoading(tab.isLoading());
        BrowserActivity.updateLoadProgress(this.activity, tab.getProgress(), tab.getMaxProgress(), false);
    }

    /**
     * Brings the toolbar in line with a tab. flag is true from ItemRefreshedEvent and false from
     * TabMoveEvent. The engine starts from the selected history entry's link pattern, or null. If
     * that is null or ready, it is replaced by the tab's own engine, or by null for a search URL
     * when flag is false and the new search bar is on. The manager's default engine is then used
     * whenever the candidate is null or ready; only a candidate that is not ready is kept.
     */
    private void visit(Tab tab, boolean flag) {
        LinkMatch searchQuery = tab.getSelectedEntry();
        SearchEngine searchEngine;
        if (searchQuery != null) {
            searchEngine = SearchEngineManager.getInstance().findEngine(LinkPattern.getSource(searchQuery.pattern));
        }
        else {
            searchEngine = null;
        }
        if (searchEngine == null || searchEngine.isReady()) {
            if (!flag && NewSearchBar.isEnabled() && UrlUtils.isSearchUrl(tab.getUrl())) {
                searchEngine = null;
            }
            else {
                searchEngine = tab.getSearchEngine();
            }
        }
        SearchEngine currentEngine = searchEngine == null || searchEngine.isReady()
                ? SearchEngineManager.getInstance().getDefaultEngine() : searchEngine;
        SearchEngineManager.getInstance().setCurrentEngine(currentEngine);
        // The add button shows for pages that can be added (setText refreshes the buttons).
        this.activity.searchBar.setVisible(tab.canBookmark());
        this.activity.searchBar.setText(tab.getDisplayUrl());
        this.activity.searchBar.setMode(tab.getSecurityLevel());
        BrowserActivity.updateUrlField(this.activity, tab, tab.getUrl());
        BrowserActivity.updateLoadProgress(this.activity, tab.getProgress(), tab.getMaxProgress(), false);
        boolean isPrivate = tab.getPrivacy() == PrivacyMode.Private;
        ActionBar actionBar = this.activity.actionBar;
        // actionBar.selected holds the privacy last applied, so the view lookups and redraws run
        // only when the tab's privacy differs from it.
        if (isPrivate != actionBar.selected) {
            actionBar.selected = isPrivate;
            ((PrivateStateButton) actionBar.findViewById(2131493255)).setPrivateMode(isPrivate);
            ((PrivateStateButton) actionBar.findViewById(2131493256)).setPrivateMode(isPrivate);
            ((PrivateStateButton) actionBar.findViewById(2131493257)).setPrivateMode(isPrivate);
            ((PrivateStateButton) actionBar.findViewById(2131493264)).setPrivateMode(isPrivate);
            ((PrivateStateButton) actionBar.findViewById(2131493265)).setPrivateMode(isPrivate);
            // The view with this id may be a PrivateFrameLayout or a StylingImageView, so its type
            // is checked. The frame layout is redrawn only when its own stored state changes.
            if (actionBar.findViewById(2131493266) instanceof PrivateFrameLayout) {
                PrivateFrameLayout layout = (PrivateFrameLayout) actionBar.findViewById(2131493266);
                if (isPrivate != layout.privateState) {
                    layout.privateState = isPrivate;
                    layout.refreshDrawableState();
                }
            } else {
                ((StylingImageView) actionBar.findViewById(2131493266)).setChecked(isPrivate);
            }
            actionBar.updateBackground();
            actionBar.refreshDrawableState();
        }
        BottomNavigationBar bottomBar = this.activity.bottomNavBar;
        // hasCheckedState holds the last privacy applied to the bottom bar. Only children that are
        // OrientationButton instances get the new mode; other orientable children are skipped.
        if (isPrivate != bottomBar.hasCheckedState) {
            bottomBar.hasCheckedState = isPrivate;
            for (Object button : (List<Object>) bottomBar.orientableChildren) {
                if (button instanceof OrientationButton) {
                    ((OrientationButton) button).setPrivateMode(isPrivate);
                }
            }
            bottomBar.refreshDrawableState();
        }
        // Only a tab switch also refreshes text and progress through visit(Tab), updates the tab
        // UI and ends running search bar animations.
        if (flag) {
            this.visit(tab);
            this.activity.updateTabUi();
            this.activity.searchBar.finishAnimations();
        }
    }

    /**
     * Finishes a completed download. flag true refreshes its tracker entry first;
     * SimpleDownloadRequest passes true, while DownloadProgressEvent passes false because it has
     * already refreshed the entry.
     */
    private void visit(DownloadBase download, boolean flag) {
        if (flag) {
            this.activity.downloadTracker.refresh(download);
        }
        AppServices.getDownloadManager();
        Context context = this.activity;
        // Document tree files have no file URI to scan, so only other files are announced to the
        // media scanner.
        if (!(download.file instanceof DocumentOperaFile)) {
            try {
                Uri uri = download.file.getUri();
                // The MEDIA_SCANNER_SCAN_FILE broadcast carries the file's URI as its data.
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
            } catch (ActivityNotFoundException e) {
                // No media scanner to notify.
            }
        }
        // The finished notice is shown whether or not a scan broadcast was sent.
        BrowserActivity.showDownloadFinished(this.activity, download);
    }

    @Override
    @Subscribe
    public final void visit(CrashEvent event) {
        // get(-1) on an empty LinkedList throws IndexOutOfBoundsException, so this event always
        // ends in an uncaught exception on the dispatching thread.
        new LinkedList<>().get(-1);
    }

    @Override
    @Subscribe
    public final void visit(TabFocusEvent event) {
        // A tab closed before the event is handled is ignored rather than activated.
        if (!event.tab.isClosed()) {
            this.activity.tabManager.activateTab(event.tab);
        }
    }

    @Override
    @Subscribe
    public final void visit(DialogTypeEvent event) {
        ViewGroup frameLayout = (ViewGroup) this.activity.findViewById(R.id.pop_menu);
        PopupHost popup;
        // Each of the three default-browser dialog types maps to its popup, built inside the
        // pop_menu container. Any other type leaves popup null, and nothing is shown.
        switch (event.type) {
            case AutomaticSetDefault:
                popup = DefaultBrowserPopup.createPopup(frameLayout);
                break;
            case SettingsSetDefault:
                popup = DefaultBrowserSetAlwaysPopup.createPopup(frameLayout);
                break;
            case ClearDefault:
                popup = ClearDefaultBrowserPopup.createPopup(frameLayout);
                break;
            default:
                popup = null;
                break;
        }
        if (popup != null) {
            this.activity.showPopupView(popup);
        }
    }

    @Override
    @Subscribe
    public final void visit(PopupDismissedEvent event) {
        // Only a dismissal of the popup currently recorded clears it, so a late dismissal of an
        // older popup cannot clear a newer one.
        if (this.activity.currentPopup == event.host) {
            BrowserActivity.clearCurrentPopup(this.activity);
        }
    }

    @Override
    @Subscribe
    public final void visit(DownloadEvent event) {
        // Shows the download in the tracker.
        this.activity.downloadTracker.show(event.download);
    }

    @Override
    @Subscribe
    public final void visit(DownloadFinishedEvent event) {
        // The finish event cancels the tracker entry; DownloadStartedEvent does the same.
        this.activity.downloadTracker.cancel(event.download);
    }

    @Override
    @Subscribe
    public final void visit(TabDownloadEvent event) {
        // Skipped while the activity is finishing.
        if (!this.activity.isFinishing()) {
            Tab tab = event.tab;
            // This applies only to a tab with no history. If the tab came from a link, is current,
            // the tab that opened it is still open, and links do not open in the background, the
            // browser switches back to that tab before posting CloseDownloadTabEvent.
            if (tab.getEntryList().size() == 0) {
                if ((tab.getOrigin() == AnalyticsKeys.LINK) && (this.activity.tabManager.getActiveTab() == tab)
                        && (this.activity.pendingTab != null) && (!this.activity.pendingTab.isClosed())
                        && AppSettings.getSettings().getTabDisposition() != TabDisposition.BACKGROUND) {
                    this.activity.tabManager.activateTab(this.activity.pendingTab);
                }
                // Posted for every tab with an empty history, whether or not the switch happened;
                // visit(CloseDownloadTabEvent) then closes that tab.
                EventBus.postOnMainThread(new CloseDownloadTabEvent(tab));
            }
        }
    }

    @Override
    @Subscribe
    public final void visit(DownloadProgressEvent event) {
        this.activity.downloadTracker.refresh(event.download);
        // On completion, only downloads marked openWhenDone are finished here. flag is false
        // because the entry was refreshed on the line above.
        if (event.progress == TaskStatus.COMPLETED && event.download.openWhenDone) {
            this.visit(event.download, false);
        }
    }

    @Override
    @Subscribe
    public final void visit(DownloadRequestEvent event) {
        // Both confirmed and granted must be true. The download dialog is shown through the
        // source's listener, together with the listener's tab.
        if (event.confirmed && event.granted) {
            BrowserCallbacks callbacks = event.source.getListener();
            callbacks.showDialog(new DownloadController(this.activity, event.download, callbacks.getTab()));
        }
    }

    @Override
    @Subscribe
    public final void visit(DownloadNotificationDeletedEvent event) {
        DownloadTracker downloadTracker = this.activity.downloadTracker;
        DownloadBase download = event.download;
        // The download is paused first. Its progress entry, if one exists, is then marked done; a
        // missing entry is skipped.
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
        // Only ACTIVE downloads that the tracker does not hide can update their progress
        // notification.
        if (event.download.status == TaskStatus.ACTIVE) {
            DownloadTracker downloadTracker = this.activity.downloadTracker;
            DownloadBase download = event.download;
            if (!downloadTracker.isHidden(download)) {
                DownloadProgress downloadProgress = (DownloadProgress) downloadTracker.progressMap.get(download);
                // getProgress() is scaled by 100 and truncated, so 0.429 gives 42.
                int percent = (int) (100.0 * download.getProgress());
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Skip the update when nothing changed or the last one was less than a second ago.
                boolean unchanged = downloadProgress != null
                        && (downloadProgress.lastPercent == percent && download.totalBytes > 0L
                        || elapsedRealtime - downloadProgress.lastTime < 1000L);
                // shouldNotify must also agree before the notification is updated.
                if (!unchanged && DownloadTracker.shouldNotify(download)) {
                    downloadTracker.notifyProgress(download);
                }
            }
        }
    }

    @Override
    @Subscribe
    public final void visit(PullSpinnerHideEvent event) {
        // Ends the pull spinner's animation.
        this.activity.getPullSpinner().finish();
    }

    @Override
    @Subscribe
    public final void visit(CameraClosedEvent event) {
        // A short toast with a fixed string resource.
        Toast.makeText(this.activity, 2131558674, Toast.LENGTH_SHORT).show();
    }

    @Override
    @Subscribe
    public final void visit(Event event) {
        // Only STARTED ad events dismiss the current popup; other types are ignored.
        if (event.type == AdEventType.STARTED) {
            this.activity.dismissPopupView();
        }
    }

    @Override
    @Subscribe
    public final void visit(FacebookPopupEvent event) {
        // The Facebook popup is built inside the pop_menu container and shown as the current
        // popup.
        ViewGroup frameLayout = (ViewGroup) this.activity.findViewById(R.id.pop_menu);
        this.activity.showPopupView(FacebookPopup.create(frameLayout));
    }

    @Override
    @Subscribe
    public final void visit(FavoriteMenuState event) {
        // hasFavorite true slides the toolbar away and fades in the drop buttons for the dragged
        // item. false reverses this, and it expects an earlier true event to have inflated
        // updater.buttons.
        if (event.hasFavorite) {
            DropButtonsLayoutUpdater dropButtonsLayoutUpdater = this.activity.toolbarLayout;
            DragArea dragArea = (DragArea) this.activity.findViewById(R.id.drag_area);
            // The ViewStub is inflated only on the first show. The result stays in
            // updater.buttons, and each DragAreaDropButton inside it is given a ButtonAreaConsumer
            // bound to the drag area.
            if (dropButtonsLayoutUpdater.buttons == null) {
                dropButtonsLayoutUpdater.buttons = (DragAreaDropButtons) ((ViewStub) dropButtonsLayoutUpdater
                    .activity.findViewById(R.id.stub_drag_area_buttons)).inflate();
                Class<DragAreaDropButton> buttonClass = DragAreaDropButton.class;
                DragAreaDropButtons newButtons = dropButtonsLayoutUpdater.buttons;
                ViewUtils.forEachOfType(newButtons, buttonClass, new ButtonAreaConsumer(newButtons, dragArea));
            }
            DropButtonsLayoutUpdater updater = this.activity.toolbarLayout;
            FavoriteMenuType dragItem = event.type;
            View toolbar = updater.activity.findViewById(2131493292);
            View dropArea = updater.activity.findViewById(2131493284);
            DragAreaDropButtons buttons = updater.buttons;
            updater.updateLayout();
            // halfDuration uses integer division, so an odd duration such as 301 gives 150. The
            // start offset duration - halfDuration is then 151, so the second-half animations
            // still end exactly at 301.
            int duration = updater.activity.getResources().getInteger(2131623945);
            int halfDuration = duration / 2;
            dropArea.setVisibility(View.VISIBLE);
            toolbar.clearAnimation();
            // The toolbar moves up by its own height during the second half. fillAfter keeps it
            // there once the animation ends.
            TranslateAnimation slideOut = new TranslateAnimation(0.0F, 0.0F, toolbar.getTop(), -toolbar.getHeight());
            slideOut.setDuration(halfDuration);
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
            // The buttons fade in during the same second half, in step with the toolbar moving
            // out.
            fadeIn.setAnimationListener(new ViewAnimationListener(buttons, false));
            buttons.startAnimation(fadeIn);
            buttons.show(DragButtonType.FAVORITES, dragItem);
        } else {
            DropButtonsLayoutUpdater updater = this.activity.toolbarLayout;
            View toolbar = updater.activity.findViewById(2131493292);
            View dropArea = updater.activity.findViewById(2131493284);
            DragAreaDropButtons buttons = updater.buttons;
            int duration = updater.activity.getResources().getInteger(2131623945);
            int halfDuration = duration / 2;
            toolbar.clearAnimation();
            // The toolbar moves back down over the first half, while the buttons fade out over the
            // same span. fillAfter holds the end positions.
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
            // The listener gets the updater, the buttons and the drop area, so it can act on them
            // when the fade-out ends.
            fadeOut.setAnimationListener(new DropButtonsAnimationListener(updater, buttons, buttons, dropArea));
            buttons.startAnimation(fadeOut);
        }
    }

    @Override
    @Subscribe
    public final void visit(NamedItem event) {
        // A text selected on the page, opened from the selection menu.
        BrowserActivity.loadUrl(this.activity, event.name);
    }

    /**
     * Locks focus and resets the UI, then runs a RefreshTabsTask at one of three times. It runs
     * now when the active tab has a front bitmap, is not loading and the action bar is sized. It
     * waits in the action bar's pendingLayout when the bar is not yet sized. Otherwise it waits in
     * pendingAction until ItemRefreshedEvent, after a new tab is requested. event.flag picks
     * SAME_AS_LAST_ACTIVE over DEFAULT as that tab's browser mode.
     */
    @Override
    @Subscribe
    public final void visit(FlagHolder event) {
        activity.focusLocked = true;
        this.resetState();
        Runnable action = new RefreshTabsTask(this);
        Tab currentTab = this.activity.tabManager.getActiveTab();
        if ((currentTab.getFrontBitmap() != null) && (!currentTab.isLoading())) {
            ActionBar actionBar = this.activity.actionBar;
            if (actionBar.sizeReady) {
                action.run();
            } else {
                actionBar.pendingLayout = action;
            }
        } else {
            this.pendingAction = action;
            NavigationRequestBuilder navigationRequest = UrlIntent.builder(BrowserActivity.getSessionTag()).setNewTab(true);
            navigationRequest.browserMode = event.flag ? BrowserMode.SAME_AS_LAST_ACTIVE : BrowserMode.DEFAULT;
            navigationRequest.tabId = AnalyticsKeys.UI;
            EventBus.postOnMainThread(navigationRequest.build());
        }
    }

    @Override
    @Subscribe
    public final void visit(FolderHolder event) {
        this.activity.getPullSpinner().finish();
        FavoriteFolder bookmarkModelNode = event.folder;
        // Feed folders open the feed list URL. Other folders replace container_full with a
        // FolderEditFragment for the folder's id, on the back stack so Back returns.
        // executePendingTransactions commits it before this handler returns.
        if (bookmarkModelNode.isFeedFolder()) {
            EventBus.postOnMainThread(new UrlIntent("feed://list", AnalyticsKeys.UI));
        } else {
            FolderEditFragment fragment = FolderEditFragment.newInstance(bookmarkModelNode.getId());
            FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(2130968576, 2130968577, 2130968576, 2130968577);
            transaction.replace(R.id.container_full, fragment);
            transaction.addToBackStack((String) null);
            transaction.commit();
            this.activity.getSupportFragmentManager().executePendingTransactions();
        }
    }

    @Override
    @Subscribe
    public final void visit(GoBackEvent event) {
        activity.goBackOrClose();
    }

    /**
     * Shared by FlagHolder and OptionalTask. popBackStack with a null name and flag 1
     * (POP_BACK_STACK_INCLUSIVE) pops the whole back stack. The toolbar, popup, menus and keyboard
     * are then reset.
     */
    private void resetState() {
        this.activity.getSupportFragmentManager().popBackStack(null, 1);
        this.activity.resetToolbar();
        this.activity.dismissPopupView();
        this.activity.closeMenus();
        ViewUtils.hideKeyboard(this.activity);
    }

    @Override
    @Subscribe
    public final void visit(HideAllTabsEvent event) {
        // Hides every tab; the active tab stays selected.
        for (Tab it : (List<Tab>) activity.tabManager.getTabs()) {
            it.setVisible(false);
        }
    }

    @Override
    @Subscribe
    public final void visit(HintDismissEvent event) {
        // Cleared here and set by HintShowEvent, so the flag follows the last hint event received.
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
        // State 2 makes the content INVISIBLE; any other state makes it VISIBLE.
        this.activity.getContentView().setVisibility(event.value == 2 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    @Subscribe
    public final void visit(IntSetting event) {
        // modeOne opens the tab gallery and modeTwo hides overlays; any other value does nothing.
        if (event.value == DisplayMode.modeOne) {
            BrowserActivity.showTabGallery(this.activity);
        } else if (event.value == DisplayMode.modeTwo) {
            this.activity.hideOverlays();
        }
    }

    @Override
    @Subscribe
    public final void visit(IntValue event) {
        // The event value is passed unchanged to openStartPage.
        BrowserActivity.openStartPage(this.activity, event.value);
    }

    @Override
    @Subscribe
    public final void visit(IntentHolder event) {
        // Forwards the intent and its allowComponent flag to the activity's intent handling.
        this.activity.handleIntent(event.intent, event.allowComponent);
    }

    @Override
    @Subscribe
    public final void visit(ItemHolder event) {
        // Menus are closed before the event's popup is shown.
        this.activity.closeMenus();
        this.activity.showPopupView(event.popup);
    }

    /**
     * Runs after the active tab changes. Toolbar, popup and tab count are reset, then the toolbar
     * is synced to the tab with flag true. The overlay, if any, is prepared before the queued
     * pendingAction runs, and the engine refresh comes last.
     */
    @Override
    @Subscribe
    public final void visit(ItemRefreshedEvent event) {
        this.activity.resetToolbar();
        this.activity.dismissPopupView();
        this.activity.refreshTabCount();
        this.visit(event.tab, true);
        this.activity.loadingIndicator.onTabSelected(event.tab);
        if (this.activity.activeOverlay != null) {
            this.activity.activeOverlay.prepare();
        }
        if (this.pendingAction != null) {
            // Run once and cleared, so the action queued by visit(FlagHolder) fires after the new
            // tab is in place and never again.
            this.pendingAction.run();
            this.pendingAction = null;
        }
        SearchEngineManager.getInstance().refreshCurrentEngine();
    }

    @Override
    @Subscribe
    public final void visit(ItemUpdateTask event) {
        // Opens the item's URL with the BOOKMARK analytics key.
        NavigationRequestBuilder navigationRequest = UrlIntent.builder(event.item.getUrl());
        navigationRequest.tabId = AnalyticsKeys.BOOKMARK;
        EventBus.postOnMainThread(navigationRequest.build());
    }

    @Override
    @Subscribe
    public final void visit(LowMemoryEvent event) {
        // onTrimMemory with TRIM_MEMORY_COMPLETE is called only on API 14 and up, where
        // ComponentCallbacks2 exists. onLowMemory runs on every version.
        if (Build.VERSION.SDK_INT >= 14) {
            this.activity.getApplication().onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        }
        this.activity.onLowMemory();
    }

    @Override
    @Subscribe
    public final void visit(ModelHolder event) {
        // A download notification was opened: the download list shows that download.
        this.activity.showDownloads(event.model);
    }

    @Override
    @Subscribe
    public final void visit(NamedNode event) {
        // Builds a bookmark edit request from event.source and the active tab's URL, filed under
        // event.target. It is posted as TransitionParams, which visit(TransitionParams) shows.
        ViewUtils.hideKeyboard(this.activity);
        this.activity.closeMenus();
        String url = this.activity.tabManager.getActiveTab().getUrl();
        BookmarkEditBuilder request = BookmarkEditBuilder.forBookmark(SimpleBookmarkItem.create(event.source, url));
        request.parent = event.target;
        EventBus.postOnMainThread(TransitionParams.builderForFragment(request.build()).build());
    }

    @Override
    @Subscribe
    public final void visit(NamedText event) {
        BrowserActivity.savePage(this.activity, event.text);
    }

    @Override
    @Subscribe
    public final void visit(NavigateHomeEvent event) {
        // Delegates to the activity's home navigation.
        this.activity.goHome();
    }

    @Override
    @Subscribe
    public final void visit(UrlIntent event) {
        Tab currentTab = this.activity.tabManager.getActiveTab();
        // Remembers the tab a link navigation starts from, so TabDownloadEvent can return to it.
        // TabSelectEvent clears it when that tab is named.
        if (event.tabId == AnalyticsKeys.LINK && event.tab == currentTab) {
            this.activity.pendingTab = currentTab;
        }
    }

    @Override
    @Subscribe
    public final void visit(MenuButtonEvent event) {
        // Shows the menu only when the activity allows it.
        this.activity.showOperaMenuIfAvailable();
    }

    @Override
    @Subscribe
    public final void visit(NonInstantiable event) {
        // Hides overlays only when the menu exists and is open; otherwise nothing happens.
        if (this.activity.operaMenu != null && this.activity.operaMenu.isOpen()) {
            this.activity.hideOverlays();
        }
    }

    @Override
    @Subscribe
    public final void visit(NotificationOpenEvent event) {
        BrowserActivity.submitUrl(this.activity, event.url, AnalyticsKeys.NOTIFICATION);
    }

    @Override
    @Subscribe
    public final void visit(OptionalTask event) {
        // The UI is reset before the optional action runs; a null action is allowed and skipped.
        this.resetState();
        if (event.action != null) {
            event.action.run();
        }
    }

    @Override
    @Subscribe
    public final void visit(PageLoadEvent event) {
        // Events from background tabs are ignored. For the visible tab, progress colors are set
        // before the text and progress refresh.
        if (event.tab.isVisible()) {
            BrowserActivity.updateProgressColors(this.activity, event.tab);
            this.visit(event.tab);
            this.activity.loadingIndicator.onPageLoad(event);
        }
    }

    @Override
    @Subscribe
    public final void visit(PageOpenEvent event) {
        // Opens the page's file URL with the FEED analytics key.
        NavigationRequestBuilder navigationRequest = UrlIntent.builder(event.page.getFileUrl());
        navigationRequest.tabId = AnalyticsKeys.FEED;
        EventBus.postOnMainThread(navigationRequest.build());
    }

    @Override
    @Subscribe
    public final void visit(PendingCheck event) {
        // An existing tab close to the URL is reused when findNearestTab finds one. A tab with a
        // non-Webview engine loads the URL again. A Webview tab is only made visible, without
        // reloading. With no match, a new tab opens.
        Tab foundTab = BrowserActivity.findNearestTab(this.activity, event.url, event.checker);
        if (foundTab != null) {
            this.activity.tabManager.activateTab(foundTab);
            if (foundTab.getLoadType() != PageEngine.Webview) {
                foundTab.loadUrl(event.url, null, AnalyticsKeys.EXTERNAL);
            } else {
                foundTab.setVisible(true);
            }
        } else {
            this.activity.openTab(event.url, AnalyticsKeys.EXTERNAL);
        }
    }

    @Override
    @Subscribe
    public final void visit(CallbackHolder event) {
        // The QR code button: the scanner opens once the camera permission is granted.
        CameraManager.requestCameraPermission(new ShowQrScanTask(this, event));
    }

    @Override
    @Subscribe
    public final void visit(RateDialogEvent event) {
        // An address typed or chosen in the speed dial's "+" dialog (extra) becomes a tile;
        // otherwise the URL opens in a new tab.
        if (event.extra != null) {
            // The trailing flag goes unchanged to addBookmark, with no parent folder (null).
            this.activity.addBookmark(event.title, event.url, null, event.flag);
        } else {
            this.activity.openTab(event.url, AnalyticsKeys.SYNCED_FAVORITES);
        }
    }

    @Override
    @Subscribe
    public final void visit(MenuActionEvent event) {
        // The popup and menus close first. ensureInstance must run before the static instance is
        // read, and an empty closed-tab list shows no dialog.
        this.activity.dismissPopupView();
        this.activity.closeMenus();
        BrowserActivity activity = this.activity;
        RecentlyClosedTabs.ensureInstance();
        if (!RecentlyClosedTabs.instance.entries.isEmpty()) {
            new RecentlyClosedDialog(activity).show();
        }
    }

    @Override
    @Subscribe
    public final void visit(RefHolder event) {
        BrowserActivity activity = this.activity;
        // At most one dialog fragment tagged "dialog" is shown: an earlier one is dismissed first.
        // The new one is shown in a back-stack transaction, committed at once by
        // executePendingTransactions. StyleKind code 10 reaches here.
        AppDialogFragment dialog = event.target;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        android.support.v4.app.DialogFragment previous = (android.support.v4.app.DialogFragment) fragmentManager.findFragmentByTag("dialog");
        if (previous != null) {
            previous.dismiss();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack((String) null);
        dialog.show(transaction, "dialog");
        fragmentManager.executePendingTransactions();
    }

    @Override
    @Subscribe
    public final void visit(Range event) {
        this.activity.dismissPopupView();
        this.activity.closeMenus();
        this.activity.loadingIndicator.hide();
    }

    @Override
    @Subscribe
    public final void visit(ResetEvent event) {
        this.activity.reset();
    }

    @Override
    @Subscribe
    public final void visit(ResourceTriple event) {
        // The second value becomes the activity's displayMode, which ToolbarVisibilityEvent reads
        // later. OperaPage surfaces also hide the toolbar.
        this.activity.displayMode = event.second;
        if (event.first == PageType.OperaPage) {
            ToolbarVisibilityManager.setVisible(false);
        }
        this.activity.loadingIndicator.onSurfaceChanged(event);
    }

    @Override
    @Subscribe
    public final void visit(RestartEvent event) {
        // The relaunch is armed in onDestroy, which the fade-out of the splash leads to.
        BrowserActivity.scheduleRestart(this.activity);
        this.activity.showStartupSplash(false);
    }

    @Override
    @Subscribe
    public final void visit(SearchCloseEvent event) {
        // Nothing to do for this event.
    }

    @Override
    @Subscribe
    public final void visit(SearchRefreshEvent event) {
        // Rebuilds the search bar's layout.
        this.activity.searchBar.refreshSearchLayout();
    }

    /**
     * Applies a new search engine: it is stored on the active tab, and while the address bar is
     * being edited the suggestions popup is switched to it and the search rerun.
     */
    @Override
    @Subscribe
    public final void visit(SelectionChange event) {
        // Engine changes before the deferred start has set up the tabs are ignored.
        if (this.activity.searchCategoryBar != null) {
            this.activity.tabManager.getActiveTab().setSearchEngine(SearchEngineManager.getInstance().current);
            if (BrowserActivity.isEditing(this.activity)) {
                if (this.activity.suggestionsPopup != null) {
                    SuggestionPopup webWindowSuggestionPopup = this.activity.suggestionsPopup;
                    BrowserActivity activity = this.activity;
                    SearchEngineManager engineManager = SearchEngineManager.getInstance();
                    webWindowSuggestionPopup.adapter.setMaxCount(SearchEngineManager.getMaxSuggestions());
                    SuggestionSession suggestionSession = webWindowSuggestionPopup.presenter;
                    NativeSuggestionManager manager = engineManager.getSuggestionManager();
                    // A changed manager has the old one's native work cancelled before it is
                    // replaced; the same manager is left untouched.
                    if (suggestionSession.manager != manager) {
                        NativeSuggestionManager.nativeCancel(suggestionSession.manager.nativePointer);
                        suggestionSession.manager = manager;
                    }
                    android.support.v7.widget.RecyclerView.Adapter provider = engineManager.createSuggestionProvider(activity);
                    if (provider != webWindowSuggestionPopup.recyclerView.getAdapter()) {
                        // With no provider the empty view is hidden. With a provider and an empty
                        // adapter it is shown, and only when the adapter actually changes.
                        if (provider == null) {
                            webWindowSuggestionPopup.emptyView.setVisibility(View.GONE);
                        }
                        webWindowSuggestionPopup.recyclerView.setAdapter(provider);
                        if (provider != null && webWindowSuggestionPopup.adapter.isEmpty()) {
                            webWindowSuggestionPopup.emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The current text is searched again when there is no popup, when the popup is not
                // dirty, or when the event forces it.
                if (this.activity.suggestionsPopup == null || !this.activity.suggestionsPopup.dirty || event.force) {
                    this.activity.searchCurrentText();
                    this.activity.actionBar.refreshSearchMode();
                }
            }
        }
    }

    @Override
    @Subscribe
    public final void visit(SettingEvent event) {
        // Five keys reach screenStateMonitor.apply: app_layout and fullscreen after their own
        // step, and night_mode, night_mode_brightness and night_mode_sunset directly. app_theme
        // recreates the activity and returns, and any other key just returns. Example:
        // "night_mode" fails the first check at the else-if, skips the block and applies.
        if (event.key.equals("app_layout")) {
            this.activity.refreshTabs();
        } else if (event.key.equals("fullscreen")) {
            this.activity.updateFullscreenFlag();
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
        this.activity.screenStateMonitor.apply();
    }

    @Override
    @Subscribe
    public final void visit(SimpleDownloadRequest event) {
        // The download is always shown. A completed one is also finished with flag true, which
        // refreshes its tracker entry again.
        this.activity.downloadTracker.show(event.download);
        if (event.download.status == TaskStatus.COMPLETED) {
            this.visit(event.download, true);
        }
    }

    @Override
    @Subscribe
    public final void visit(SnackbarActionHolder event) {
        // The field named updateChecker is the SnackbarManager. The bar is hidden only when the
        // event's snackbar is the current one; a null current is checked first.
        SnackbarManager snackbarManager = this.activity.updateChecker;
        Snackbar snackbar = event.snackbar;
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
        // A showing snackbar makes the manager move to the next one; a queued one is just removed
        // from the queue.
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
        // The bar is updated only when this snackbar is the one showing.
        if (snackbarManager.isShowing(snackbar)) {
            snackbarManager.updateBar(snackbar);
        }
    }

    @Override
    @Subscribe
    public final void visit(SnackbarVisibilityTask event) {
        // Queues or shows a snackbar, and visible marks it urgent. With no bar yet it is appended.
        // With a bar but nothing current it shows at once. An urgent one replaces an urgent head,
        // goes first and shows next; others are appended. Example: queue [urgent A, B] plus urgent
        // C becomes [C, B], then C shows.
        SnackbarManager snackbarManager = this.activity.updateChecker;
        Snackbar snackbar = event.snackbar;
        boolean visible = event.visible;
        MainThread.init();
        snackbar.enqueued = true;
        snackbar.urgent = visible;
        if (snackbarManager.bar == null) {
            snackbarManager.queue.add(snackbar);
        } else if (snackbarManager.current == null) {
            snackbarManager.showSnackbar(snackbar);
        } else if (visible) {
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
        // Posted to the handler, so the reload runs on a later loop turn, after this dispatch
        // ends.
        handler.post(new ReloadStartPageTask(this));
    }

    @Override
    @Subscribe
    public final void visit(OpenUrlInNewTabEvent event) {
        // Opens the URL from event.name in a new tab with the UI key.
        this.activity.openTab(event.name, AnalyticsKeys.UI);
    }

    @Override
    @Subscribe
    public final void visit(StringPair event) {
        // Both strings go unchanged to showInfoPage.
        BrowserActivity.showInfoPage(event.first, event.second);
    }

    @Override
    @Subscribe
    public final void visit(StyleKind event) {
        // Codes not listed here, such as 2, do nothing. Code 10 closes the main menu before
        // posting a RefHolder that visit(RefHolder) shows.
        switch (event.code) {
            case 1:
                // When the active tab already shows the start page, this item does nothing;
                // otherwise it posts IntValue.
                if (this.activity.isStartPageShown() && event.flags == StyleVariant.DEFAULT) {
                    break;
                }
                EventBus.postOnMainThread(new IntValue(event.flags));
                break;
            case 3:
                // When the active tab already shows the start page, the app goes back instead of
                // posting IntValue.
                if (this.activity.isStartPageShown() && event.flags == StyleVariant.DEFAULT) {
                    EventBus.postOnMainThread(new GoBackEvent());
                    break;
                }
                EventBus.postOnMainThread(new IntValue(event.flags));
                break;
            case 4:
                BrowserActivity.showBookmarks(this.activity);
                break;
            case 5:
                BrowserActivity.showFragment(new DataSavingsFragment());
                break;
            case 6:
                SyncedFavoritesFragment.show();
                break;
            case 7:
                this.activity.closeMainMenu();
                break;
            case 8:
                BrowserActivity.showFragment((Fragment) new SavedPagesFragment());
                break;
            case 9:
                AppServices.getRecommendationsController().openSettings();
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
        // Only the tab count shown in the UI is refreshed.
        this.activity.refreshTabCount();
    }

    @Override
    @Subscribe
    public final void visit(TabGalleryEvent event) {
        BrowserActivity.showTabGallery(activity);
    }

    @Override
    @Subscribe
    public final void visit(LinkOpenedInNewTabEvent event) {
        Tab tab = event.tab;
        if (tab != null) {
            // Compares the new tab's privacy with the active tab's.
            boolean privacyChanged = this.activity.tabManager.getActiveTab().getPrivacy() != tab.getPrivacy();
            BrowserActivity activity = this.activity;
            boolean compact = AppSettings.getSettings().isCompactLayout();
            // Compact layout uses one message and no action label (0). Otherwise the message
            // depends on whether privacy differs, and an action label is set. The listener
            // receives this handler and the new tab.
            Snackbar.makeText(activity, compact ? 2131558778 : privacyChanged ? 2131558504 : 2131558503)
                    .setAction(!compact ? 2131558505 : 0, 2131559101, new TabSnackbarListener(this, tab))
                    .show(true);
        }
    }

    @Override
    @Subscribe
    public final void visit(CloseDownloadTabEvent event) {
        // Closes the tab named by the event, posted by visit(TabDownloadEvent).
        BrowserActivity.closeTabOf(this.activity, event.tab);
    }

    @Override
    @Subscribe
    public final void visit(TabIndexEvent event) {
        // Only the visible tab's security level changes the search bar mode.
        if (event.tab.isVisible()) {
            this.activity.searchBar.setMode(event.securityLevel);
        }
    }

    @Override
    @Subscribe
    public final void visit(TabMoveEvent event) {
        // The tab count is refreshed for every move, but the toolbar is synced only for a visible
        // tab, with flag false.
        this.activity.refreshTabCount();
        if (event.tab.isVisible()) {
            this.visit(event.tab, false);
        }
    }

    @Override
    @Subscribe
    public final void visit(TabNavigationEvent event) {
        if (event.tab.isVisible()) {
            // Loading starts for the visible tab, with URL, navigation type and referrer passed to
            // the indicator.
            this.activity.loadingIndicator.show(event.tab, event.url, event.navigationType, event.referrer);
        }
    }

    @Override
    @Subscribe
    public final void visit(TabRefreshEvent event) {
        if (event.tab.isVisible()) {
            this.activity.loadingIndicator.hide();
        }
    }

    @Override
    @Subscribe
    public final void visit(TabResizeEvent event) {
        if (event.tab.isVisible()) {
            // Passes true as the last argument, unlike the calls from visit(Tab).
            BrowserActivity.updateLoadProgress(this.activity, event.loaded, event.total, true);
        }
    }

    @Override
    @Subscribe
    public final void visit(TabSelectEvent event) {
        // The remembered link-source tab is forgotten once a selection event names it, so
        // TabDownloadEvent will not switch back to it.
        if (event.tab == this.activity.pendingTab) {
            this.activity.pendingTab = null;
        }
        this.activity.refreshTabCount();
    }

    @Override
    @Subscribe
    public final void visit(TabUrlEvent event) {
        if (event.tab.isVisible()) {
            // Only the visible tab's URL updates the address field.
            BrowserActivity.updateUrlField(this.activity, event.tab, event.url);
        }
    }

    @Override
    @Subscribe
    public final void visit(TargetHolder event) {
        // The photo view opens through ShowPhotoViewTask after the camera permission request.
        CameraManager.requestCameraPermission(new ShowPhotoViewTask(this, event));
    }

    @Override
    @Subscribe
    public final void visit(ThemeChooserEvent event) {
        ViewGroup frameLayout = (ViewGroup) this.activity.findViewById(R.id.pop_menu);
        // false is passed to the theme chooser popup, built inside the pop_menu container.
        this.activity.showPopupView(ThemeChooserPopup.create(frameLayout, false));
    }

    @Override
    @Subscribe
    public final void visit(TitleEvent event) {
        Tab tab = this.activity.tabManager.getActiveTab();
        BrowserActivity activity = this.activity;
        // Creates a home-screen shortcut for the active tab. An empty event title falls back to
        // the tab title. The icon URL comes from the tab URL, or from the original URL when the
        // first is empty. The icon is loaded at the desired size minus the margin; for 48 px and 8
        // px that is 40 x 40.
        String text = TextUtils.isEmpty(event.title) ? tab.getTitle() : event.title;
        String url = tab.getUrl();
        String referrer = tab.getOriginalUrl();
        int dimensionPixelSize = activity.getResources().getDimensionPixelSize(R.dimen.favicon_size_desired);
        int dimensionPixelSize2 = activity.getResources().getDimensionPixelSize(R.dimen.margin);
        float dimension = activity.getResources().getDimension(R.dimen.favicon_corner_radius);
        int i = dimensionPixelSize - dimensionPixelSize2;
        String iconUrl = PulsatingLoadingView.getIconUrl(url);
        if (TextUtils.isEmpty(iconUrl) && (!TextUtils.isEmpty(referrer))) {
            iconUrl = PulsatingLoadingView.getIconUrl(referrer);
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.load(activity, iconUrl, i, i, new BitmapCallback(activity, dimension, dimensionPixelSize, text, url));
        } else {
            // Without any icon URL the shortcut is created without loading an icon.
            activity.createShortcutWithIcon(text, url);
        }
    }

    @Override
    @Subscribe
    public final void visit(ToggleOption event) {
        // Nothing changes while the menu is null. The action bar's search mode is refreshed only
        // when the event asks.
        if (this.activity.operaMenu != null) {
            this.activity.operaMenu.updateMode();
            if (event.updateActionBar) {
                this.activity.actionBar.refreshSearchMode();
            }
        }
    }

    @Override
    @Subscribe
    public final void visit(ToolbarResetEvent event) {
        // Resets the toolbar to its default state.
        this.activity.resetToolbar();
    }

    @Override
    @Subscribe
    public final void visit(ToolbarVisibilityEvent event) {
        // Menus close when the toolbar hides, except in GLUI display mode.
        if (!event.visible && this.activity.displayMode != PageType.GLUI) {
            this.activity.closeMenus();
        }
    }

    @Override
    @Subscribe
    public final void visit(TransitionParams event) {
        // Deferred transitions go through RestorePendingTabTask on the handler's next loop turn;
        // others are shown at once.
        if (!event.deferred) {
            BrowserActivity.showTransition(this.activity, event);
        } else {
            handler.post(new RestorePendingTabTask(this, event));
        }
    }

    @Override
    @Subscribe
    public final void visit(ViewStateEvent event) {
        // Hiding the view collapses an EXPANDED action bar to NORMAL; other modes are left as they
        // are.
        if (event.state == ViewState.HIDDEN && this.activity.actionBar.mode == ActionBarMode.EXPANDED) {
            this.activity.setActionBarMode(ActionBarMode.NORMAL);
        }
    }
}
