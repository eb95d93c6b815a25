/*
 * Bridges event-bus events to the Appboy integration. A change of the setting that
 * AppboyManager.isEnabled reads turns push registration on or off. While that setting is on, a
 * received modal in-app message becomes a fragment transition that shows it.
 */
package unnamed;

import com.appboy.models.InAppMessageModal;

/** Listens for various events and performs actions on the Appboy integration. */
/* package */ final class AppboyEventSubscriber {
    final AppboyManager manager;

    AppboyEventSubscriber(AppboyManager appboyManager) {
        this.manager = appboyManager;
    }

    @Subscribe
    public final void onFeatureChanged(SettingEvent e) {
        if (e.key.equals("opera_notifications")) {
            this.manager.setPushEnabled(AppboyManager.isEnabled());
        }
    }

    @Subscribe
    public final void onInAppMessageEvent(InAppMessageEvent event) {
        if (AppboyManager.isEnabled()) {
            AppboyManager manager = this.manager;
            InAppMessageModal modal = event.modal;
            EventBus.dispatchEvent(new OptionalTask());
            TransitionBuilder builder = TransitionParams.builderForFragment(
                    InAppMessageFragment.newInstance(modal));
            // The message opens with the dialog enter animation and no exit animation, and the
            // transition is only shown once its built form is dispatched.
            builder.enterAnim = IntentType.DIALOG;
            builder.exitAnim = 0;
            EventBus.dispatchEvent(builder.build());
        }
    }
}
