/*
 * Keeps a registration table and an integer dispatcher in step through one hardcoded numbering, 0
 * to 93. Each class's handler index must match the receive() case that casts to that class.
 * findProducers contributes nothing, and findSubscribers builds a fresh table on each call.
 * receive() picks a cast by index and ignores any index it has no case for.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Connects an index-based dispatcher to typed handlers. findSubscribers() hands out one ListenerEventHandler per
 * event class, each holding this router and a fixed index. receive(index, object) turns the index
 * back into a cast and calls the matching visit overload. A concrete subclass must implement all
 * 94 visit methods, even for events it ignores.
 */
abstract class EventRouter implements HandlerFinder, EventReceiver {
    /**
     * Returns the immutable empty map from Collections, so callers get no entries here and cannot
     * add any. All registrations come from findSubscribers().
     */
    @Override
    public final Map findProducers(Object object) {
        return Collections.emptyMap();
    }

    // Maps each handled event class to the handler index used by receive().
    @Override
    public final Map findSubscribers(Object object) {
        // HashMap rounds a capacity of 94 up to a 128-slot table. At the default 0.75 load factor
        // its resize threshold is 96, so all 94 puts fit without rehashing. The object argument is
        // never read, so every call yields the same layout with new handler instances.
        Map map = new HashMap(94);
        // Each handler value is an immutable one-element set. Its index must equal the case in
        // receive() whose cast names the same class. Pairing ItemHolder with 1 here would send
        // ItemHolder objects into the PopupDismissedEvent cast and throw ClassCastException.
        map.put(ItemHolder.class, Collections.singleton(new ListenerEventHandler(0, this)));
        // Every key is a distinct class, so no put replaces another. Adding a class that is
        // already present would silently replace its earlier handler set.
        map.put(PopupDismissedEvent.class, Collections.singleton(new ListenerEventHandler(1, this)));
        map.put(IntValue.class, Collections.singleton(new ListenerEventHandler(2, this)));
        map.put(DownloadEvent.class, Collections.singleton(new ListenerEventHandler(3, this)));
        map.put(ToggleOption.class, Collections.singleton(new ListenerEventHandler(4, this)));
        map.put(PendingCheck.class, Collections.singleton(new ListenerEventHandler(5, this)));
        map.put(NamedItem.class, Collections.singleton(new ListenerEventHandler(6, this)));
        map.put(TabNavigationEvent.class, Collections.singleton(new ListenerEventHandler(7, this)));
        map.put(CallbackHolder.class, Collections.singleton(new ListenerEventHandler(8, this)));
        map.put(NotificationOpenEvent.class, Collections.singleton(new ListenerEventHandler(9, this)));
        map.put(HideAllTabsEvent.class, Collections.singleton(new ListenerEventHandler(10, this)));
        map.put(FavoriteMenuState.class, Collections.singleton(new ListenerEventHandler(11, this)));
        map.put(ActionHolder.class, Collections.singleton(new ListenerEventHandler(12, this)));
        map.put(TabSelectEvent.class, Collections.singleton(new ListenerEventHandler(13, this)));
        map.put(TabCountChangedEvent.class, Collections.singleton(new ListenerEventHandler(14, this)));
        map.put(FacebookPopupEvent.class, Collections.singleton(new ListenerEventHandler(15, this)));
        map.put(StartPageReloadEvent.class, Collections.singleton(new ListenerEventHandler(16, this)));
        map.put(SimpleDownloadRequest.class, Collections.singleton(new ListenerEventHandler(17, this)));
        map.put(ItemUpdateTask.class, Collections.singleton(new ListenerEventHandler(18, this)));
        map.put(BrowserCallbackEvent.class, Collections.singleton(new ListenerEventHandler(19, this)));
        map.put(RefHolder.class, Collections.singleton(new ListenerEventHandler(20, this)));
        map.put(DownloadRequestEvent.class, Collections.singleton(new ListenerEventHandler(21, this)));
        map.put(ActivityLaunchInfo.class, Collections.singleton(new ListenerEventHandler(22, this)));
        map.put(ResourceTriple.class, Collections.singleton(new ListenerEventHandler(23, this)));
        map.put(MenuActionEvent.class, Collections.singleton(new ListenerEventHandler(24, this)));
        map.put(RestartEvent.class, Collections.singleton(new ListenerEventHandler(25, this)));
        map.put(TabGalleryEvent.class, Collections.singleton(new ListenerEventHandler(26, this)));
        map.put(DialogTypeEvent.class, Collections.singleton(new ListenerEventHandler(27, this)));
        map.put(CloseMenusEvent.class, Collections.singleton(new ListenerEventHandler(28, this)));
        map.put(DownloadStatusEvent.class, Collections.singleton(new ListenerEventHandler(29, this)));
        map.put(TabMoveEvent.class, Collections.singleton(new ListenerEventHandler(30, this)));
        map.put(NonInstantiable.class, Collections.singleton(new ListenerEventHandler(31, this)));
        map.put(ViewStateEvent.class, Collections.singleton(new ListenerEventHandler(32, this)));
        map.put(ToolbarResetEvent.class, Collections.singleton(new ListenerEventHandler(33, this)));
        map.put(ActionModeHolder.class, Collections.singleton(new ListenerEventHandler(34, this)));
        map.put(CameraClosedEvent.class, Collections.singleton(new ListenerEventHandler(35, this)));
        map.put(DownloadProgressEvent.class, Collections.singleton(new ListenerEventHandler(36, this)));
        map.put(GoBackEvent.class, Collections.singleton(new ListenerEventHandler(37, this)));
        map.put(ActivityRefreshEvent.class, Collections.singleton(new ListenerEventHandler(38, this)));
        // Class keys compare by identity, so a lookup with a subclass's Class object does not find
        // this entry.
        map.put(Event.class, Collections.singleton(new ListenerEventHandler(39, this)));
        map.put(BooleanHolder.class, Collections.singleton(new ListenerEventHandler(40, this)));
        map.put(NavigateHomeEvent.class, Collections.singleton(new ListenerEventHandler(41, this)));
        map.put(FolderHolder.class, Collections.singleton(new ListenerEventHandler(42, this)));
        map.put(ItemRefreshedEvent.class, Collections.singleton(new ListenerEventHandler(43, this)));
        map.put(ModelHolder.class, Collections.singleton(new ListenerEventHandler(44, this)));
        map.put(BooleanOption.class, Collections.singleton(new ListenerEventHandler(45, this)));
        map.put(FlagHolder.class, Collections.singleton(new ListenerEventHandler(46, this)));
        map.put(HintShowEvent.class, Collections.singleton(new ListenerEventHandler(47, this)));
        map.put(IntentHolder.class, Collections.singleton(new ListenerEventHandler(48, this)));
        map.put(Range.class, Collections.singleton(new ListenerEventHandler(49, this)));
        map.put(HintDismissEvent.class, Collections.singleton(new ListenerEventHandler(50, this)));
        map.put(SnackbarActionHolder.class, Collections.singleton(new ListenerEventHandler(51, this)));
        map.put(SelectionChange.class, Collections.singleton(new ListenerEventHandler(52, this)));
        map.put(DownloadStartedEvent.class, Collections.singleton(new ListenerEventHandler(53, this)));
        map.put(PageOpenEvent.class, Collections.singleton(new ListenerEventHandler(54, this)));
        map.put(TabUrlEvent.class, Collections.singleton(new ListenerEventHandler(55, this)));
        map.put(LinkOpenedInNewTabEvent.class, Collections.singleton(new ListenerEventHandler(56, this)));
        map.put(SplashDismissEvent.class, Collections.singleton(new ListenerEventHandler(57, this)));
        map.put(TabIndexEvent.class, Collections.singleton(new ListenerEventHandler(58, this)));
        map.put(CrashEvent.class, Collections.singleton(new ListenerEventHandler(59, this)));
        map.put(ThemeChooserEvent.class, Collections.singleton(new ListenerEventHandler(60, this)));
        map.put(ResetEvent.class, Collections.singleton(new ListenerEventHandler(61, this)));
        map.put(NamedText.class, Collections.singleton(new ListenerEventHandler(62, this)));
        map.put(TabFocusEvent.class, Collections.singleton(new ListenerEventHandler(63, this)));
        map.put(StringPair.class, Collections.singleton(new ListenerEventHandler(64, this)));
        map.put(NamedNode.class, Collections.singleton(new ListenerEventHandler(65, this)));
        map.put(TransitionParams.class, Collections.singleton(new ListenerEventHandler(66, this)));
        map.put(ToolbarVisibilityEvent.class, Collections.singleton(new ListenerEventHandler(67, this)));
        map.put(SnackbarVisibilityTask.class, Collections.singleton(new ListenerEventHandler(68, this)));
        map.put(StyleKind.class, Collections.singleton(new ListenerEventHandler(69, this)));
        map.put(SnackbarActionView.class, Collections.singleton(new ListenerEventHandler(70, this)));
        map.put(MenuButtonEvent.class, Collections.singleton(new ListenerEventHandler(71, this)));
        map.put(OpenUrlInNewTabEvent.class, Collections.singleton(new ListenerEventHandler(72, this)));
        map.put(IntSetting.class, Collections.singleton(new ListenerEventHandler(73, this)));
        map.put(SearchCloseEvent.class, Collections.singleton(new ListenerEventHandler(74, this)));
        map.put(CloseDownloadTabEvent.class, Collections.singleton(new ListenerEventHandler(75, this)));
        map.put(PageLoadEvent.class, Collections.singleton(new ListenerEventHandler(76, this)));
        map.put(TabResizeEvent.class, Collections.singleton(new ListenerEventHandler(77, this)));
        map.put(TabRefreshEvent.class, Collections.singleton(new ListenerEventHandler(78, this)));
        map.put(PullSpinnerHideEvent.class, Collections.singleton(new ListenerEventHandler(79, this)));
        map.put(RectHolder.class, Collections.singleton(new ListenerEventHandler(80, this)));
        map.put(IntEvent.class, Collections.singleton(new ListenerEventHandler(81, this)));
        map.put(TitleEvent.class, Collections.singleton(new ListenerEventHandler(82, this)));
        map.put(SnackbarDismissHolder.class, Collections.singleton(new ListenerEventHandler(83, this)));
        map.put(LowMemoryEvent.class, Collections.singleton(new ListenerEventHandler(84, this)));
        map.put(TargetHolder.class, Collections.singleton(new ListenerEventHandler(85, this)));
        map.put(DownloadNotificationDeletedEvent.class, Collections.singleton(new ListenerEventHandler(86, this)));
        map.put(SearchRefreshEvent.class, Collections.singleton(new ListenerEventHandler(87, this)));
        map.put(RateDialogEvent.class, Collections.singleton(new ListenerEventHandler(88, this)));
        map.put(OptionalTask.class, Collections.singleton(new ListenerEventHandler(89, this)));
        map.put(TabDownloadEvent.class, Collections.singleton(new ListenerEventHandler(90, this)));
        map.put(SettingEvent.class, Collections.singleton(new ListenerEventHandler(91, this)));
        map.put(UrlIntent.class, Collections.singleton(new ListenerEventHandler(92, this)));
        // Index 93 is the last, giving 94 entries for indices 0 through 93, one for each case in
        // receive().
        map.put(DownloadFinishedEvent.class, Collections.singleton(new ListenerEventHandler(93, this)));
        // Each call returns its own new HashMap, so changes a caller makes do not carry into later
        // calls.
        return map;
    }

