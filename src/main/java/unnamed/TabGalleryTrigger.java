/*
 * On a tab move, shows the tab gallery hint when IoUtils allows it, the tab is bookmarkable and
 * the feature sequence count exceeds 3.
 */
package unnamed;

public final class TabGalleryTrigger {
    @Subscribe
    public final void onTabMoved(TabMoveEvent event) {
        if (IoUtils.canHintTabGallery() && event.tab.canBookmark() && FeatureTracker.instance.sequence.get() > 3) {
            HintType hintType = TabGalleryHint.type;
            AppServices.getHintManager().showHint(hintType);
            EventBus.dispatchEvent(new HintShownEvent(hintType));
        }
    }
}
