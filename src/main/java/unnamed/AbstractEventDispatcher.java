/*
 * Maps each of 78 event classes to one handler and turns each delivery back into a typed call.
 * findSubscribers pairs every class with a one-element set holding a ListenerEventHandler built
 * with an index from 0 to 77 and this dispatcher. receive switches on that same index, casts the
 * event and calls the matching abstract onEvent. A concrete subclass supplies all 78 overloads.
 * findProducers always reports nothing.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes 78 event types to abstract onEvent overloads by a fixed integer index. Adding a type
 * takes three matching edits: a map entry in findSubscribers, a case in receive, and an abstract
 * onEvent overload.
 */
abstract class AbstractEventDispatcher implements HandlerFinder, EventReceiver {
   
   /**
    * This dispatcher declares no producers. Every event type it handles is listed only in
    * findSubscribers.
    */
   @Override
   public final Map findProducers(Object listener) {
      // Collections.emptyMap is immutable, so a caller that tries to put into the result gets
      // UnsupportedOperationException. The same shared instance comes back on every call.
      return Collections.emptyMap();
   }
   
   /**
    * The listener argument is never read. Every call builds a fresh map and 78 fresh handlers, all
    * bound to this dispatcher whatever object is passed. Each value is an immutable one-element
    * set, so each event class has exactly one handler, and callers cannot add to it. The method is
    * final, so subclasses cannot remap classes; they only implement the overloads.
    */
   @Override
   public final Map findSubscribers(Object listener) {
      // HashMap rounds a requested capacity of 78 up to 128 buckets. With the default 0.75 load
      // factor that allows 96 entries before a resize, so the 78 puts below never grow the table.
      Map map = new HashMap(78);
      // The number given to each handler is the case receive switches on. PageLoadEvent gets 0
      // here, and case 0 below casts to PageLoadEvent. Each index from 0 to 77 is used once, in
      // order.
      map.put(PageLoadEvent.class, Collections.singleton(new ListenerEventHandler(0, this)));
      // Keys must stay distinct. Putting a class a second time would replace its earlier handler,
      // and the index that handler carried would never be produced for that class again.
      map.put(MediaErrorEvent.class, Collections.singleton(new ListenerEventHandler(1, this)));
      map.put(ToggleState.class, Collections.singleton(new ListenerEventHandler(2, this)));
      map.put(SuggestionHolder.class, Collections.singleton(new ListenerEventHandler(3, this)));
      // StartPageHiddenEvent at 4 and StartPageEvent at 41 are separate keys, and each reaches
      // only its own case and overload.
      map.put(StartPageHiddenEvent.class, Collections.singleton(new ListenerEventHandler(4, this)));
      map.put(StringHolder3.class, Collections.singleton(new ListenerEventHandler(5, this)));
      // PushStateChanged at 6 and PushStateEvent at 31 are distinct keys with distinct indices, so
      // neither is ever routed to the other's overload.
      map.put(PushStateChanged.class, Collections.singleton(new ListenerEventHandler(6, this)));
      map.put(StartEvent.class, Collections.singleton(new ListenerEventHandler(7, this)));
      map.put(ThemeChangedEvent.class, Collections.singleton(new ListenerEventHandler(8, this)));
      map.put(FragmentHolder.class, Collections.singleton(new ListenerEventHandler(9, this)));
      map.put(StopEvent.class, Collections.singleton(new ListenerEventHandler(10, this)));
      map.put(TimestampHolder.class, Collections.singleton(new ListenerEventHandler(11, this)));
      map.put(SessionExpiredEvent.class, Collections.singleton(new ListenerEventHandler(12, this)));
      map.put(PairTypeEvent.class, Collections.singleton(new ListenerEventHandler(13, this)));
      map.put(UsageChange.class, Collections.singleton(new ListenerEventHandler(14, this)));
      map.put(MenuHolder.class, Collections.singleton(new ListenerEventHandler(15, this)));
      map.put(CallbackHolder.class, Collections.singleton(new ListenerEventHandler(16, this)));
      map.put(ShortcutEvent.class, Collections.singleton(new ListenerEventHandler(17, this)));
      map.put(CountEvent.class, Collections.singleton(new ListenerEventHandler(18, this)));
      map.put(ConfigChangedEvent.class, Collections.singleton(new ListenerEventHandler(19, this)));
      map.put(ImageDescriptor.class, Collections.singleton(new ListenerEventHandler(20, this)));
      map.put(SimpleDownloadRequest.class, Collections.singleton(new ListenerEventHandler(21, this)));
      map.put(ConstructorMarker.class, Collections.singleton(new ListenerEventHandler(22, this)));
      map.put(DownloadCancelEvent.class, Collections.singleton(new ListenerEventHandler(23, this)));
      map.put(EntryPointTapEvent.class, Collections.singleton(new ListenerEventHandler(24, this)));
      map.put(ActivityLaunchInfo.class, Collections.singleton(new ListenerEventHandler(25, this)));
      map.put(ToggleInfo.class, Collections.singleton(new ListenerEventHandler(26, this)));
      map.put(ScanResult.class, Collections.singleton(new ListenerEventHandler(27, this)));
      map.put(DefaultBrowserStatisticsEvent.class, Collections.singleton(new ListenerEventHandler(28, this)));
      map.put(DownloadConfirmEvent.class, Collections.singleton(new ListenerEventHandler(29, this)));
      map.put(ProgressDialogDismissedEvent.class, Collections.singleton(new ListenerEventHandler(30, this)));
      map.put(PushStateEvent.class, Collections.singleton(new ListenerEventHandler(31, this)));
      // LanguageChangeEvent at 32, LanguagePackEvent at 48 and LanguageEvent at 61 are three
      // separate entries, each with its own case and overload.
      map.put(LanguageChangeEvent.class, Collections.singleton(new ListenerEventHandler(32, this)));
      map.put(NetworkTypeEvent.class, Collections.singleton(new ListenerEventHandler(33, this)));
      map.put(ConnectionEvent.class, Collections.singleton(new ListenerEventHandler(34, this)));
      map.put(TabMoveEvent.class, Collections.singleton(new ListenerEventHandler(35, this)));
      // Example: ScoreSnapshot at 36 pairs with case 36, which casts to ScoreSnapshot. If this
      // entry said 37, receive would try to cast the event to ZoomOrReloadEvent, which fails with
      // ClassCastException unless ScoreSnapshot is one.
      map.put(ScoreSnapshot.class, Collections.singleton(new ListenerEventHandler(36, this)));
      map.put(ZoomOrReloadEvent.class, Collections.singleton(new ListenerEventHandler(37, this)));
      map.put(StringFlagPair.class, Collections.singleton(new ListenerEventHandler(38, this)));
      map.put(BoolIntPair.class, Collections.singleton(new ListenerEventHandler(39, this)));
      map.put(DownloadProgressEvent.class, Collections.singleton(new ListenerEventHandler(40, this)));
      map.put(StartPageEvent.class, Collections.singleton(new ListenerEventHandler(41, this)));
      map.put(UserRatingEvent.class, Collections.singleton(new ListenerEventHandler(42, this)));
      map.put(StateChangedEvent.class, Collections.singleton(new ListenerEventHandler(43, this)));
      map.put(TitledIndex.class, Collections.singleton(new ListenerEventHandler(44, this)));
      map.put(ServiceHolder.class, Collections.singleton(new ListenerEventHandler(45, this)));
      map.put(NoOpRunnable.class, Collections.singleton(new ListenerEventHandler(46, this)));
      map.put(SkinEvent.class, Collections.singleton(new ListenerEventHandler(47, this)));
      map.put(LanguagePackEvent.class, Collections.singleton(new ListenerEventHandler(48, this)));
      map.put(Range.class, Collections.singleton(new ListenerEventHandler(49, this)));
      map.put(ConstantsHolder.class, Collections.singleton(new ListenerEventHandler(50, this)));
      map.put(IndexHolder.class, Collections.singleton(new ListenerEventHandler(51, this)));
      map.put(TabGalleryMenuHolder.class, Collections.singleton(new ListenerEventHandler(52, this)));
      map.put(NotesEvent.class, Collections.singleton(new ListenerEventHandler(53, this)));
      map.put(BookmarkSyncEvent.class, Collections.singleton(new ListenerEventHandler(54, this)));
      map.put(HistoryRestored.class, Collections.singleton(new ListenerEventHandler(55, this)));
      map.put(SyncViewEvent.class, Collections.singleton(new ListenerEventHandler(56, this)));
      map.put(ScrollProgress.class, Collections.singleton(new ListenerEventHandler(57, this)));
      map.put(StyleKind.class, Collections.singleton(new ListenerEventHandler(58, this)));
      map.put(Marker.class, Collections.singleton(new ListenerEventHandler(59, this)));
      map.put(ApplicationExitEvent.class, Collections.singleton(new ListenerEventHandler(60, this)));
      map.put(LanguageEvent.class, Collections.singleton(new ListenerEventHandler(61, this)));
      map.put(ActionEvent.class, Collections.singleton(new ListenerEventHandler(62, this)));
      map.put(BrowsingModeEvent.class, Collections.singleton(new ListenerEventHandler(63, this)));
      map.put(NamedValue.class, Collections.singleton(new ListenerEventHandler(64, this)));
      map.put(PrivacyLevelEvent.class, Collections.singleton(new ListenerEventHandler(65, this)));
      map.put(FeedEvent.class, Collections.singleton(new ListenerEventHandler(66, this)));
      map.put(RectHolder.class, Collections.singleton(new ListenerEventHandler(67, this)));
      map.put(SpeedDialsEvent.class, Collections.singleton(new ListenerEventHandler(68, this)));
      map.put(EventCode.class, Collections.singleton(new ListenerEventHandler(69, this)));
      map.put(RateDialogEvent.class, Collections.singleton(new ListenerEventHandler(70, this)));
      map.put(ItemRef.class, Collections.singleton(new ListenerEventHandler(71, this)));
      map.put(ForwardEvent.class, Collections.singleton(new ListenerEventHandler(72, this)));
      map.put(BooleanPair.class, Collections.singleton(new ListenerEventHandler(73, this)));
      map.put(SettingEvent.class, Collections.singleton(new ListenerEventHandler(74, this)));
      map.put(TimedFlag.class, Collections.singleton(new ListenerEventHandler(75, this)));
      map.put(IntMessage.class, Collections.singleton(new ListenerEventHandler(76, this)));
      // SyncStatusEvent takes the last index, 77. A new class would take 78, and the 128-bucket
      // table still holds up to 96 entries without resizing.
      map.put(SyncStatusEvent.class, Collections.singleton(new ListenerEventHandler(77, this)));
      // The returned HashMap is new and mutable, so a caller may change it without affecting later
      // calls.
      return map;
   }
   