    /**
     * The index fixes both the cast and the overload. The cast sets the static type, so Java
     * chooses the matching visit at compile time. An object of the wrong class for its index
     * throws ClassCastException before any visit runs. A null object passes every cast and reaches
     * visit as null.
     */
    @Override
    public final void receive(int type, Object object) {
        switch (type) {
            // Index 0, the one findSubscribers pairs with ItemHolder, casts to ItemHolder and
            // calls visit(ItemHolder).
            case 0:
                visit((ItemHolder) object);
                break;
            case 1:
                visit((PopupDismissedEvent) object);
                break;
            case 2:
                visit((IntValue) object);
                break;
            case 3:
                visit((DownloadEvent) object);
                break;
            case 4:
                visit((ToggleOption) object);
                break;
            case 5:
                visit((PendingCheck) object);
                break;
            case 6:
                visit((NamedItem) object);
                break;
            case 7:
                visit((TabNavigationEvent) object);
                break;
            case 8:
                visit((CallbackHolder) object);
                break;
            case 9:
                visit((NotificationOpenEvent) object);
                break;
            case 10:
                visit((HideAllTabsEvent) object);
                break;
            case 11:
                visit((FavoriteMenuState) object);
                break;
            case 12:
                visit((ActionHolder) object);
                break;
            case 13:
                visit((TabSelectEvent) object);
                break;
            case 14:
                visit((TabCountChangedEvent) object);
                break;
            case 15:
                visit((FacebookPopupEvent) object);
                break;
            case 16:
                visit((StartPageReloadEvent) object);
                break;
            case 17:
                visit((SimpleDownloadRequest) object);
                break;
            case 18:
                visit((ItemUpdateTask) object);
                break;
            case 19:
                visit((BrowserCallbackEvent) object);
                break;
            case 20:
                visit((RefHolder) object);
                break;
            case 21:
                visit((DownloadRequestEvent) object);
                break;
            case 22:
                visit((ActivityLaunchInfo) object);
                break;
            case 23:
                visit((ResourceTriple) object);
                break;
            case 24:
                visit((MenuActionEvent) object);
                break;
            case 25:
                visit((RestartEvent) object);
                break;
            case 26:
                visit((TabGalleryEvent) object);
                break;
            case 27:
                visit((DialogTypeEvent) object);
                break;
            case 28:
                visit((CloseMenusEvent) object);
                break;
            case 29:
                visit((DownloadStatusEvent) object);
                break;
            case 30:
                visit((TabMoveEvent) object);
                break;
            case 31:
                visit((NonInstantiable) object);
                break;
            case 32:
                visit((ViewStateEvent) object);
                break;
            case 33:
                visit((ToolbarResetEvent) object);
                break;
            case 34:
                visit((ActionModeHolder) object);
                break;
            case 35:
                visit((CameraClosedEvent) object);
                break;
            case 36:
                visit((DownloadProgressEvent) object);
                break;
            case 37:
                visit((GoBackEvent) object);
                break;
            case 38:
                visit((ActivityRefreshEvent) object);
                break;
            case 39:
                visit((Event) object);
                break;
            case 40:
                visit((BooleanHolder) object);
                break;
            case 41:
                visit((NavigateHomeEvent) object);
                break;
            case 42:
                visit((FolderHolder) object);
                break;
            case 43:
                visit((ItemRefreshedEvent) object);
                break;
            case 44:
                visit((ModelHolder) object);
                break;
            case 45:
                visit((BooleanOption) object);
                break;
            case 46:
                visit((FlagHolder) object);
                break;
            case 47:
                visit((HintShowEvent) object);
                break;
            case 48:
                visit((IntentHolder) object);
                break;
            case 49:
                visit((Range) object);
                break;
            case 50:
                visit((HintDismissEvent) object);
                break;
            case 51:
                visit((SnackbarActionHolder) object);
                break;
            case 52:
                visit((SelectionChange) object);
                break;
            case 53:
                visit((DownloadStartedEvent) object);
                break;
            case 54:
                visit((PageOpenEvent) object);
                break;
            case 55:
                visit((TabUrlEvent) object);
                break;
            case 56:
                visit((LinkOpenedInNewTabEvent) object);
                break;
            case 57:
                visit((SplashDismissEvent) object);
                break;
            case 58:
                visit((TabIndexEvent) object);
                break;
            case 59:
                visit((CrashEvent) object);
                break;
            case 60:
                visit((ThemeChooserEvent) object);
                break;
            case 61:
                visit((ResetEvent) object);
                break;
            case 62:
                visit((NamedText) object);
                break;
            case 63:
                visit((TabFocusEvent) object);
                break;
            case 64:
                visit((StringPair) object);
                break;
            case 65:
                visit((NamedNode) object);
                break;
            case 66:
                visit((TransitionParams) object);
                break;
            case 67:
                visit((ToolbarVisibilityEvent) object);
                break;
            case 68:
                visit((SnackbarVisibilityTask) object);
                break;
            case 69:
                visit((StyleKind) object);
                break;
            case 70:
                visit((SnackbarActionView) object);
                break;
            case 71:
                visit((MenuButtonEvent) object);
                break;
            case 72:
                visit((OpenUrlInNewTabEvent) object);
                break;
            case 73:
                visit((IntSetting) object);
                break;
            case 74:
                visit((SearchCloseEvent) object);
                break;
            case 75:
                visit((CloseDownloadTabEvent) object);
                break;
            case 76:
                visit((PageLoadEvent) object);
                break;
            case 77:
                visit((TabResizeEvent) object);
                break;
            case 78:
                visit((TabRefreshEvent) object);
                break;
            case 79:
                visit((PullSpinnerHideEvent) object);
                break;
            case 80:
                visit((RectHolder) object);
                break;
            case 81:
                visit((IntEvent) object);
                break;
            case 82:
                visit((TitleEvent) object);
                break;
            case 83:
                visit((SnackbarDismissHolder) object);
                break;
            case 84:
                visit((LowMemoryEvent) object);
                break;
            case 85:
                visit((TargetHolder) object);
                break;
            case 86:
                visit((DownloadNotificationDeletedEvent) object);
                break;
            case 87:
                visit((SearchRefreshEvent) object);
                break;
            case 88:
                visit((RateDialogEvent) object);
                break;
            case 89:
                visit((OptionalTask) object);
                break;
            case 90:
                visit((TabDownloadEvent) object);
                break;
            case 91:
                visit((SettingEvent) object);
                break;
            case 92:
                visit((UrlIntent) object);
                break;
            case 93:
                visit((DownloadFinishedEvent) object);
                break;
            // Any other index, negative ones included, is ignored without error. A handler built
            // with an index that has no case here would drop its events silently.
            default:
                break;
        }
    }

