/*
 * Background registration for a push token, started when the manager enters FETCHING.
 * doInBackground retries register on I/O errors with a random, growing delay. onPostExecute runs
 * on the main thread: it sets the state back to IDLE, updates the connection flag and hands the
 * token, or null, to onTokenReceived.
 */
package unnamed;

import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.Random;

final class TokenFetchTask extends AsyncTask {
    final PushTokenManager manager;

    TokenFetchTask(PushTokenManager manager) {
        this.manager = manager;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return requestToken();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String token = (String) result;
        // Reset before onTokenReceived, because the scheduleRefresh inside it does nothing unless
        // the state is IDLE.
        manager.state = RequestState.IDLE;
        manager.setConnected(token != null);
        manager.onTokenReceived(token);
    }

    private String requestToken() {
        Random random = new Random();
        String token;

        // Retries with a randomized, growing back-off on I/O errors.
        for (int attempt = 0;; attempt++) {
            try {
                GoogleCloudMessaging client = manager.getClient();
                // setConnected(false) nulls the client, so a fetch already running ends with null.
                if (client == null) {
                    return null;
                }
                token = client.register(
                        (String[]) manager.senderIds.toArray(
                                new String[manager.senderIds.size()]
                        )
                );
                return token;
            } catch (IOException e) {
                if (attempt < 20) {
                    try {
                        // The delay is 123 ms times a random value below 2^(attempt+1), capped at
                        // 300000 ms. Attempt 0 sleeps 0 or 123 ms, attempt 3 up to 1845 ms, and
                        // from attempt 11 the cap can apply.
                        Thread.sleep(Math.min(300000L,
                                                 123L * random.nextInt(1 << (1 + attempt))));
                        continue;
                    } catch (InterruptedException interruptedException) {
                        token = null;
                    }
                    return token;
                }
            } catch (SecurityException securityException) {
            }
            // A SecurityException, or an I/O failure on attempt 20 (the 21st call), ends the loop
            // with null.
            break;
        }
        return null;
    }
}
