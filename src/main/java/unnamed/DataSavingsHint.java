/*
 * Popup hint pointing at the menu_data view. It starts with the full data-savings message and
 * subtitle, keeps the shorter hint_datasavings text for canActivate, and hides on InvalidateEvent
 * through its own subscriber.
 */
package unnamed;

import android.app.Activity;

public final class DataSavingsHint extends BasePopupHint {
    /**
     * Shared with DataSavingsTrigger, which passes it to the hint manager and to HintShownEvent.
     */
    static final HintType type;

    static {
        type = HintType.DATA_SAVINGS_OVERVIEW;
    }

    @HintConstructor
    public DataSavingsHint(Activity activity) {
        super(activity);
        setAnchor(new ActivityViewAnchor(activity, R.id.menu_data));
        this.message = activity.getString(R.string.hint_datasavings);
        setMessageText(activity.getString(R.string.hint_datasavings_message));
        setSubtitle(activity.getString(R.string.hint_datasavings_subtitle));
    }

    public final HintType getType() {
        return type;
    }

    protected final Object createSubscriber() {
        return new DataSavingsHintEventHandler(this);
    }
}