    /**
     * Declaration order here differs from index order, and only the cases in receive() decide
     * which overload each index reaches. Called by receive() for index 84.
     */
    public abstract void visit(LowMemoryEvent lowMemoryEvent);

    /**
     * Called by receive() for index 88.
     */
    public abstract void visit(RateDialogEvent rateDialogEvent);

    /**
     * Called by receive() for index 22.
     */
    public abstract void visit(ActivityLaunchInfo activityLaunchInfo);

    /**
     * Called by receive() for index 46.
     */
    public abstract void visit(FlagHolder flagHolder);

    /**
     * Called by receive() for index 13.
     */
    public abstract void visit(TabSelectEvent tabSelectEvent);

    /**
     * Called by receive() for index 63.
     */
    public abstract void visit(TabFocusEvent tabFocusEvent);

    /**
     * Called by receive() for index 59.
     */
    public abstract void visit(CrashEvent crashEvent);

    /**
     * Called by receive() for index 81.
     */
    public abstract void visit(IntEvent intEvent);

    /**
     * Called by receive() for index 82.
     */
    public abstract void visit(TitleEvent titleEvent);

    /**
     * Called by receive() for index 80.
     */
    public abstract void visit(RectHolder rectHolder);

    /**
     * Called by receive() for index 72.
     */
    public abstract void visit(OpenUrlInNewTabEvent stringHolder2);

