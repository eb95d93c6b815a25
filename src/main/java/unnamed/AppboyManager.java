/*
 * Holds the app's Appboy state. The enabled, SDK-ready and refresh-pending flags gate in-app
 * message refreshes and the one-time registration of the in-app message manager. setPushEnabled
 * adds or removes a push token listener. Building an instance registers an event subscriber, so a
 * later setting change can call back into setPushEnabled.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.appboy.Appboy;
import com.appboy.ui.inappmessage.AppboyInAppMessageManager;

public final class AppboyManager {
    public boolean enabled;
    public boolean sdkReady;
    /** True if an in-app message refresh is waiting to be requested. */
    public boolean refreshPending;
    private final InAppMessageListener inAppListener = new InAppMessageListener();
    /** Whether {@link #inAppListener} was registered through AppboyInAppMessageManager. */
    public boolean registeredInAppManager;
    private TokenListener pushListener;

    public AppboyManager() {
        EventBus.register(new AppboyEventSubscriber(this));
    }

    public final void refreshInAppMessages() {
        // A refresh is requested only when one is pending and both other flags are set. The
        // pending flag is cleared only after the request, so a call made too early stays pending
        // until a later call finds all three true.
        if (this.refreshPending && this.enabled && this.sdkReady) {
            Appboy.getInstance(AppServices.getAppContext()).requestInAppMessageRefresh();
            this.refreshPending = false;
        }
    }

    public final void registerInAppManager(Activity activity) {
        // The flag is set before registering, so the listener is attached at most once for each
        // instance.
        if (this.sdkReady && this.enabled && !this.registeredInAppManager) {
            this.registeredInAppManager = true;
            AppboyInAppMessageManager.getInstance().registerInAppMessageManager(activity);
            AppboyInAppMessageManager.getInstance().setCustomInAppMessageManagerListener(this.inAppListener);
        }
    }

    public static boolean isEnabled() {
        return AppSettings.getSettings().getBoolean2("opera_notifications");
    }

    public final void setPushEnabled(boolean enable) {
        // Whether a listener exists stands for the current push state, so this acts only on a real
        // change; enabling twice adds one listener. Nothing happens at all while the token manager
        // isn't connected.
        if (enable != (this.pushListener != null) && AppServices.getPushTokenManager().connected) {
            Context context = AppServices.getAppContext();
            if (enable) {
                this.pushListener = new AppboyPushListener(this, context);
                AppServices.getPushTokenManager().addListener(this.pushListener);
            } else {
                PushTokenManager tokenManager = AppServices.getPushTokenManager();
                TokenListener listener = this.pushListener;
                // The token manager's listener list is edited directly here, so this path must run
                // on the main thread.
                ThreadUtils.checkOnMainThread();
                tokenManager.listeners.remove(listener);
                Appboy.getInstance(context).unregisterAppboyPushMessages();
                this.pushListener = null;
            }
        }
    }
}
