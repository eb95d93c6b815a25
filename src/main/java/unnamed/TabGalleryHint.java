/*
 * Popup hint for the tab gallery whose anchor and arrow side both follow the tab gallery position
 * setting. The arrow side is set in the constructor and again on each onShow, including the one
 * HintEventHandler triggers on an app_layout change. TabGalleryAnchor rereads the setting on every
 * rect query.
 */
package unnamed;

import android.app.Activity;

public final class TabGalleryHint extends BasePopupHint {
    static final HintType type;

    static {
        type = HintType.TAB_GALLERY;
    }

    @HintConstructor
    public TabGalleryHint(Activity activity) {
        super(activity);
        // Runs before the anchor is set, which is fine because it only sets forcedPosition.
        updateArrowPosition();
        setAnchor(new TabGalleryAnchor(this, activity));
        setMessageText(activity.getString(R.string.hint_gallery));
        setSubtitle(activity.getString(R.string.hint_gallery_subtitle));
    }

    public final HintType getType() {
        return type;
    }

    protected final Object createSubscriber() {
        return new TabGalleryEventHandler(this);
    }

    protected final void updateArrowPosition() {
        // Uses the same mapping as TabGalleryAnchor: TOP forces BELOW, while BOTTOM and AUTO force
        // ABOVE. An unmapped position keeps the previous choice.
        switch (TabGalleryPositionMap.positions[AppSettings.getSettings().getTabGalleryPosition() - 1]) {
            case 1: // top
                setArrowBelow();
                return;
            case 2: // bottom
                setArrowAbove();
                return;
            case 3: // auto
                setArrowAbove();
                return;
            default:
                return;
        }
    }
}