    /**
     * Called by receive() for index 28.
     */
    public abstract void visit(CloseMenusEvent closeMenusEvent);

    /**
     * Called by receive() for index 24.
     */
    public abstract void visit(MenuActionEvent menuActionEvent);

    /**
     * Called by receive() for index 9.
     */
    public abstract void visit(NotificationOpenEvent notificationOpenEvent);

    /**
     * Called by receive() for index 74.
     */
    public abstract void visit(SearchCloseEvent searchCloseEvent);

    /**
     * Called by receive() for index 10.
     */
    public abstract void visit(HideAllTabsEvent hideAllTabsEvent);

    /**
     * Called by receive() for index 32.
     */
    public abstract void visit(ViewStateEvent viewStateEvent);

    /**
     * Called by receive() for index 89.
     */
    public abstract void visit(OptionalTask optionalTask);

    /**
     * Called by receive() for index 25.
     */
    public abstract void visit(RestartEvent restartEvent);

    /**
     * Called by receive() for index 62.
     */
    public abstract void visit(NamedText namedText);

    /**
     * Called by receive() for index 73.
     */
    public abstract void visit(IntSetting intSetting);

    /**
     * Called by receive() for index 69.
     */
    public abstract void visit(StyleKind styleKind);

    /**
     * Called by receive() for index 20.
     */
    public abstract void visit(RefHolder refHolder);

