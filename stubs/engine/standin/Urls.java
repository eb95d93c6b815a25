// Stand-in for the missing native library: the URL parser behind GURL, on java.net.URI. A URL is
// valid when it has a scheme and, for the schemes with hosts (http, https, ftp, ws, wss), a host.
// The canonical form has the scheme and host in lower case, no default port and at least "/" as
// the path; an invalid URL's canonical form is "".
package standin;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Parsed URLs by handle. */
public final class Urls {
    private static final List<String> HOST_SCHEMES =
            Arrays.asList("http", "https", "ftp", "ws", "wss");
    private static final Map<Long, String> parsed = new HashMap<>();

    private Urls() {
    }

    /** Parses url; the handle names the result until it is destroyed. */
    public static synchronized long parse(String url) {
        long handle = Engine.newHandle();
        parsed.put(handle, canonicalize(url));
        return handle;
    }

    public static synchronized boolean isValid(long handle) {
        String spec = parsed.get(handle);
        return spec != null && !spec.isEmpty();
    }

    /** The canonical URL; "" for an invalid one. */
    public static synchronized String spec(long handle) {
        String spec = parsed.get(handle);
        return spec != null ? spec : "";
    }

    public static synchronized void destroy(long handle) {
        parsed.remove(handle);
    }

    /** The canonical form of url, or "" when it is not a valid URL. */
    public static String canonicalize(String url) {
        if (url == null) {
            return "";
        }
        String text = url.trim();
        URI uri = toUri(text);
        if (uri == null || uri.getScheme() == null) {
            return "";
        }
        String scheme = uri.getScheme().toLowerCase(Locale.US);
        if (uri.isOpaque()) {
            return scheme + ":" + uri.getRawSchemeSpecificPart()
                    + (uri.getRawFragment() != null ? "#" + uri.getRawFragment() : "");
        }
        String host = uri.getHost();
        if (HOST_SCHEMES.contains(scheme) && (host == null || host.isEmpty())) {
            return "";
        }
        StringBuilder spec = new StringBuilder(scheme).append("://");
        if (uri.getRawUserInfo() != null) {
            spec.append(uri.getRawUserInfo()).append('@');
        }
        if (host != null) {
            spec.append(host.toLowerCase(Locale.US));
        }
        int port = uri.getPort();
        if (port != -1 && port != defaultPort(scheme)) {
            spec.append(':').append(port);
        }
        String path = uri.getRawPath();
        spec.append(path == null || path.isEmpty() ? "/" : path);
        if (uri.getRawQuery() != null) {
            spec.append('?').append(uri.getRawQuery());
        }
        if (uri.getRawFragment() != null) {
            spec.append('#').append(uri.getRawFragment());
        }
        return spec.toString();
    }

    /** url as a URI; characters URI does not take (such as spaces) are escaped first. */
    private static URI toUri(String url) {
        try {
            return new URI(url);
        } catch (URISyntaxException e) {
            int colon = url.indexOf(':');
            if (colon <= 0) {
                return null;
            }
            int hash = url.indexOf('#', colon);
            try {
                return new URI(url.substring(0, colon),
                        url.substring(colon + 1, hash >= 0 ? hash : url.length()),
                        hash >= 0 ? url.substring(hash + 1) : null);
            } catch (URISyntaxException e2) {
                return null;
            }
        }
    }

    private static int defaultPort(String scheme) {
        switch (scheme) {
            case "http":
            case "ws":
                return 80;
            case "https":
            case "wss":
                return 443;
            case "ftp":
                return 21;
            default:
                return -1;
        }
    }

    static synchronized void reset() {
        parsed.clear();
    }
}
