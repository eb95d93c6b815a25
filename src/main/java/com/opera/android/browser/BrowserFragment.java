/*
 * Manages the browser's tabs and the page windows that show them, as an Android support fragment.
 * Tabs live in one list with non-private tabs ahead of private ones; privateTabStart marks the
 * boundary, and insertTab, closeTab and removeTabInternal keep it current and post count events.
 * Switching tabs runs activateTab, then a PageDescriptor, then transitionTo, then commitState,
 * which shows and hides page windows, the GL surface and Opera-page overlays, sometimes through a
 * delayed action held in transition. A loading spinner for new foreground tabs is armed with a 5
 * second timer and cleared when a state for another tab commits. The fragment also saves and
 * restores sessions, records recently closed tabs, cancels page loaders under memory pressure and
 * launches file pickers.
 */
package com.opera.android.browser;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.opera.android.TabBar;
import com.opera.android.bar.TopToolbarContainer;
import com.opera.android.custom_views.PullSpinner;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.AppServices;
import unnamed.TabSwitchEvent;
import unnamed.EventBus;
import unnamed.IoUtils;
import unnamed.PrefKey;
import unnamed.RecentlyClosedTabs;
import unnamed.ClosedTab;
import unnamed.AppSettings;
import unnamed.TopToolbarController;
import unnamed.NavigationBridgeBase;
import unnamed.PrivateStateHolder;
import unnamed.ResourceTriple;
import unnamed.PopupRequest;
import unnamed.PrivacyMode;
import unnamed.PageEngine;
import unnamed.DelayedNavigateAction;
import unnamed.PreDrawDelayedAction;
import unnamed.DelayedReloadAction;
import unnamed.FragmentIdleRunnable;
import unnamed.FragmentRefreshRunnable;
import unnamed.HandlerRunnableCallback;
import unnamed.WebviewTrimRunnable;
import unnamed.PageType;
import unnamed.DelayedAction;
import unnamed.PageDescriptor;
import unnamed.BrowserFragmentEventHandler;
import unnamed.TabStateSerializer;
import unnamed.BrowserWindow;
import unnamed.BrowserUi;
import unnamed.PrivateDataClearedEvent;
import unnamed.DialogFactory;
import unnamed.DialogQueue;
import unnamed.ActivityProvider;
import unnamed.LoadHandle;
import unnamed.BooleanHolder;
import unnamed.ActivityLauncher;
import unnamed.Page;
import unnamed.UriResolver;
import unnamed.FileChooserCallback;
import unnamed.FileChooserListener;
import unnamed.Tab;
import unnamed.TabOrderEvent;
import unnamed.TabCountChangedEvent;
import unnamed.BrowserTabController;
import unnamed.SavedTabState;
import unnamed.SavedTabEntry;
import unnamed.TabManager;
import unnamed.StateWriter;
import unnamed.TabSelectEvent;
import unnamed.ActivityListener;
import unnamed.DownloadController;
import unnamed.SnackbarQueue;
import unnamed.OperaPageEvent;
import unnamed.TabGlSurfaceView;
import unnamed.TrimLevelMonitor;
import unnamed.PressureListener;
import unnamed.Priority;
import unnamed.UrlUtils;
import unnamed.ViewUtils;

public class BrowserFragment extends Fragment implements ActivityProvider, TabManager, PressureListener {
    /**
     * Action in progress for the current tab. cancelPendingAction calls its onPause and clears it,
     * and activateTab does that before leaving a tab.
     */
    public ActivityListener pendingAction;
    public FrameLayout container;
    public PullSpinner pullSpinner;
    // Index of the first private tab; normal tabs come before it.
    private int privateTabStart;
    public TopToolbarContainer toolbar;
    /**
     * Privacy mode of the tab last activated. activateTab pushes a change to every tab and section
     * only when the new tab's mode differs from this one.
     */
    public PrivacyMode currentMode;
    /**
     * Engine that addTab uses for any URL UrlUtils does not treat as OBML. It is set from IoUtils
     * in onCreate and again by resetDefaultTabType.
     */
    public PageEngine defaultTabType;
    /**
     * Descriptor last committed by commitState. transitionTo compares the target against it to
     * decide what to hide and show. It starts with no tab, and its page type is what commitState
     * treats as the previous type.
     */
    private PageDescriptor currentState;
    /**
     * All open tabs in display order. insertTab keeps tabs that are not private ahead of private
     * ones.
     */
    private final List tabs;
    /**
     * Page windows. getPageView picks the first one whose engine matches, and lifecycle calls are
     * forwarded to each of them.
     */
    public final List sections;
    /**
     * Viewport values last passed to setTabRange. commitState reapplies them to the current tab's
     * controller after each transition.
     */
    private int viewportX;
    private int viewportY;
    private boolean viewportAnimated;
    /**
     * URI resolvers keyed by host. registerPageHandler fills the map and getUrlHandler reads it.
     */
    public final Map urlHandlers;
    public final DialogQueue popupManager;
    private final BrowserFragmentEventHandler lifecycleListener;
    /**
     * Delayed transition still running, if any. transitionTo finishes it before starting another,
     * or returns early when the same target is requested again.
     */
    private DelayedAction transition;
    public boolean wasRestored;
    public final PrivateStateHolder toolbarController;
    private boolean suppressAnimation;
    private boolean spinnerShown;
    /**
     * New foreground tab whose spinner must survive the next commitState. It is cleared whenever
     * the spinner is hidden.
     */
    private Tab pendingTab;
    /**
     * Tab set by pinTab. getSessionState leaves it out, and removeTabInternal clears the field
     * when that tab closes.
     */
    private Tab externalTab;
    /**
     * setBusy posts a BooleanHolder event only when this flag changes, and activateTab always
     * clears it.
     */
    public boolean busy;
    public Tab currentTab;
    /** Whether the URL field takes the debug commands; off in normal use. */
    public boolean debugCommandsEnabled;
    /**
     * Null when SHA-1 is unavailable, and expandUrl checks for that.
     */
    private MessageDigest sha1Digest;
    public ActivityLauncher intentHandler;
    public SnackbarQueue overlayHolder;