    /**
     * Called by receive() for index 44.
     */
    public abstract void visit(ModelHolder modelHolder);

    /**
     * Called by receive() for index 66.
     */
    public abstract void visit(TransitionParams transitionParams);

    /**
     * Called by receive() for index 0.
     */
    public abstract void visit(ItemHolder itemHolder);

    /**
     * Called by receive() for index 2.
     */
    public abstract void visit(IntValue intValue);

    /**
     * Called by receive() for index 48.
     */
    public abstract void visit(IntentHolder intentHolder);

    /**
     * Called by receive() for index 56.
     */
    public abstract void visit(LinkOpenedInNewTabEvent tabHolder);

    /**
     * Called by receive() for index 26.
     */
    public abstract void visit(TabGalleryEvent tabGalleryEvent);

    /**
     * Called by receive() for index 38.
     */
    public abstract void visit(ActivityRefreshEvent activityRefreshEvent);

    /**
     * Called by receive() for index 67.
     */
    public abstract void visit(ToolbarVisibilityEvent toolbarVisibilityEvent);

    /**
     * Called by receive() for index 78.
     */
    public abstract void visit(TabRefreshEvent tabRefreshEvent);

    /**
     * Called by receive() for index 65.
     */
    public abstract void visit(NamedNode namedNode);

