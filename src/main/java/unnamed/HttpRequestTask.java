/*
 * Drives an HttpRequestExecutor through an AsyncTask. It connects in onPreExecute, executes in
 * doInBackground, and interprets the HttpResult in onPostExecute. onPostExecute either hands the
 * response to the request's callbacks or passes the request back to TurboNetworkStack to try
 * again. It also resets the stack's failure state after any response that is not a proxied 504.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.CookieManager;

import javax.net.ssl.HttpsURLConnection;

final class HttpRequestTask extends AsyncTask {
    private final HttpRequestExecutor worker;

    HttpRequestTask(HttpRequestExecutor worker) {
        this.worker = worker;
    }


    /**
     * Connection setup runs before the background work starts, so a failure here can cancel the
     * task before execute runs.
     */
    @Override
    protected final void onPreExecute() {
        this.worker.connect(this);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.worker.execute(this);
    }

    @Override
    protected final void onPostExecute(Object object) {
        HttpResult result = (HttpResult) object;

        HttpRequestExecutor worker = this.worker;
        HttpRequest request = worker.request;

        // A null connection means the task was cancelled or the connect failed, and the result is
        // ignored.
        if (worker.connection != null) {
            if (result.response != null) {

                HttpResponse response = result.response;

                // A 504 through the proxy sends the request back to the stack, with false as the
                // addRequest flag.
                if (worker.connection.proxied
                        && response.getStatusCode() == 504) {
                    worker.owner.addRequest(request, false);
                } else {
                    // Any other response counts as working connectivity. It clears the failing
                    // flag, posting ConnectionRestoredEvent once, and clears pending and the
                    // stored "fails" count.
                    TurboNetworkStack owner = worker.owner;
                    if (owner.failing) {
                        owner.failing = false;
                        EventBus.postOnMainThread(new ConnectionRestoredEvent());
                    }
                    owner.pending.clear();
                    AppServices.getPreferences(PrefKey.HTTP).edit().remove("fails").apply();

                    CookieManager cookieManager = request.getCookieManager();
                    if (cookieManager != null) {
                        try {
                            cookieManager.put(TurboNetworkStack.toUri(worker.connection.connection.getURL()), response.getHeaders());
                        } catch (IOException e1) {
                        }
                    }

                    try {
                        // 200 ends the call if onSuccess accepts it. 202 ends it if the request
                        // asks to retry. Otherwise handleOtherResponse gets a chance, and if it
                        // declines, the request receives "Bad response".
                        if (response.getStatusCode() == 200) {
                            if (request.onSuccess(response)) {
                                return;
                            }
                        } else
                        if (response.getStatusCode() == 202 && request.shouldRetryAccepted()) {
                            return;
                        }

                        if (request.handleOtherResponse(response)) {
                            return;
                        }
                        int responseStatusCode = response.getStatusCode();
                        if (responseStatusCode >= 400) {
                            responseStatusCode = response.getStatusCode();
                        }
                        request.onError("Bad response");

                    } catch (IOException e1) {
                        request.onError(e1.getMessage());
                    }
                }
            } else {
                // With no response, the request is re-added. The flag passed is true only for a
                // proxied HTTPS connection after an SSL failure.
                boolean retryWithoutProxy = worker.connection.proxied
                        && worker.connection.connection instanceof HttpsURLConnection
                        && HttpConnection.hadSslFailure();
                worker.owner.addRequest(request, retryWithoutProxy);
            }
        }
    }


    @Override
    protected final void onCancelled(Object result) {
        // Clearing the connection makes onPostExecute ignore the result and turns the executor's
        // setters into no-ops.
        this.worker.connection = null;
    }



}
