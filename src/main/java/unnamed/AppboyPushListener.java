/*
 * Token listener that registers each new non-null push token with Appboy for push messages. A null
 * new token is ignored, and the old token is not read.
 */
package unnamed;

import android.content.Context;

import com.appboy.Appboy;

/** Listens for push token changes and registers them with Appboy. */
final class AppboyPushListener implements TokenListener {
    final AppboyManager owner;
    final Context context;

    AppboyPushListener(AppboyManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onTokenChanged(String newToken, String oldToken) {
        if (newToken != null) {
            Appboy.getInstance(this.context).registerAppboyPushMessages(newToken);
        }
    }
}