    /**
     * Called by receive() for index 23.
     */
    public abstract void visit(ResourceTriple resourceTriple);

    /**
     * Called by receive() for index 41.
     */
    public abstract void visit(NavigateHomeEvent navigateHomeEvent);

    /**
     * Called by receive() for index 92.
     */
    public abstract void visit(UrlIntent urlIntent);

    /**
     * Called by receive() for index 49.
     */
    public abstract void visit(Range range);

    /**
     * Called by receive() for index 21.
     */
    public abstract void visit(DownloadRequestEvent downloadRequestEvent);

    /**
     * Called by receive() for index 75.
     */
    public abstract void visit(CloseDownloadTabEvent tabHolder);

    /**
     * Called by receive() for index 40.
     */
    public abstract void visit(BooleanHolder booleanHolder);

    /**
     * Called by receive() for index 43.
     */
    public abstract void visit(ItemRefreshedEvent itemRefreshedEvent);

    /**
     * Called by receive() for index 76.
     */
    public abstract void visit(PageLoadEvent pageLoadEvent);

    /**
     * Called by receive() for index 30.
     */
    public abstract void visit(TabMoveEvent tabMoveEvent);

    /**
     * Called by receive() for index 7.
     */
    public abstract void visit(TabNavigationEvent tabNavigationEvent);

    /**
     * Called by receive() for index 77.
     */
    public abstract void visit(TabResizeEvent tabResizeEvent);

    /**
     * Called by receive() for index 14.
     */
    public abstract void visit(TabCountChangedEvent tabCountChangedEvent);

    /**
     * Called by receive() for index 58.
     */
    public abstract void visit(TabIndexEvent tabIndexEvent);

    /**
     * Called by receive() for index 55.
     */
    public abstract void visit(TabUrlEvent tabUrlEvent);

    /**
     * Called by receive() for index 37.
     */
    public abstract void visit(GoBackEvent goBackEvent);

    /**
     * Called by receive() for index 85.
     */
    public abstract void visit(TargetHolder targetHolder);

    /**
     * Called by receive() for index 1.
     */
    public abstract void visit(PopupDismissedEvent dismissEvent2);

    /**
     * Called by receive() for index 90.
     */
    public abstract void visit(TabDownloadEvent tabDownloadEvent);

    /**
     * Called by receive() for index 27.
     */
    public abstract void visit(DialogTypeEvent dialogTypeEvent);

    /**
     * Called by receive() for index 60.
     */
    public abstract void visit(ThemeChooserEvent themeChooserEvent);

    /**
     * Called by receive() for index 15.
     */
    public abstract void visit(FacebookPopupEvent facebookPopupEvent);

    /**
     * Called by receive() for index 17.
     */
    public abstract void visit(SimpleDownloadRequest simpleDownloadRequest);

    /**
     * Called by receive() for index 53.
     */
    public abstract void visit(DownloadStartedEvent downloadStartedEvent);

    /**
     * Called by receive() for index 29.
     */
    public abstract void visit(DownloadStatusEvent downloadStatusEvent);

