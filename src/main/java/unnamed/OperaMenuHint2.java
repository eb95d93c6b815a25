/*
 * Popup hint of type OPERA_MENU. Its anchor and arrow side both depend on whether the app layout
 * is BOTTOM, and its subscriber hides it on an OPERA_MENU tap or a setting change away from
 * BOTTOM.
 */
package unnamed;

import android.app.Activity;

public final class OperaMenuHint2 extends BasePopupHint {
    static final HintType type = HintType.OPERA_MENU;

    @ClassRetention
    public OperaMenuHint2(Activity activity) {
        super(activity);
        // Sets the arrow side before the anchor is attached.
        updateVariant();
        setAnchor(new OperaMenuAnchor(this, activity));
        this.message = activity.getString(2131558907);
        setMessageText(activity.getString(2131558908));
        setSubtitle(activity.getString(2131558921));
    }

    @Override
    public final HintType getType() {
        return type;
    }

    @Override
    protected final Object createSubscriber() {
        return new OperaMenuHintListener(this, (byte) 0);
    }

    @Override
    protected final void updateVariant() {
        // BOTTOM puts the arrow below the bubble. Any other layout puts it above.
        if (AppSettings.getSettings().getAppLayout() == TripleOptionConstants.BOTTOM) {
            setArrowBelow();
        } else {
            setArrowAbove();
        }
    }
}
