/*
 * Subscriber that every popup hint gets in show(). Content changes, transitions, tab gallery
 * events, item updates and data changes hide the hint. An app_layout setting change re-runs onShow
 * so the arrow side follows the new layout.
 */
package unnamed;

public final class HintEventHandler {
    final BasePopupHint hint;

    protected HintEventHandler(BasePopupHint basePopupHint) {
        this.hint = basePopupHint;
    }

    @Subscribe
    public final void onContentChange(ContentChangedEvent event) {
        this.hint.hide();
    }

    @Subscribe
    public final void onTransition(TransitionParams event) {
        this.hint.hide();
    }

    @Subscribe
    public final void onTabGallery(TabGalleryEvent event) {
        this.hint.hide();
    }

    @Subscribe
    public final void onAppLayout(SettingEvent setting) {
        // Setting events with any other key are ignored.
        if (setting.key.equals("app_layout")) {
            this.hint.onShow();
        }
    }

    @Subscribe
    public final void onItemUpdate(ItemUpdateTask event) {
        this.hint.hide();
    }

    @Subscribe
    public final void onDataChange(DataChangeEvent event) {
        this.hint.hide();
    }
}
