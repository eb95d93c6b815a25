/*
 * Popup hint anchored to the browser view that shows the share message and subtitle, with
 * ShareEventHandler as its extra subscriber.
 */
package unnamed;

import android.app.Activity;

public final class ShareHint extends BasePopupHint {
    static final HintType type;

    static {
        type = HintType.SHARE_PAGE;
    }

    @HintConstructor
    public ShareHint(Activity activity) {
        super(activity);
        setAnchor(new ActivityViewAnchor(activity, R.id.browser));
        setMessageText(activity.getString(R.string.hint_share_message));
        setSubtitle(activity.getString(R.string.hint_share_subtitle));
    }

    public final HintType getType() {
        return type;
    }

    protected final Object createSubscriber() {
        return new ShareEventHandler(this);
    }
}
