/*
 * Persistent popup of type DEBUG_OPERA_MENU, anchored to the menu button and 200 dp wide. Its
 * constructor registers a DebugMenuSubscriber at once, apart from showing. createSubscriber
 * supplies an OperaMenuHintSubscriber that hides it on navigation events, and unsubscribe also
 * unregisters the constructor's subscriber.
 */
package unnamed;

import android.app.Activity;

public final class OperaMenuHint extends BasePopupHint {
    /**
     * Field initializers run before the constructor body, so this is already set when the
     * constructor registers it.
     */
    private DebugMenuSubscriber subscriber = new DebugMenuSubscriber(this, (byte) 0);

    @Override
    protected final Object createSubscriber() {
        return new OperaMenuHintSubscriber(this, (byte) 0);
    }

    public OperaMenuHint(Activity activity) {
        super(activity);
        setAnchor(new ActivityViewAnchor(activity, R.id.menu_button));
        setMessageText("Main menu can help you in tuning Mini according to your needs. It also provides valuable information such as your data savings.");
        setWidthDp(200);
        setPersistent(true);
        EventBus.register(subscriber);
    }

    @Override
    public final HintType getType() {
        return HintType.DEBUG_OPERA_MENU;
    }

    @Override
    public final void unsubscribe() {
        super.unsubscribe();
        EventBus.unregister(subscriber);
        subscriber = null;
    }
}
