package unnamed;

public final class TabGalleryTrigger {
    @Subscribe
    public final void onTabMoved(TabMoveEvent event) {
        // Needs the gallery allowed, a web tab and a sequence value above 3.
        if (IoUtils.canHintTabGallery() && event.tab.isWebPage() && FeatureTracker.instance.sequence.getValue() > 3) {
            HintType hintType = TabGalleryHint.type;
            AppServices.getHintManager().setPendingHint(hintType);
            EventBus.dispatchEvent(new HintShownEvent(hintType));
        }
    }
}