   /**
    * The index selects the cast and the overload. The event must be an instance of the class
    * mapped to that index in findSubscribers.
    */
   @Override
   public final void receive(int index, Object event) {
      // An index outside 0 to 77 matches no case, and the event is dropped with no call and no
      // error. A null event passes every cast, so the chosen overload receives null.
      switch (index) {
         // The cast fixes the static type, and Java picks the overload from that type at compile
         // time. Passing the Object unchanged would not compile, since no onEvent(Object) exists.
         case 0: onEvent((PageLoadEvent)event); break;
         case 1: onEvent((MediaErrorEvent)event); break;
         case 2: onEvent((ToggleState)event); break;
         case 3: onEvent((SuggestionHolder)event); break;
         case 4: onEvent((StartPageHiddenEvent)event); break;
         case 5: onEvent((StringHolder3)event); break;
         case 6: onEvent((PushStateChanged)event); break;
         case 7: onEvent((StartEvent)event); break;
         case 8: onEvent((ThemeChangedEvent)event); break;
         case 9: onEvent((FragmentHolder)event); break;
         case 10: onEvent((StopEvent)event); break;
         case 11: onEvent((TimestampHolder)event); break;
         case 12: onEvent((SessionExpiredEvent)event); break;
         case 13: onEvent((PairTypeEvent)event); break;
         case 14: onEvent((UsageChange)event); break;
         case 15: onEvent((MenuHolder)event); break;
         case 16: onEvent((CallbackHolder)event); break;
         case 17: onEvent((ShortcutEvent)event); break;
         case 18: onEvent((CountEvent)event); break;
         case 19: onEvent((ConfigChangedEvent)event); break;
         case 20: onEvent((ImageDescriptor)event); break;
         case 21: onEvent((SimpleDownloadRequest)event); break;
         case 22: onEvent((ConstructorMarker)event); break;
         case 23: onEvent((DownloadCancelEvent)event); break;
         case 24: onEvent((EntryPointTapEvent)event); break;
         case 25: onEvent((ActivityLaunchInfo)event); break;
         case 26: onEvent((ToggleInfo)event); break;
         case 27: onEvent((ScanResult)event); break;
         case 28: onEvent((DefaultBrowserStatisticsEvent)event); break;
         case 29: onEvent((DownloadConfirmEvent)event); break;
         case 30: onEvent((ProgressDialogDismissedEvent)event); break;
         case 31: onEvent((PushStateEvent)event); break;
         case 32: onEvent((LanguageChangeEvent)event); break;
         case 33: onEvent((NetworkTypeEvent)event); break;
         case 34: onEvent((ConnectionEvent)event); break;
         // Example: with index 35 and a TabMoveEvent, onEvent(TabMoveEvent) runs. With index 35
         // and an object of an unrelated class, this cast throws ClassCastException before any
         // handler runs.
         case 35: onEvent((TabMoveEvent)event); break;
         case 36: onEvent((ScoreSnapshot)event); break;
         case 37: onEvent((ZoomOrReloadEvent)event); break;
         case 38: onEvent((StringFlagPair)event); break;
         case 39: onEvent((BoolIntPair)event); break;
         case 40: onEvent((DownloadProgressEvent)event); break;
         case 41: onEvent((StartPageEvent)event); break;
         case 42: onEvent((UserRatingEvent)event); break;
         case 43: onEvent((StateChangedEvent)event); break;
         case 44: onEvent((TitledIndex)event); break;
         case 45: onEvent((ServiceHolder)event); break;
         case 46: onEvent((NoOpRunnable)event); break;
         case 47: onEvent((SkinEvent)event); break;
         case 48: onEvent((LanguagePackEvent)event); break;
         case 49: onEvent((Range)event); break;
         case 50: onEvent((ConstantsHolder)event); break;
         case 51: onEvent((IndexHolder)event); break;
         case 52: onEvent((TabGalleryMenuHolder)event); break;
         case 53: onEvent((NotesEvent)event); break;
         case 54: onEvent((BookmarkSyncEvent)event); break;
         case 55: onEvent((HistoryRestored)event); break;
         case 56: onEvent((SyncViewEvent)event); break;
         case 57: onEvent((ScrollProgress)event); break;
         case 58: onEvent((StyleKind)event); break;
         case 59: onEvent((Marker)event); break;
         case 60: onEvent((ApplicationExitEvent)event); break;
         case 61: onEvent((LanguageEvent)event); break;
         case 62: onEvent((ActionEvent)event); break;
         case 63: onEvent((BrowsingModeEvent)event); break;
         case 64: onEvent((NamedValue)event); break;
         case 65: onEvent((PrivacyLevelEvent)event); break;
         case 66: onEvent((FeedEvent)event); break;
         case 67: onEvent((RectHolder)event); break;
         case 68: onEvent((SpeedDialsEvent)event); break;
         case 69: onEvent((EventCode)event); break;
         case 70: onEvent((RateDialogEvent)event); break;
         case 71: onEvent((ItemRef)event); break;
         case 72: onEvent((ForwardEvent)event); break;
         case 73: onEvent((BooleanPair)event); break;
         case 74: onEvent((SettingEvent)event); break;
         case 75: onEvent((TimedFlag)event); break;
         case 76: onEvent((IntMessage)event); break;
         // Every case ends with break, so exactly one overload runs per call and nothing falls
         // through to the next case.
         case 77: onEvent((SyncStatusEvent)event); break;
      }
   }
   