    /**
     * Starts a capture app directly when capture is requested and the accept types include image,
     * video or audio, checked in that order. Otherwise, or when that launch fails, it opens a
     * GET_CONTENT picker. Either way the chooser callback gets the result, and it is told it was
     * cancelled when not even the picker could start.
     */
    public static void launchFileChooser(final BrowserFragment fragment, final String[] acceptTypes,
                                         final boolean capture, final FileChooserListener callback) {
        final FileChooserCallback chooser = FileChooserCallback.create(callback);
        final ActivityLauncher launcher = fragment.intentHandler;
        chooser.acceptTypes = new ArrayList<>(Arrays.asList(acceptTypes));
        chooser.capture = capture;
        // A capture file is created and its path saved under bf.pending.image_capture before any
        // launch. The image intent writes its output to that file's URI.
        final File file = FileChooserCallback.createCaptureFile();
        AppServices.getPreferences(PrefKey.BROWSER_FRAGMENT).edit().putString("bf.pending.image_capture", file.getAbsolutePath()).apply();
        final Intent imageIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        chooser.captureUri = Uri.fromFile(file);
        imageIntent.putExtra("output", chooser.captureUri);
        final Intent videoIntent = new Intent("android.media.action.VIDEO_CAPTURE");
        final Intent audioIntent = new Intent("android.provider.MediaStore.RECORD_SOUND");
        final boolean launched;
        if (chooser.capture && chooser.accepts("image/*")) {
            launched = launcher.startActivityForCallback(imageIntent, chooser);
        } else if (chooser.capture && chooser.accepts("video/*")) {
            launched = launcher.startActivityForCallback(videoIntent, chooser);
        } else if (chooser.capture && chooser.accepts("audio/*")) {
            launched = launcher.startActivityForCallback(audioIntent, chooser);
        } else {
            launched = false;
        }
        if (!launched) {
            final Intent contentIntent = new Intent("android.intent.action.GET_CONTENT");
            contentIntent.addCategory("android.intent.category.OPENABLE");
            contentIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            final ArrayList extraIntents = new ArrayList<>();
            // When the accepted types are not mixed and fall in one group that acceptsTypeGroup
            // matches, the picker is filtered to that group. Only that group's capture intent is
            // offered beside it.
            if (!chooser.hasMixedTypes()) {
                if (chooser.acceptsTypeGroup("image/*", "image/")) {
                    extraIntents.add(imageIntent);
                    contentIntent.setType("image/*");
                } else if (chooser.acceptsTypeGroup("video/*", "video/")) {
                    extraIntents.add(videoIntent);
                    contentIntent.setType("video/*");
                } else if (chooser.acceptsTypeGroup("audio/*", "audio/")) {
                    extraIntents.add(audioIntent);
                    contentIntent.setType("audio/*");
                }
            }
            // No single group matched, so the picker accepts any type and all three capture
            // intents are offered as initial choices.
            if (extraIntents.isEmpty()) {
                contentIntent.setType("*/*");
                extraIntents.add(imageIntent);
                extraIntents.add(videoIntent);
                extraIntents.add(audioIntent);
            }
            // The capture intents go in EXTRA_INITIAL_INTENTS, so the system chooser lists them
            // next to the content pickers.
            final Intent chooserIntent = Intent.createChooser(contentIntent, null);
            chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS",
                    (Parcelable[]) extraIntents.toArray(new Intent[extraIntents.size()]));
            if (!launcher.startActivityForCallback(chooserIntent, chooser)) {
                chooser.onCancelled();
            }
        }
    }

    public static void revealPage(final BrowserWindow browserWindow, final PageType pageType) {
        showPageView(browserWindow, pageType);
    }

    public static void dismissOverlay(final Page pageOverlay) {
        hideOverlayView(pageOverlay);
    }

    public static void saveStringPref(final String value, final String key) {
        final SharedPreferences.Editor edit = AppServices.getPreferences(PrefKey.BROWSER_FRAGMENT).edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static boolean isSuppressingAnimation(final BrowserFragment browserFragment) {
        return browserFragment.suppressAnimation;
    }

    /**
     * Returns the value just stored.
     */
    public static boolean setSuppressAnimation(final BrowserFragment browserFragment, final boolean suppressAnimation) {
        browserFragment.suppressAnimation = suppressAnimation;
        return suppressAnimation;
    }

    public static PrivateStateHolder getToolbarController(final BrowserFragment browserFragment) {
        return browserFragment.toolbarController;
    }

    /**
     * Cancels the page loader of the tab that closeLeastUsedTab picks for that engine.
     */
    public static void unloadTabOfType(final BrowserFragment browserFragment, final PageEngine pageEngine) {
        browserFragment.closeLeastUsedTab(pageEngine);
    }

    public static void hidePageView(final BrowserWindow browserWindow, final PageType pageType) {
        hidePageViewStatic(browserWindow, pageType);
    }

    public static ActivityListener getPendingAction(final BrowserFragment browserFragment) {
        return browserFragment.pendingAction;
    }

    /**
     * Drops the pending action without calling its onPause, unlike cancelPendingAction, and
     * returns null.
     */
    public static ActivityListener clearPendingAction(final BrowserFragment browserFragment) {
        browserFragment.pendingAction = null;
        return null;
    }

    public static Tab getCurrentTabOf(final BrowserFragment browserFragment) {
        return browserFragment.currentTab;
    }

    public static List getTabsOf(final BrowserFragment browserFragment) {
        return browserFragment.tabs;
    }

    public static void resetDefaultTabType(final BrowserFragment browserFragment) {
        browserFragment.defaultTabType = IoUtils.getDefaultEngine();
    }

    public static boolean markRestored(final BrowserFragment browserFragment) {
        browserFragment.wasRestored = true;
        return true;
    }

    /**
     * Hides the spinner at once through updateSpinnerVisibility, skipping the 100 ms delay of
     * setSpinnerVisible(false).
     */
    public static void hideSpinnerNow(final BrowserFragment browserFragment) {
        browserFragment.updateSpinnerVisibility(false);
    }

    public static PageDescriptor getCurrentStateOf(final BrowserFragment browserFragment) {
        return browserFragment.currentState;
    }

    public static DelayedAction clearTransition(final BrowserFragment browserFragment) {
        browserFragment.transition = null;
        return null;
    }

    public static boolean isSpinnerShown(final BrowserFragment browserFragment) {
        return browserFragment.spinnerShown;
    }

    /**
     * Goes through setSpinnerVisible, so the hide is deferred and does nothing when the spinner is
     * already hidden.
     */
    public static void dismissSpinner(final BrowserFragment browserFragment) {
        browserFragment.setSpinnerVisible(false);
    }

    public final Activity getHostActivity() {
        return super.getActivity();
    }

    /**
     * Sets up the empty state: no tabs, default privacy, a descriptor with no tab and no pinned
     * tab. A missing SHA-1 provider is swallowed and leaves sha1Digest null.
     */
    public BrowserFragment() {
        this.currentState = new PageDescriptor(this, null);
        this.currentMode = PrivacyMode.Default;
        this.sections = new ArrayList();
        this.urlHandlers = new HashMap();
        this.popupManager = new DialogQueue(this);
        this.lifecycleListener = new BrowserFragmentEventHandler(this, (byte) 0);
        this.toolbarController = new TopToolbarController();
        this.externalTab = null;
        this.tabs = new ArrayList();
        try {
            this.sha1Digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException ex) {
        }
    }

    /**
     * Registers with EventBus and TrimLevelMonitor; onDestroy() undoes both.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.register(this.lifecycleListener);
        this.defaultTabType = IoUtils.getDefaultEngine();
        TrimLevelMonitor.getInstance().addListener(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this.lifecycleListener);
        TrimLevelMonitor.getInstance().listeners.remove(this);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                        final Bundle savedInstanceState) {
        View inflate = inflater.inflate(2130903072, container, false);
        // updateSpinnerVisibility and getRootBrowser both look up views through container, so
        // spinner and GL calls must not run before this view exists.
        this.container = (FrameLayout) inflate.findViewById(2131493060);
        return inflate;
    }

    @Override
    public final List getTabs() {
        return this.tabs;
    }

    @Override
    public final Tab getController() {
        return this.currentTab;
    }

    /**
     * Activates a tab by its position in tabs. The index must be in range, since List.get throws
     * otherwise.
     */
    private void selectTabAt(final int index) {
        this.activateTab((Tab) this.tabs.get(index));
    }

    /**
     * Binds the descriptor's navigator to its security state, when there is a navigator, before
     * handing it to the toolbar. A null navigator leaves the toolbar with none.
     */
    private void updateToolbar(final PageDescriptor trio) {
        final PrivateStateHolder controller = trio.navigator;
        if (controller != null) {
            controller.setListener(trio.securityState);
        }
        this.toolbar.setController(controller);
    }

    /**
     * Busy is cleared even when tab is already current. For a different tab, the old one is first
     * hidden and unhooked from the toolbar, keyboard, spinner and pending action. Then the new tab
     * is shown, the next queued popup is offered and the page transition runs.
     */
    @Override
    public final void activateTab(final Tab tab) {
        setBusy(false);
        if (tab != currentTab) {
            if (currentTab != null) {
                currentTab.setVisible(false);
                cancelPendingAction();
                currentTab.getController().getHeader().getPrivateState().setListener((NavigationBridgeBase) null);
                toolbar.setController((PrivateStateHolder) null);
                ViewUtils.hideKeyboard(this);
                currentTab.setPullSpinner((PullSpinner) null);
            }
            if (tab != null) {
                final PrivacyMode privacy = tab.getPrivacy();
                // The mode change is pushed before currentTab changes, so every tab, including the
                // one being left, sees the new mode.
                if (privacy != currentMode) {
                    for (final Tab other : (List<Tab>) tabs) {
                        other.onTabModeChanged(privacy);
                    }
                    for (final BrowserWindow section : (List<BrowserWindow>) sections) {
                        section.setPrivacyMode(privacy);
                    }
                    currentMode = privacy;
                }
            }
            currentTab = tab;
            PageDescriptor trio = new PageDescriptor(this, tab);
            updateToolbar(trio);
            if (tab != null) {
                tab.setVisible(true);
                popupManager.showNext();
                tab.setPullSpinner(pullSpinner);
            }
            // When animations are disabled, immediately is true and transitionTo swaps views
            // directly instead of through a delayed action.
            transitionTo(trio, !AppSettings.getSettings().isAnimationsEnabled());
        }
    }

    @Override
    public final void handleIntent(final Intent intent) {
        Tab found = null;
        final int tabId = intent.getIntExtra("tabId", -1);
        final Iterator iterator = tabs.iterator();
        while (iterator.hasNext()) {
            final Tab next = (Tab) iterator.next();
            if (next.getId() == tabId) {
                found = next;
                break;
            }
        }
        if (found != null && found != currentTab) {
            EventBus.dispatchEvent(new TabSwitchEvent(currentTab, found));
        }
    }

    /**
     * Refreshes the toolbar and page views for tab with animation allowed, without changing
     * currentTab or the privacy mode.
     */
    public final void showTab(final Tab tab) {
        final PageDescriptor trio = new PageDescriptor(this, tab);
        this.updateToolbar(trio);
        this.transitionTo(trio, false);
    }

    /**
     * A running transition to the same page type, page and error page makes this call a no-op; any
     * other running transition is finished first. When the page type is unchanged, only the
     * Opera-page overlays are swapped before the commit. Otherwise engineChanged records whether
     * the own-engine flag differs between the two types.
     */
    private void transitionTo(final PageDescriptor transition, final boolean immediately) {
        boolean engineChanged = true;
        if (this.transition != null) {
            final PageDescriptor running = this.transition.tab;
            if (running.pageType == transition.pageType && running.page == transition.page
                    && running.errorPage == transition.errorPage) {
                return;
            }
            this.transition.onFinished(true);
            this.transition = null;
        }
        if (this.currentState.pageType == transition.pageType) {
            if (transition.pageType == PageType.OperaPage && transition.errorPage != this.currentState.errorPage) {
                hideOverlayView(this.currentState.errorPage);
                this.showOverlay(transition.errorPage);
            }
            this.commitState(transition);
            return;
        }
        // For example, two types that both use their own engine, or that both do not, give
        // engineChanged false, so the GL surface is left as it is.
        if (this.currentState.pageType.usesOwnEngine() == transition.pageType.usesOwnEngine()) {
            engineChanged = false;
        }
        // Animated path out of an Opera page. The new window is started but kept INVISIBLE, unless
        // it is GLUI, and DelayedNavigateAction finishes the switch and the commit later.
        if (!immediately && this.currentState.pageType == PageType.OperaPage && transition.pageType != PageType.None) {
            this.showPageAnimated(transition.page, transition.pageType, engineChanged);
            if (transition.pageType != PageType.GLUI) {
                transition.page.setVisibility(View.INVISIBLE);
            }
            this.transition = new DelayedNavigateAction(this, transition, transition, engineChanged);
            return;
        }
        // Animated path into an Opera page. The overlay is shown and the old window hidden at
        // once, and PreDrawDelayedAction waits on the overlay's view tree before completing.
        if (!immediately && transition.pageType == PageType.OperaPage && this.currentState.pageType != PageType.None) {
            this.showOverlay(transition.errorPage);
            hidePageViewStatic(this.currentState.page, this.currentState.pageType);
            final ViewTreeObserver viewTreeObserver = transition.errorPage.getView().getViewTreeObserver();
            this.transition = new PreDrawDelayedAction(this, transition, viewTreeObserver, transition, engineChanged);
            return;
        }
        // Animated path when either side is GLUI and at least one side does not use its own
        // engine. The new window is started and made visible, and DelayedReloadAction completes
        // the rest.
        if (!immediately && (!this.currentState.pageType.usesOwnEngine() || !transition.pageType.usesOwnEngine()) && (this.currentState.pageType == PageType.GLUI || transition.pageType == PageType.GLUI)) {
            this.showPageAnimated(transition.page, transition.pageType, engineChanged);
            showPageView(transition.page, transition.pageType);
            this.transition = new DelayedReloadAction(this, transition, transition, engineChanged);
            return;
        }
        // Immediate path: hide the old error overlay or the old window, show the new overlay or
        // window, then commit right away.
        if (this.currentState.errorPage != null) {
            hideOverlayView(this.currentState.errorPage);
        } else {
            hidePageAnimated(this.currentState.page, this.currentState.pageType, engineChanged);
            hidePageViewStatic(this.currentState.page, this.currentState.pageType);
        }
        if (transition.errorPage != null) {
            this.showOverlay(transition.errorPage);
        } else {
            this.showPageAnimated(transition.page, transition.pageType, engineChanged);
            showPageView(transition.page, transition.pageType);
        }
        this.commitState(transition);
    }

    /**
     * Acts only on a change. Showing is immediate. Hiding clears pendingTab and spinnerShown at
     * once, but posts FragmentIdleRunnable 100 ms later instead of touching the view.
     */
    private void setSpinnerVisible(final boolean visible) {
        if (this.spinnerShown != visible) {
            this.spinnerShown = visible;
            if (visible) {
                this.updateSpinnerVisibility(true);
            } else {
                this.pendingTab = null;
                new Handler().postDelayed(new FragmentIdleRunnable(this), 100L);
            }
        }
    }

    /**
     * Applies visibility right away.
     */
    private void updateSpinnerVisibility(final boolean visible) {
        // pendingTab only matters while the spinner is up, so any hide drops it.
        if (!visible) {
            this.pendingTab = null;
        }
        this.spinnerShown = visible;
        this.container.findViewById(2131493061).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the spinner for page types other than OperaPage, Webview and GLUI, and arms a 5000 ms
     * timer. The tab's listener gets a HandlerRunnableCallback that holds both the handler and the
     * posted runnable.
     */
    private void showLoadingTimeout(final Tab tab, final PageType pageType) {
        if (pageType == PageType.OperaPage || pageType == PageType.Webview || pageType == PageType.GLUI) {
            return;
        }
        this.setSpinnerVisible(true);
        final FragmentRefreshRunnable guardedLoadListener = new FragmentRefreshRunnable(this);
        final Handler handler = new Handler();
        tab.setListener(new HandlerRunnableCallback(this, handler, guardedLoadListener));
        handler.postDelayed(guardedLoadListener, 5000L);
    }

    /**
     * Makes the descriptor current and sends a ResourceTriple of old type, new type and tab.
     * Moving from GLUI, Webview or OBML to an Opera page also sends an OperaPageEvent. The stored
     * viewport values are then reapplied, which needs currentTab to be non-null.
     */
    private void commitState(final PageDescriptor currentState) {
        final PageType previousType = this.currentState.pageType;
        this.currentState = currentState;
        EventBus.dispatchEvent(new ResourceTriple(previousType, this.currentState.pageType, this.currentState.tab));
        if ((previousType == PageType.GLUI || previousType == PageType.Webview || previousType == PageType.OBML) && this.currentState.pageType == PageType.OperaPage) {
            EventBus.dispatchEvent(new OperaPageEvent());
        }
        this.currentTab.getController().setBottomMargin(this.viewportX, this.viewportY, this.viewportAnimated);
        // Coming from None means this is the tab's first page, so the loading timeout starts
        // instead of the spinner check below.
        if (previousType == PageType.None) {
            this.showLoadingTimeout(this.currentTab, this.currentState.pageType);
            return;
        }
        // The spinner belongs to pendingTab, and a commit for any other tab hides it. Once addTab
        // has set pendingTab to a new tab, later commits for that same tab keep the spinner.
        if (this.spinnerShown && this.currentState.tab != this.pendingTab) {
            this.setSpinnerVisible(false);
            this.pendingTab = null;
        }
    }

    @Override
    public final int getTabCount() {
        return this.tabs.size();
    }

    /**
     * Tab count minus privateTabStart. With tabs [normal, normal, private], privateTabStart is 2
     * and this returns 1, the number of tabs from the first private one on.
     */
    @Override
    public final int getSelectedIndex() {
        return this.getTabCount() - this.privateTabStart;
    }

    /**
     * Returns privateTabStart, the number of tabs ahead of the first private one. getMaxTabs
     * returns the same value.
     */
    @Override
    public final int getPrivateTabCount() {
        return this.privateTabStart;
    }

    @Override
    public final int getMaxTabs() {
        return this.privateTabStart;
    }

    /**
     * Sets privateTabStart to the index of the first Private tab, or to the list size when there
     * is none. [normal, private, private] gives 1, and [normal, normal] gives 2.
     */
    private void recomputePrivateStart() {
        int i = 0;
        int size = this.tabs.size();
        while (true) {
            if (i < size) {
                if (((Tab) this.tabs.get(i)).getPrivacy() == PrivacyMode.Private) {
                    this.privateTabStart = i;
                    break;
                }
                ++i;
            } else {
                this.privateTabStart = size;
                break;
            }
        }
    }

    /**
     * Inserts tab just after `after`, or at the end when after is null. The index is then clamped
     * to the tab's own side of privateTabStart.
     */
    public final void insertTab(final Tab after, final Tab tab, final boolean select) {
        int index;
        if (after != null) {
            index = this.tabs.indexOf(after) + 1;
        } else {
            index = this.tabs.size();
        }
        int clampedIndex;
        // With [normal, normal, private] and privateTabStart 2, a normal tab aimed at the end
        // (index 3) is clamped to 2 and lands before the private tab. A private tab aimed after
        // the first tab (index 1) is raised to 2.
        if (tab.getPrivacy() == PrivacyMode.Private) {
            clampedIndex = Math.max(index, this.privateTabStart);
        } else {
            clampedIndex = Math.min(index, this.privateTabStart);
        }
        this.tabs.add(clampedIndex, tab);
        this.recomputePrivateStart();
        notifyTabOrder(tab, after);
        this.postTabCounts();
        // The first tab, or a selected tab when none is current, is activated directly. In any
        // other case selection is only requested through a TabSwitchEvent.
        if (this.getTabCount() == 1 || (select && this.currentTab == null)) {
            this.activateTab(tab);
        } else if (select) {
            EventBus.dispatchEvent(new TabSwitchEvent(this.currentTab, tab));
        }
    }

    @Override
    public final Tab openUrlTab(final PrivacyMode privacyMode, final String url, final int origin) {
        return this.addTab(privacyMode, null, true, url, origin, null);
    }

    @Override
    public final Tab addTab(final PrivacyMode privacyMode, Tab after, final boolean select, final String url, final int origin, final String extra) {
        // An opener that is not in the list, including null, is dropped, so the tab goes to the
        // end.
        if (this.tabs.indexOf(after) < 0) {
            after = null;
        }
        PageEngine pageEngine;
        if (UrlUtils.isObmlUrl(url)) {
            pageEngine = PageEngine.OBML;
        } else {
            pageEngine = this.defaultTabType;
        }
        final BrowserTabController newTab = new BrowserTabController(this, this.getPageView(pageEngine, privacyMode));
        // The tab it goes after is the one it was opened from.
        newTab.opener = after;
        this.insertTab(after, newTab, select);
        // Loading starts after insertion, so the tab is already listed, and possibly active, when
        // it loads.
        newTab.loadUrl(url, extra, origin);
        // A selected new tab gets the loading spinner and becomes pendingTab, so commitState does
        // not hide that spinner on its behalf.
        if (select) {
            this.showLoadingTimeout(newTab, PageType.fromTab(newTab, this.suppressAnimation));
            this.pendingTab = newTab;
        }
        return newTab;
    }

    /**
     * Asks the first section whose engine matches for a new tab view in the given privacy mode, or
     * returns null when no section has that engine. Requesting a Webview while
     * countTabsOfType(Webview) is already 4 or more first posts a WebviewTrimRunnable on this
     * thread's handler.
     */
    public final BrowserUi getPageView(final PageEngine engine, final PrivacyMode privacyMode) {
        if (engine == PageEngine.Webview && this.countTabsOfType(PageEngine.Webview) >= 4) {
            new Handler().post(new WebviewTrimRunnable(this));
        }
        for (int i = 0; i < this.sections.size(); ++i) {
            if (((BrowserWindow) this.sections.get(i)).getEngine() == engine) {
                return ((BrowserWindow) this.sections.get(i)).createTab(privacyMode);
            }
        }
        return null;
    }

    @Override
    public final void closeTab(final Tab controller) {
        if (controller == this.currentTab) {
            int i = -1;
            // In the layout with the tab bar, the first visible tab in the tab bar is preferred.
            // When none are visible and the closing tab is pinned, the first pinned tab is used.
            if (AppSettings.getSettings().isPhoneLayoutSelected()) {
                final TabBar tabBar = (TabBar) this.getActivity().findViewById(2131493294);
                Tab tab;
                if (!tabBar.visibleTabs.isEmpty()) {
                    tab = (Tab) tabBar.visibleTabs.get(0);
                } else if (TabBar.isPinnedTab(controller)) {
                    tab = (Tab) tabBar.pinnedTabs.get(0);
                } else {
                    tab = null;
                }
                if (tab != null) {
                    i = this.tabs.indexOf(tab);
                }
            }
            // Fallback is the left neighbour, or the right one when the closing tab is first.
            // Closing index 3 selects index 2, and closing index 0 selects index 1. Selection runs
            // before removal, so these indexes refer to the list that still holds the closing tab.
            if (i < 0) {
                i = this.tabs.indexOf(controller);
                if (i > 0) {
                    --i;
                } else {
                    ++i;
                }
            }
            this.selectTabAt(i);
        }
        // The tab leaves the list before removeTabInternal runs, which then updates
        // privateTabStart and releases the tab.
        this.tabs.remove(controller);
        this.removeTabInternal(controller);
        this.postTabCounts();
    }

    /**
     * Releases a tab already taken out of tabs. It marks the tab detached, records it as recently
     * closed when it qualifies, drops its popups, destroys it and announces the removal with a
     * TabSelectEvent.
     */
    private void removeTabInternal(final Tab tab) {
        tab.markDetached();
        final PrivacyMode privacy = tab.getPrivacy();
        // Only Default-mode tabs move the private boundary down by one, since they sit ahead of
        // it.
        if (tab.getPrivacy() == PrivacyMode.Default) {
            --this.privateTabStart;
        }
        // Tabs that are private, on an internal URL or without navigable history are not
        // remembered.
        if (privacy != PrivacyMode.Private && !UrlUtils.isInternalUrl(tab.getRequestedUrl()) && tab.hasNavigableHistory()) {
            RecentlyClosedTabs.ensureInstance();
            final RecentlyClosedTabs instance = RecentlyClosedTabs.instance;
            final String url = tab.getRequestedUrl();
            if (!TextUtils.isEmpty(url)) {
                // The list keeps each URL once and holds at most 10 entries, newest first. A
                // repeated URL is removed before it is re-added. With 10 entries already stored,
                // the last one is dropped to make room.
                for (final ClosedTab closedTab : (LinkedList<ClosedTab>) instance.entries) {
                    if (url.equals(closedTab.url)) {
                        instance.entries.remove(closedTab);
                        break;
                    }
                }
                while (instance.entries.size() >= 10) {
                    instance.entries.removeLast();
                }
                instance.entries.addFirst(new ClosedTab(tab.getDisplayUrl(), url));
                instance.saveEntries();
            }
        }
        this.removePopupsFor(tab);
        tab.destroy();
        // A count of zero private tabs at this point means the last private tab has closed, so a
        // PrivateDataClearedEvent goes out.
        if (privacy == PrivacyMode.Private && this.getSelectedIndex() == 0) {
            EventBus.dispatchEvent(new PrivateDataClearedEvent());
        }
        if (tab == this.externalTab) {
            this.externalTab = null;
        }
        EventBus.dispatchEvent(new TabSelectEvent(tab));
    }

    @Override
    public final void duplicateTab(final Tab activeTab) {
        // Activates activeTab, then closes every other tab through removeTabInternal. It removes
        // through the iterator so the loop stays valid, and posts the new counts once at the end.
        this.activateTab(activeTab);
        final Iterator iterator = this.tabs.iterator();
        while (iterator.hasNext()) {
            final Tab previousTab = (Tab) iterator.next();
            if (previousTab != activeTab) {
                iterator.remove();
                this.removeTabInternal(previousTab);
            }
        }
        this.postTabCounts();
    }

    /**
     * Forwards to tabs first, then sections; onResume() mirrors this with onHide.
     */
    @Override
    public final void onPause() {
        super.onPause();
        for (final Tab tab : (List<Tab>) this.tabs) {
            tab.onShow();
        }
        for (int i = 0; i < this.sections.size(); ++i) {
            ((BrowserWindow) this.sections.get(i)).onPause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        for (final Tab tab : (List<Tab>) this.tabs) {
            tab.onHide();
        }
        for (int i = 0; i < this.sections.size(); ++i) {
            ((BrowserWindow) this.sections.get(i)).onResume();
        }
    }

    public final void attachPopup(final Tab tab, final DialogFactory dialogFactory) {
        // Queues a dialog tied to tab. activateTab later calls showNext on this queue.
        this.popupManager.enqueue(dialogFactory, tab);
    }

    public final void removePopupsFor(final Tab tab) {
        // Drops queued dialogs owned by tab, cancelling the load of those whose loader is a
        // DownloadController. It also dismisses the dialog on screen if tab owns it.
        final DialogQueue popupManager = this.popupManager;
        final Iterator iterator = popupManager.pendingDialogs.iterator();
        while (iterator.hasNext()) {
            final LoadHandle loadHandle = (LoadHandle) iterator.next();
            if (loadHandle.controller == tab) {
                iterator.remove();
                if (loadHandle.loader instanceof DownloadController) {
                    loadHandle.cancel();
                }
            }
        }
        if (popupManager.currentDialog != null && popupManager.currentDialog.controller == tab) {
            popupManager.currentDialog.action.dismiss();
        }
    }

    /**
     * A tab switched to a page controller of another engine. When it is the current tab, its new
     * page gets the loading spinner, as the page of a new foreground tab does.
     */
    public final void onControllerSwapped(final Tab tab) {
        if (tab == this.currentTab) {
            this.showLoadingTimeout(tab, PageType.fromTab(tab, this.suppressAnimation));
            this.pendingTab = tab;
        }
    }

    public final boolean hasPopup() {
        return this.popupManager.currentDialog != null;
    }

    @Override
    public final void registerPageHandler(final String host, final UriResolver uriResolver) {
        // A second registration for the same host replaces the first.
        this.urlHandlers.put(host, uriResolver);
    }

    private void showOverlay(final Page pageOverlay) {
        pageOverlay.getView().setVisibility(View.VISIBLE);
        // Showing an overlay hides the spinner at once, without the delay of setSpinnerVisible.
        this.updateSpinnerVisibility(false);
    }

    private static void hideOverlayView(final Page pageOverlay) {
        pageOverlay.getView().setVisibility(View.GONE);
    }

    private TabGlSurfaceView getRootBrowser() {
        // Found from the root view, so this works only while container is attached.
        return (TabGlSurfaceView) this.container.getRootView().findViewById(2131492902);
    }

    /**
     * When the own-engine flag changes and the target uses its own engine, the GL surface is made
     * visible with rendering off. Non-GLUI windows get onStart; GLUI windows get no call here.
     */
    private void showPageAnimated(final BrowserWindow browserWindow, final PageType pageType, final boolean engineChanged) {
        if (engineChanged && pageType.usesOwnEngine()) {
            final TabGlSurfaceView rootBrowser = this.getRootBrowser();
            rootBrowser.rendering = false;
            rootBrowser.setVisibility(View.VISIBLE);
        }
        if (browserWindow != null && pageType != PageType.GLUI) {
            browserWindow.onStart();
        }
    }

    private static void showPageView(final BrowserWindow browserWindow, final PageType pageType) {
        if (browserWindow != null && pageType != PageType.GLUI) {
            browserWindow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops a non-GLUI window. Then, when the own-engine flag changes for an own-engine type, it
     * hides the GL surface if it is still showing. Non-GLUI types hide it at once, while a GLUI
     * source turns rendering on, requests one more frame and runs hideRunnable 50 ms later.
     */
    private void hidePageAnimated(final BrowserWindow browserWindow, final PageType pageType, final boolean engineChanged) {
        if (browserWindow != null && pageType != PageType.GLUI) {
            browserWindow.onStop();
        }
        if (engineChanged && pageType.usesOwnEngine()) {
            final TabGlSurfaceView rootBrowser = this.getRootBrowser();
            final boolean hideNow = pageType != PageType.GLUI;
            if (rootBrowser.getVisibility() != View.GONE) {
                if (hideNow) {
                    rootBrowser.hide();
                } else {
                    rootBrowser.rendering = true;
                    rootBrowser.requestRender();
                    rootBrowser.postDelayed(rootBrowser.hideRunnable, 50L);
                }
            }
        }
    }

    /**
     * INVISIBLE keeps the layout. GLUI is skipped.
     */
    private static void hidePageViewStatic(final BrowserWindow browserWindow, final PageType pageType) {
        if (browserWindow != null && pageType != PageType.GLUI) {
            browserWindow.setVisibility(View.INVISIBLE);
        }
    }

    public static void init() {
    }

    public final void cancelPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.onPause();
            this.pendingAction = null;
        }
    }

    /**
     * Handlers are keyed by URI host, as stored by registerPageHandler.
     */
    public final UriResolver getUrlHandler(final Uri uri) {
        return (UriResolver) this.urlHandlers.get(uri.getHost());
    }

    public final void setBusy(final boolean isBusy) {
        if (isBusy != this.busy) {
            this.busy = isBusy;
            EventBus.dispatchEvent(new BooleanHolder(isBusy));
        }
    }

    @Override
    public final StateWriter getSessionState() {
        final TabStateSerializer tabStateSerializer = new TabStateSerializer();
        int activeIndex = -1;
        for (final Tab tab : (List<Tab>) this.tabs) {
            final SavedTabState saveState = (SavedTabState) tab.saveState();
            if (saveState != null && tab != this.externalTab && tab.getPrivacy() != PrivacyMode.Private) {
                tabStateSerializer.tabs.add(saveState);
            }
            if (tab == this.currentTab) {
                activeIndex = tabStateSerializer.tabs.size() - 1;
            }
        }
        tabStateSerializer.activeIndex = activeIndex == -1 && tabStateSerializer.tabs.size() > 0 ? 0 : activeIndex;
        return tabStateSerializer;
    }

    @Override
    public final void restoreSessionState(final StateWriter stateWriter) {
        final TabStateSerializer tabStateSerializer = (TabStateSerializer) stateWriter;
        final Map overlayCache = new HashMap();
        BrowserTabController previousTab = null;
        for (int i = 0; i < tabStateSerializer.tabs.size(); ++i) {
            final SavedTabState tabSessionState = (SavedTabState) tabStateSerializer.tabs.get(i);
            for (final SavedTabEntry sessionEntry : (List<SavedTabEntry>) tabSessionState.entries) {
                // Titles of Opera-page entries are refreshed from the overlay that their URL
                // handler resolves. Each URL is resolved once and cached in overlayCache.
                if (UrlUtils.isInternalUrl(sessionEntry.url)) {
                    Page pageOverlay = (Page) overlayCache.get(sessionEntry.url);
                    if (pageOverlay == null) {
                        final Uri uri = Uri.parse(sessionEntry.url);
                        final UriResolver urlHandler = this.getUrlHandler(uri);
                        if (urlHandler != null) {
                            pageOverlay = urlHandler.resolve(uri);
                            overlayCache.put(sessionEntry.url, pageOverlay);
                        }
                    }
                    // Only a title that differs is copied from the overlay.
                    if (pageOverlay != null && !pageOverlay.getTitle().equals(sessionEntry.title)) {
                        sessionEntry.title = pageOverlay.getTitle();
                    }
                }
            }
            final BrowserTabController restoredTab = new BrowserTabController(this, PrivacyMode.Default, tabSessionState);
            this.tabs.add(restoredTab);
            notifyTabOrder(restoredTab, previousTab);
            previousTab = restoredTab;
        }
        this.recomputePrivateStart();
        for (final Page pageOverlay : (Collection<Page>) overlayCache.values()) {
            pageOverlay.onClose();
        }
        this.postTabCounts();
        this.selectTabAt(tabStateSerializer.activeIndex);
    }

    /**
     * Returns the SHA-1 of url as uppercase hex, zero-padded to twice the digest length. 20 bytes
     * gives "%040X", so the result is always 40 characters. getBytes uses the platform default
     * charset. The digest instance is shared across calls, so reset clears any earlier state
     * first. Returns null when SHA-1 was unavailable at construction.
     */
    @Override
    public final String expandUrl(final String url) {
        if (this.sha1Digest != null) {
            this.sha1Digest.reset();
            final byte[] digest = this.sha1Digest.digest(url.getBytes());
            return String.format("%0" + (digest.length << 1) + "X", new BigInteger(1, digest));
        }
        IoUtils.log("BrowserFragment", "SHA-1 digest needed to generate url hashes");
        return null;
    }

    private static void notifyTabOrder(final Tab tab, final Tab after) {
        EventBus.dispatchEvent(new TabOrderEvent(tab, after));
    }

    /**
     * Sends the total count and getSelectedIndex; every change to the list ends with this call.
     */
    private void postTabCounts() {
        EventBus.dispatchEvent(new TabCountChangedEvent(this.getTabCount(), this.getSelectedIndex()));
    }

    @Override
    public final void setTabRange(final int viewportX, final int viewportY, final boolean viewportAnimated) {
        this.viewportX = viewportX;
        this.viewportY = viewportY;
        this.viewportAnimated = viewportAnimated;
        if (this.currentTab != null) {
            this.currentTab.getController().setBottomMargin(this.viewportX, this.viewportY, this.viewportAnimated);
        }
    }

    @Override
    public final int getFocusedIndex() {
        return this.toolbar.height + (AppSettings.getSettings().isViewportOffset() ? this.viewportY : 0);
    }

    @Override
    public final Tab getActiveTab() {
        return this.currentTab;
    }

    @Override
    public final void pinTab(final Tab externalTab) {
        this.externalTab = externalTab;
    }

    public static int tabCountOf(final BrowserFragment tabManager, final PageEngine pageEngine) {
        return tabManager.countTabsOfType(pageEngine);
    }

    /**
     * For GLUI the request is queued on the GL renderer's pending tasks. For any other type it
     * becomes the current tab's listener, so currentTab must be non-null.
     */
    public static void showPage(final BrowserFragment browserFragment, final PopupRequest popupRequest, final PageType pageType) {
        if (pageType == PageType.GLUI) {
            browserFragment.getRootBrowser().renderer.pendingTasks.add(popupRequest);
            return;
        }
        browserFragment.currentTab.setListener(popupRequest);
    }

    /**
     * Commits a descriptor directly, without the hide and show steps of transitionTo.
     */
    public static void applyState(final BrowserFragment browserFragment, final PageDescriptor trio) {
        browserFragment.commitState(trio);
    }

    public static void hidePageViewFor(final BrowserFragment browserFragment, final BrowserWindow browserWindow, final PageType pageType, final boolean engineChanged) {
        browserFragment.hidePageAnimated(browserWindow, pageType, engineChanged);
    }

    @Override
    public final void onPressureChanged(final Priority priority, final boolean oldValueKnown, final boolean reducedFromOldValue) {
        if (priority.isAtLeast(Priority.CRITICAL)) {
            this.releaseTabs(50);
        } else if (priority.isAtLeast(Priority.IMPORTANT)) {
            this.releaseTabs(25);
        }
        for (final Tab tab : (List<Tab>) this.tabs) {
            tab.onEvent(priority, oldValueKnown, reducedFromOldValue);
        }
    }

    /**
     * Sums getControllerState over tabs whose load type is pageEngine, or over all tabs when
     * pageEngine is null. Tabs with states 2, 0 and 1 give 3. Every counted tab is cast to
     * BrowserTabController.
     */
    private int countTabsOfType(final PageEngine pageEngine) {
        int total = 0;
        for (final Tab tab : (List<Tab>) this.tabs) {
            int newTotal;
            if (pageEngine != null && tab.getLoadType() != pageEngine) {
                newTotal = total;
            } else {
                newTotal = total + ((BrowserTabController) tab).getControllerState();
            }
            total = newTotal;
        }
        return total;
    }

    /**
     * Calls closeLeastUsedTab the given percent of the total controller state times, rounded down. A total
     * of 8 at 50 gives 4 calls, and a total of 3 at 25 gives 0.
     */
    private void releaseTabs(final int percent) {
        for (int remaining = this.countTabsOfType(null) * percent / 100; remaining > 0; --remaining) {
            this.closeLeastUsedTab(null);
        }
    }

    /**
     * Among matching tabs with nonzero controller state, picks the one with the highest
     * getAnimationMode, breaking ties by the smaller lastLoadTime, and cancels its page loader.
     * Modes 1 and 2 pick the mode-2 tab; two mode-2 tabs with times 500 and 300 pick the one at
     * 300. Nothing happens when no tab qualifies.
     */
    private void closeLeastUsedTab(final PageEngine pageEngine) {
        BrowserTabController best = null;
        final Iterator iterator = this.tabs.iterator();
        while (iterator.hasNext()) {
            final Tab next = (Tab) iterator.next();
            if (pageEngine == null || next.getLoadType() == pageEngine) {
                BrowserTabController winner;
                final BrowserTabController candidate = winner = (BrowserTabController) next;
                if (candidate.getControllerState() != 0) {
                    if (best != null) {
                        final int bestMode = best.getAnimationMode();
                        final int candidateMode = candidate.getAnimationMode();
                        if (candidateMode > bestMode) {
                            winner = candidate;
                        } else {
                            winner = best;
                            if (candidateMode == bestMode) {
                                if (candidate.lastLoadTime < best.lastLoadTime) {
                                    winner = candidate;
                                } else {
                                    winner = best;
                                }
                            }
                        }
                    }
                    best = winner;
                }
            }
        }
        if (best != null) {
            best.pageLoader.cancel();
        }
    }

    /**
     * A section added while isResumed() is true gets onHide right away.
     */
    public final void addPageView(final BrowserWindow browserWindow) {
        this.sections.add(browserWindow);
        browserWindow.attach(this.getActivity());
        // A section added after the fragment resumed missed the forwarding in onResume, so it gets
        // onResume here.
        if (this.isResumed()) {
            browserWindow.onResume();
        }
    }

    @Override
    public Iterator iterator() {
        // Iterates the fragment's own live tab list.
        return this.tabs.iterator();
    }

    public static int nextTabId() {
        // Hands out ids in sequence, kept under next_tab_id. The first call returns -2147483647
        // and stores -2147483646. apply updates the in-memory preferences at once, so a following
        // call on the same thread sees the new value. Past Integer.MAX_VALUE the stored value
        // wraps to Integer.MIN_VALUE.
        final SharedPreferences prefs = AppServices.getPreferences(PrefKey.BROWSER_FRAGMENT);
        final int nextId = prefs.getInt("next_tab_id", -2147483647);
        final SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("next_tab_id", nextId + 1);
        edit.apply();
        return nextId;
    }
}
