/*
 * Runs one captive-portal probe off the main thread and applies the result to its
 * ConnectivityChecker. probe requests the check URL without following redirects, classifies the
 * reply and saves any redirect target in redirectLocation. onPostExecute then strips the probe URL
 * out of that target to get the portal address. It either dispatches that address or parks it
 * until a login page opens.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

final class ProbeTask extends AsyncTask<Void, Void, ProbeResult> {
    private String redirectLocation;
    final ConnectivityChecker owner;

    private ProbeTask(ConnectivityChecker owner) {
        this.owner = owner;
    }

    ProbeTask(ConnectivityChecker owner, byte marker) {
        this(owner);
    }

    @Override
    protected final ProbeResult doInBackground(Void[] params) {
        return probe();
    }

    @Override
    protected final void onPostExecute(ProbeResult result) {
        // Clearing the task first lets new probes be scheduled. A cancelled task never reaches
        // this point, since AsyncTask calls onCancelled instead.
        owner.probeTask = null;
        switch (result) {
            case NORMAL:
                owner.resetPortalState();
                owner.networkValidated = true;
                break;
            case HOTSPOT:
                owner.networkValidated = false;
                String portalUrl;
                // Without a redirect target, the probe URL itself is used as the portal address.
                if (TextUtils.isEmpty(redirectLocation)) {
                    portalUrl = "http://connectivitycheck.android.com/generate_204";
                } else {
                    String strippedUrl;
                    // Repeats until neither the plain form nor the encoded form occurs, so a
                    // target that nests the probe URL more than once is cleaned of every copy.
                    while (true) {
                        strippedUrl = ConnectivityChecker.stripProbeUrl(redirectLocation, "http://connectivitycheck.android.com/generate_204", ConnectivityChecker.CAPTIVE_CHECK_URL);
                        if (strippedUrl == null && ConnectivityChecker.ENCODED_CHECK_URL != null && ConnectivityChecker.DOUBLE_ENCODED_CHECK_URL != null) {
                            strippedUrl = ConnectivityChecker.stripProbeUrl(redirectLocation, ConnectivityChecker.ENCODED_CHECK_URL, ConnectivityChecker.DOUBLE_ENCODED_CHECK_URL);
                        }
                        if (strippedUrl == null) {
                            break;
                        }
                        redirectLocation = strippedUrl;
                    }
                    portalUrl = redirectLocation;
                }
                owner.portalUrl = portalUrl;
                owner.portalDetected = true;
                if (owner.loginPageRequested) {
                    EventBus.dispatchEvent(new PendingCheck(portalUrl, owner.urlChecker));
                } else {
                    owner.pendingRedirect = portalUrl;
                }
                break;
        }
    }

    private ProbeResult probe() {
        HttpConnection connection = null;
        InputStream inputStream = null;
        try {
            connection = HttpConnection.open(new URL("http://connectivitycheck.android.com/generate_204"));
            connection.setFollowRedirects(false);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.disableCache();
            inputStream = connection.getInputStream();
            int responseCode = connection.getResponseCode2();
            // Any reply other than 204 counts as a portal. For 3xx the Location header is the
            // target; otherwise a Refresh header, then a meta refresh in the body, is tried.
            if (responseCode == 204) {
                return ProbeResult.NORMAL;
            }
            redirectLocation = connection.getHeaderField("location");
            if (responseCode >= 300 && responseCode < 400) {
                return ProbeResult.HOTSPOT;
            }
            if (TextUtils.isEmpty(redirectLocation)) {
                redirectLocation = ConnectivityChecker.extractRefreshUrl(connection.getHeaderField("refresh"));
            }
            // Checked before the body is read, so a cancelled probe skips that read.
            if (isCancelled()) {
                return ProbeResult.ERROR;
            }
            if (TextUtils.isEmpty(redirectLocation)) {
                byte[] buffer = new byte[8192];
                int totalRead = 0;
                // Reads until the 8192-byte buffer is full or the stream ends; longer pages are
                // parsed only up to that point.
                while (totalRead < buffer.length) {
                    int bytesRead = inputStream.read(buffer, totalRead, buffer.length - totalRead);
                    if (bytesRead < 0) {
                        break;
                    }
                    totalRead += bytesRead;
                }
                // Decoded with the platform default charset.
                redirectLocation = ConnectivityChecker.extractMetaRefreshUrl(new String(buffer, 0, totalRead));
            }
            return ProbeResult.HOTSPOT;
        } catch (IOException e) {
            return ProbeResult.ERROR;
        } finally {
            IoUtils.closeQuietly(inputStream);
            if (connection != null) {
                connection.disconnect2();
            }
        }
    }
}
