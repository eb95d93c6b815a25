/*
 * Popup hint of type FIND_IN_PAGE, anchored to the secondary toolbar, with its title, message and
 * subtitle taken from string resources. Its subscriber, FindInPageSubscriber, hides it on
 * InvalidateEvent.
 */
package unnamed;

import android.app.Activity;

public final class FindInPageHint extends BasePopupHint {
    /**
     * Shared with FindInPageEventHandler, which requests and reports the hint by this type.
     */
    static final HintType hintType = HintType.FIND_IN_PAGE;

    @Override
    public final HintType getType() {
        return hintType;
    }

    @Override
    protected final Object createSubscriber() {
        return new FindInPageSubscriber(this, (byte) 0);
    }

    @ClassRetention public FindInPageHint(Activity activity) {
        super(activity);
        setAnchor(new ActivityViewAnchor(activity, R.id.secondary_toolbar));
        message = activity.getString(R.string.hints_find_in_page_title);
        setMessageText(activity.getString(R.string.hints_find_in_page_message));
        setSubtitle(activity.getString(R.string.hints_find_in_page_next_button));
    }
}
