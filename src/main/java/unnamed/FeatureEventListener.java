/*
 * Bus subscriber that updates a FeatureTracker's per-entry-point counters and logs the results to
 * the Cockpit. Tap events, plus-button menu events and tab gallery events add to the action count,
 * store the next sequence value under the accept key, and log code 11. View events add to the
 * interaction count, store the next sequence value under the impression key, and log code 12.
 */
package unnamed;

final class FeatureEventListener {
    final FeatureTracker owner;

    FeatureEventListener(FeatureTracker featureTracker) {
        owner = featureTracker;
    }

    @Subscribe
    public final void onTapEvent(EntryPointTapEvent event) {
        EntryPoint entryPoint = event.entryPoint;
        // Read before any write, so the log carries the value from before this event. For views,
        // this is the impression value that storeNext then replaces.
        int impressionCount = owner.getImpressionCount(entryPoint);
        owner.incrementCount(FeatureTracker.actionKey(entryPoint));
        owner.storeNext(FeatureTracker.acceptKey(entryPoint));
        // The action count is read after incrementCount, so the first tap on an entry point logs
        // 1.
        AppServices.getCockpit().log(11, FeatureTracker.getEventName(entryPoint), owner
                .getActionCount(entryPoint), impressionCount);
    }

    @Subscribe
    public final void onViewEvent(EntryPointViewEvent event) {
        EntryPoint entryPoint = event.entryPoint;
        int impressionCount = owner.getImpressionCount(entryPoint);
        owner.incrementCount(FeatureTracker.interactionKey(entryPoint));
        owner.storeNext(FeatureTracker.impressionKey(entryPoint));
        Cockpit cockpit = AppServices.getCockpit();
        Object[] args = new Object[3];
        args[0] = FeatureTracker.getEventName(entryPoint);
        // Read straight from prefs after the increment, so the first view logs 1.
        args[1] = owner.prefs.getInt(FeatureTracker.interactionKey(entryPoint), 0);
        args[2] = impressionCount;
        cockpit.log(12, args);
    }

    @Subscribe
    public final void onPlusButtonEvent(PlusButtonMenuEvent event) {
        // These events carry no entry point, so the entry point is fixed here and the rest is
        // handled as a tap.
        EntryPoint entryPoint = EntryPoint.PLUS_BUTTON_MENU;
        int impressionCount = owner.getImpressionCount(entryPoint);
        owner.incrementCount(FeatureTracker.actionKey(entryPoint));
        owner.storeNext(FeatureTracker.acceptKey(entryPoint));
        AppServices.getCockpit().log(11, FeatureTracker.getEventName(entryPoint), owner
                .getActionCount(entryPoint), impressionCount);
    }

    @Subscribe
    public final void onTabGalleryEvent(TabGalleryEvent event) {
        EntryPoint entryPoint = EntryPoint.TAB_GALLERY;
        int impressionCount = owner.getImpressionCount(entryPoint);
        owner.incrementCount(FeatureTracker.actionKey(entryPoint));
        owner.storeNext(FeatureTracker.acceptKey(entryPoint));
        AppServices.getCockpit().log(11, FeatureTracker.getEventName(entryPoint), owner
                .getActionCount(entryPoint), impressionCount);
    }
}
