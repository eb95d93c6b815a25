/*
 * Background task started by maybeRegister when the sender ids have changed. It unregisters from
 * push messaging, ignoring I/O errors. Then, on the main thread, it resets the state to IDLE,
 * clears sessionChanged and calls maybeRegister again, which now takes the fetch path.
 */
package unnamed;

import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

final class TokenRevokeTask extends AsyncTask {
    final PushTokenManager manager;

    TokenRevokeTask(PushTokenManager manager) {
        this.manager = manager;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return revokeToken();
    }

    @Override
    protected final void onPostExecute(Object o) {
        // Both resets must come before maybeRegister; otherwise that call returns early or starts
        // another revoke.
        manager.state = RequestState.IDLE;
        manager.sessionChanged = false;
        manager.maybeRegister();
    }

    private Void revokeToken() {
        try {
            GoogleCloudMessaging client = manager.getClient();
            if (client != null) {
                client.unregister();
            }
        } catch (IOException ignored) {
        }
        return null;
    }
}
