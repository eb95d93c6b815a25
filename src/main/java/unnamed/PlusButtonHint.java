/*
 * Popup hint of type PLUS_BUTTON_MENU, anchored by resource id with its arrow above. Body text and
 * subtitle come from string resources, and events are handled by an OperaMenuEventHandler.
 */
package unnamed;

import android.app.Activity;

public final class PlusButtonHint extends BasePopupHint {
    static final HintType type = HintType.PLUS_BUTTON_MENU;

    @ClassRetention
    public PlusButtonHint(Activity activity) {
        super(activity);
        setAnchor(new ActivityViewAnchor(activity, 2131493260));
        setMessageText(activity.getString(2131558916));
        setArrowAbove();
        setSubtitle(activity.getString(2131558926));
    }

    @Override
    public final HintType getType() {
        return type;
    }

    @Override
    protected final Object createSubscriber() {
        return new OperaMenuEventHandler(this);
    }
}
