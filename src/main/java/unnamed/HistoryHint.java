/*
 * Popup hint of type HISTORY, anchored to an activity view found by resource id. Its message, body
 * text and subtitle come from string resources, and its subscriber hides it on any
 * InvalidateEvent.
 */
package unnamed;

import android.app.Activity;

public final class HistoryHint extends BasePopupHint {
    static final HintType type = HintType.HISTORY;

    @ClassRetention
    public HistoryHint(Activity activity) {
        super(activity);
        setAnchor(new ActivityViewAnchor(activity, 2131492895));
        this.message = activity.getString(2131558911);
        setMessageText(activity.getString(2131558912));
        setSubtitle(activity.getString(2131558923));
    }

    @Override
    public final HintType getType() {
        return type;
    }

    @Override
    protected final Object createSubscriber() {
        return new HistoryHintListener(this, (byte) 0);
    }
}
