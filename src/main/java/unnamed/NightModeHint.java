/*
 * Popup hint of type NIGHT_MODE_SETTINGS, anchored to an activity view by resource id, with body
 * text and subtitle from string resources. Its subscriber hides it on any InvalidateEvent.
 */
package unnamed;

import android.app.Activity;

public final class NightModeHint extends BasePopupHint {
    static final HintType type = HintType.NIGHT_MODE_SETTINGS;

    @ClassRetention
    public NightModeHint(Activity activity) {
        super(activity);
        setAnchor(new ActivityViewAnchor(activity, 2131492897));
        setMessageText(activity.getString(2131558918));
        setSubtitle(activity.getString(2131558927));
    }

    @Override
    public final HintType getType() {
        return type;
    }

    @Override
    protected final Object createSubscriber() {
        return new NightModeHintListener(this, (byte) 0);
    }
}