   /**
    * The overloads are declared in an order unrelated to the indices. That is harmless, because
    * each call in receive is bound by its cast type, not by position. All are abstract, so a
    * concrete subclass must implement every one of the 78, with an empty body for events it
    * ignores.
    */
   public abstract void onEvent(RateDialogEvent eventObj);
   public abstract void onEvent(ForwardEvent eventObj);
   public abstract void onEvent(ActivityLaunchInfo eventObj);
   public abstract void onEvent(BookmarkSyncEvent eventObj);
   public abstract void onEvent(IndexHolder eventObj);
   public abstract void onEvent(StartPageHiddenEvent eventObj);
   public abstract void onEvent(IntMessage eventObj);
   public abstract void onEvent(RectHolder eventObj);
   public abstract void onEvent(SessionExpiredEvent eventObj);
   public abstract void onEvent(BooleanPair eventObj);
   public abstract void onEvent(StringFlagPair eventObj);
   public abstract void onEvent(ConstantsHolder eventObj);
   public abstract void onEvent(MenuHolder eventObj);
   public abstract void onEvent(ShortcutEvent eventObj);
   public abstract void onEvent(ActionEvent eventObj);
   public abstract void onEvent(StyleKind eventObj);
   /**
    * ToggleState and ToggleInfo are separate overloads, reached through indices 2 and 26.
    */
   public abstract void onEvent(ToggleState eventObj);
   public abstract void onEvent(ToggleInfo eventObj);
   public abstract void onEvent(TimedFlag eventObj);
   public abstract void onEvent(ProgressDialogDismissedEvent eventObj);
   public abstract void onEvent(PairTypeEvent eventObj);
   public abstract void onEvent(EventCode eventObj);
   public abstract void onEvent(EntryPointTapEvent eventObj);
   public abstract void onEvent(UsageChange eventObj);
   public abstract void onEvent(SuggestionHolder eventObj);
   public abstract void onEvent(LanguagePackEvent eventObj);
   public abstract void onEvent(ConfigChangedEvent eventObj);
   public abstract void onEvent(NetworkTypeEvent eventObj);
   public abstract void onEvent(ConstructorMarker eventObj);
   public abstract void onEvent(HistoryRestored eventObj);
   public abstract void onEvent(TitledIndex eventObj);
   public abstract void onEvent(Range eventObj);
   public abstract void onEvent(PrivacyLevelEvent eventObj);
   public abstract void onEvent(LanguageEvent eventObj);
   public abstract void onEvent(StringHolder3 eventObj);
   public abstract void onEvent(TabMoveEvent eventObj);
   public abstract void onEvent(SkinEvent eventObj);
   public abstract void onEvent(ItemRef eventObj);
   public abstract void onEvent(ApplicationExitEvent eventObj);
   public abstract void onEvent(DefaultBrowserStatisticsEvent eventObj);
   public abstract void onEvent(ThemeChangedEvent eventObj);
   public abstract void onEvent(SimpleDownloadRequest eventObj);
   public abstract void onEvent(DownloadProgressEvent eventObj);
   /**
    * Reached through index 0, the first entry in findSubscribers.
    */
   public abstract void onEvent(PageLoadEvent eventObj);
   public abstract void onEvent(ServiceHolder eventObj);
   public abstract void onEvent(DownloadCancelEvent eventObj);
   public abstract void onEvent(NotesEvent eventObj);
   public abstract void onEvent(StateChangedEvent eventObj);
   public abstract void onEvent(LanguageChangeEvent eventObj);
   public abstract void onEvent(ConnectionEvent eventObj);
   public abstract void onEvent(SyncViewEvent eventObj);
   public abstract void onEvent(MediaErrorEvent eventObj);
   public abstract void onEvent(PushStateChanged eventObj);
   public abstract void onEvent(PushStateEvent eventObj);
   public abstract void onEvent(DownloadConfirmEvent eventObj);
   public abstract void onEvent(ScanResult eventObj);
   public abstract void onEvent(CallbackHolder eventObj);
   public abstract void onEvent(NamedValue eventObj);
   public abstract void onEvent(Marker eventObj);
   public abstract void onEvent(FragmentHolder eventObj);
   public abstract void onEvent(TimestampHolder eventObj);
   public abstract void onEvent(FeedEvent eventObj);
   public abstract void onEvent(BrowsingModeEvent eventObj);
   public abstract void onEvent(ScoreSnapshot eventObj);
   public abstract void onEvent(SettingEvent eventObj);
   public abstract void onEvent(UserRatingEvent eventObj);
   public abstract void onEvent(ZoomOrReloadEvent eventObj);
   public abstract void onEvent(BoolIntPair eventObj);
   public abstract void onEvent(ImageDescriptor eventObj);
   public abstract void onEvent(StartPageEvent eventObj);
   public abstract void onEvent(SpeedDialsEvent eventObj);
   public abstract void onEvent(ScrollProgress eventObj);
   public abstract void onEvent(SyncStatusEvent eventObj);
   public abstract void onEvent(TabGalleryMenuHolder eventObj);
   public abstract void onEvent(CountEvent eventObj);
   public abstract void onEvent(NoOpRunnable eventObj);
   /**
    * Reached through index 7.
    */
   public abstract void onEvent(StartEvent eventObj);
   /**
    * Reached through index 10.
    */
   public abstract void onEvent(StopEvent eventObj);
}
