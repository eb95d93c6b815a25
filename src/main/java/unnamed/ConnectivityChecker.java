/*
 * Detects captive portals on Wi-Fi. A network change that reports a connected Wi-Fi network
 * schedules a ProbeTask through ProbeHandler one second later. The task's result sets portalUrl,
 * portalDetected and networkValidated here, and ConnectivityEventListener reads and writes the
 * same fields from bus events. A found portal URL is either sent at once as a PendingCheck or
 * parked in pendingRedirect until a login page opens. The static helpers parse refresh redirects
 * and cut the probe URL out of a portal's redirect address.
 */
package unnamed;

import android.os.Handler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ConnectivityChecker implements NetworkStateListener {
    final UrlChecker urlChecker = new ProbeUrlMatcher(this);
    private final Handler probeHandler = new ProbeHandler(this, (byte) 0);
    String portalUrl;
    String pendingRedirect;
    ProbeTask probeTask;
    boolean portalDetected;
    boolean probeWanted;
    boolean networkValidated;
    boolean loginPageRequested;

    /**
     * These are forms of the probe URL that a portal may echo in its redirect: the
     * UrlUtils.stripScheme result, the whole URL encoded, and that first form encoded. urlEncode
     * gives null if UTF-8 is unsupported, and ProbeTask checks for that.
     */
    static final String CAPTIVE_CHECK_URL = UrlUtils.stripScheme("http://connectivitycheck.android.com/generate_204");
    static final String ENCODED_CHECK_URL = urlEncode("http://connectivitycheck.android.com/generate_204");
    static final String DOUBLE_ENCODED_CHECK_URL = urlEncode(CAPTIVE_CHECK_URL);
    private static final Pattern REFRESH_HEADER_PATTERN = Pattern.compile("^[0-9]+;\\s*url\\s*=\\s*([^\\s;]+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern META_TAG_PATTERN = Pattern.compile("<meta([^>]+)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern HTTP_EQUIV_REFRESH_PATTERN = Pattern.compile("http-equiv\\s*=\\s*\"?refresh\"?", Pattern.CASE_INSENSITIVE);
    private static final Pattern CONTENT_ATTRIBUTE_PATTERN = Pattern.compile("content\\s*=\\s*\"([^\"]+)\"", Pattern.CASE_INSENSITIVE);

    ConnectivityChecker(NetworkMonitor networkMonitor) {
        networkMonitor.addListener(this);
        EventBus.register(new ConnectivityEventListener(this, (byte) 0));
    }

    /**
     * This is a no-op unless a portal was flagged, so the two events fire once per detected
     * portal.
     */
    final void resetPortalState() {
        if (portalDetected) {
            portalUrl = null;
            portalDetected = false;
            pendingRedirect = null;
            EventBus.dispatchEvent(new PortalClearedEvent());
            EventBus.dispatchEvent(new PortalStateChangedEvent());
        }
    }

    /**
     * Cancelling also drops the queued start message and forgets a portal whose URL is still
     * waiting for a login page.
     */
    private void cancelProbe() {
        if (probeTask != null) {
            probeTask.cancel(true);
            probeTask = null;
            probeHandler.removeMessages(1);
        }
        if (pendingRedirect != null) {
            resetPortalState();
        }
    }

    final void startProbe() {
        cancelProbe();
        probeTask = new ProbeTask(this, (byte) 0);
        probeHandler.sendMessageDelayed(probeHandler.obtainMessage(1, probeTask), 1000);
    }

    @Override
    public final void onNetworkStateChanged(NetworkState state) {
        // A Wi-Fi network that is only connecting leaves any running probe alone but does not
        // request a new one.
        networkValidated = false;
        probeWanted = false;
        if (state.isConnectedWifi()) {
            if (state.isConnected()) {
                probeWanted = true;
                startProbe();
            }
        } else {
            cancelProbe();
        }
    }

    static String extractRefreshUrl(String header) {
        Matcher matcher;
        if (header != null) {
            matcher = REFRESH_HEADER_PATTERN.matcher(header);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return null;
    }

    /**
     * Only the first meta tag with http-equiv refresh and a quoted content attribute counts. If
     * its content does not parse, null comes back and later tags are not tried.
     */
    static String extractMetaRefreshUrl(String content) {
        String result = null;
        Matcher matcher = META_TAG_PATTERN.matcher(content);
        while (true) {
            if (!matcher.find()) {
                break;
            }
            String tagInfo = matcher.group(1);
            if (!HTTP_EQUIV_REFRESH_PATTERN.matcher(tagInfo).find()) {
                continue;
            }
            Matcher contentMatcher = CONTENT_ATTRIBUTE_PATTERN.matcher(tagInfo);
            if (contentMatcher.find()) {
                String contentValue = contentMatcher.group(1);
                result = extractRefreshUrl(contentValue);
                break;
            }
        }
        return result;
    }

    // Removes one occurrence of the probe URL from the given URL, or returns null if it is not present.
    static String stripProbeUrl(String url, String probeUrl, String encodedProbeUrl) {
        int offset = url.indexOf(encodedProbeUrl);
        if (offset == -1) {
            return null;
        }
        // If probeUrl is P followed by S and S is the second argument, an S preceded by P removes
        // P+S; otherwise only S is removed.
        int probeUrlBaseLength = probeUrl.length() - encodedProbeUrl.length();
        if (offset < probeUrlBaseLength || !url.substring(offset - probeUrlBaseLength, offset).equals(probeUrl.substring(0, probeUrlBaseLength))) {
            return removeQueryParam(url, offset, encodedProbeUrl);
        }
        return removeQueryParam(url, offset - probeUrlBaseLength, probeUrl);
    }

    // Cuts the value out of the URL; when it is a query parameter value, the whole parameter goes.
    private static String removeQueryParam(String url, int offset, String paramToRemove) {
        // For "h?a=V&b=1" the scan stops at '?' and the following '&' goes too, giving "h?b=1".
        // For "h?b=1&a=V" the leading '&' goes, which also gives "h?b=1". With no '?' or '&'
        // before the '=', only the value is cut.
        if (offset > 0 && url.charAt(offset - 1) == '=') {
            for (int i = offset - 2; i >= 0; --i) {
                char ch = url.charAt(i);
                if (ch == '&' || ch == '?') {
                    int end = offset + paramToRemove.length();
                    if (end < url.length() && url.charAt(end) == '&') {
                        ++i;
                        ++end;
                    }
                    return url.substring(0, i) + url.substring(end);
                }
            }
        }
        return url.substring(0, offset) + url.substring(offset + paramToRemove.length());
    }

    private static String urlEncode(String value) {
        String result = null;
        try {
            result = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }
}