    /**
     * Called by receive() for index 86.
     */
    public abstract void visit(DownloadNotificationDeletedEvent downloadNotificationDeletedEvent);

    /**
     * Called by receive() for index 93.
     */
    public abstract void visit(DownloadFinishedEvent downloadFinishedEvent);

    /**
     * Called by receive() for index 36.
     */
    public abstract void visit(DownloadProgressEvent downloadProgressEvent);

    /**
     * Called by receive() for index 3.
     */
    public abstract void visit(DownloadEvent downloadEvent);

    /**
     * Called by receive() for index 11.
     */
    public abstract void visit(FavoriteMenuState favoriteMenuState);

    /**
     * Called by receive() for index 18.
     */
    public abstract void visit(ItemUpdateTask itemUpdateTask);

    /**
     * Called by receive() for index 42.
     */
    public abstract void visit(FolderHolder folderHolder);

    /**
     * Called by receive() for index 87.
     */
    public abstract void visit(SearchRefreshEvent searchRefreshEvent);

    /**
     * Called by receive() for index 54.
     */
    public abstract void visit(PageOpenEvent pageOpenEvent);

    /**
     * Called by receive() for index 47.
     */
    public abstract void visit(HintShowEvent hintShowEvent);

    /**
     * Called by receive() for index 50.
     */
    public abstract void visit(HintDismissEvent hintDismissEvent);

    /**
     * Called by receive() for index 61.
     */
    public abstract void visit(ResetEvent resetEvent);

    /**
     * Called by receive() for index 5.
     */
    public abstract void visit(PendingCheck pendingCheck);

    /**
     * Called by receive() for index 57.
     */
    public abstract void visit(SplashDismissEvent splashDismissEvent);

    /**
     * Called by receive() for index 12.
     */
    public abstract void visit(ActionHolder actionHolder);

    /**
     * Called by receive() for index 8.
     */
    public abstract void visit(CallbackHolder callbackHolder);

    /**
     * Called by receive() for index 64.
     */
    public abstract void visit(StringPair stringPair);

    /**
     * Called by receive() for index 39.
     */
    public abstract void visit(Event event);

    /**
     * Called by receive() for index 52.
     */
    public abstract void visit(SelectionChange selectionChange);

    /**
     * Called by receive() for index 31.
     */
    public abstract void visit(NonInstantiable nonInstantiable);

    /**
     * Called by receive() for index 4.
     */
    public abstract void visit(ToggleOption toggleOption);

    /**
     * Called by receive() for index 6.
     */
    public abstract void visit(NamedItem namedItem);

    /**
     * Called by receive() for index 91.
     */
    public abstract void visit(SettingEvent settingEvent);

    /**
     * Called by receive() for index 79.
     */
    public abstract void visit(PullSpinnerHideEvent pullSpinnerHideEvent);

    /**
     * Called by receive() for index 16.
     */
    public abstract void visit(StartPageReloadEvent startPageReloadEvent);

    /**
     * Called by receive() for index 71.
     */
    public abstract void visit(MenuButtonEvent menuButtonEvent);

    /**
     * Called by receive() for index 19.
     */
    public abstract void visit(BrowserCallbackEvent browserCallbackEvent);

    /**
     * Called by receive() for index 33.
     */
    public abstract void visit(ToolbarResetEvent toolbarResetEvent);

    /**
     * Called by receive() for index 45.
     */
    public abstract void visit(BooleanOption booleanOption);

    /**
     * Called by receive() for index 70.
     */
    public abstract void visit(SnackbarActionView snackbarActionView);

    /**
     * Called by receive() for index 51.
     */
    public abstract void visit(SnackbarActionHolder snackbarActionHolder);

    /**
     * Called by receive() for index 68.
     */
    public abstract void visit(SnackbarVisibilityTask snackbarVisibilityTask);

    /**
     * Called by receive() for index 83.
     */
    public abstract void visit(SnackbarDismissHolder snackbarDismissHolder);

    /**
     * Called by receive() for index 35.
     */
    public abstract void visit(CameraClosedEvent cameraClosedEvent);

    /**
     * Called by receive() for index 34.
     */
    public abstract void visit(ActionModeHolder actionModeHolder);
}
