/*
 * Popup hint of type OMNIBAR_SEARCH with its arrow above. It is anchored to one of two views
 * chosen by AdFilterSettings.isCxdDisabled(), and its subscriber hides it when the toolbar hides
 * or omnibar focus starts.
 */
package unnamed;

import android.app.Activity;

public final class OmnibarSearchHint extends BasePopupHint {
    static final HintType type = HintType.OMNIBAR_SEARCH;

    @ClassRetention
    public OmnibarSearchHint(Activity activity) {
        super(activity);
        // The anchor is chosen once at construction, so a later change to this setting does not
        // move an existing hint.
        if (AdFilterSettings.isCxdDisabled()) {
            setAnchor(new ActivityViewAnchor(activity, 2131493258));
        } else {
            setAnchor(new ActivityViewAnchor(activity, 2131493322));
        }
        setMessageText(activity.getString(2131558930));
        setSubtitle(activity.getString(2131558929));
        setArrowAbove();
    }

    @Override
    public final HintType getType() {
        return type;
    }

    @Override
    protected final Object createSubscriber() {
        return new OmnibarSearchListener(this, (byte) 0);
    }
}
