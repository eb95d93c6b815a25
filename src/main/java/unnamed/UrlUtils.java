package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers for URL strings: scheme and host parts, the app's internal "operaui:" pages,
 * matching, display forms and decoding.
 */
public final class UrlUtils {
    private static final String INTERNAL_PREFIX = "operaui:";
    private static final String START_PAGE_PREFIX = "operaui://startpage";
    /**
     * What a Chromium-based WebView reports as the URL of its own error page.
     */
    private static final String ERROR_PAGE_URL = "data:text/html,chromewebdata";
    /**
     * A scheme and its colon. A digit right after the colon makes it a host and port instead, as in
     * "localhost:8080".
     */
    private static final Pattern SCHEME = Pattern.compile("^([a-zA-Z][a-zA-Z0-9+.-]*):(?!\\d)");
    private static final Pattern SCHEME_AND_SLASHES = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://");
    private static final Pattern IPV4 = Pattern.compile("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
    private static final Pattern LOCALHOST = Pattern.compile("localhost(:\\d+)?([/?#].*)?", Pattern.CASE_INSENSITIVE);
    /**
     * Query keys that carry the search terms on the common engines: q (Google, Bing, DuckDuckGo),
     * p (Yahoo), text (Yandex), wd (Baidu) and query.
     */
    private static final String[] SEARCH_TERM_KEYS = {"q", "p", "text", "wd", "query"};

    private UrlUtils() {
    }

    /**
     * Null for text that java.net.URL cannot parse, such as a missing or unknown scheme.
     */
    public static URL toUrl(String url) {
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * Surrounding white space removed; null stays null.
     */
    public static String normalize(String url) {
        return url != null ? url.trim() : null;
    }

    /**
     * The lower-case scheme, or null when the text has none. "localhost:8080" has none.
     */
    public static String getScheme(String url) {
        Matcher matcher = SCHEME.matcher(url);
        return matcher.find() ? matcher.group(1).toLowerCase(Locale.US) : null;
    }

    public static boolean hasScheme(String url) {
        return getScheme(url) != null;
    }

    /**
     * The index right after a leading "scheme://", or 0 without one.
     */
    public static int getHostStart(String url) {
        Matcher matcher = SCHEME_AND_SLASHES.matcher(url);
        return matcher.find() ? matcher.end() : 0;
    }

    /**
     * The URL without a leading "scheme://", so the result is always a tail of the URL. For
     * example, "http://www.example.com/a" gives "www.example.com/a".
     */
    public static String stripScheme(String url) {
        return url.substring(getHostStart(url));
    }

    /**
     * The URL without its scheme and a leading "www.", the key that typed prefixes are matched
     * against. For example, "http://www.example.com/a" gives "example.com/a".
     */
    public static String normalizeUrl(String url) {
        String result = stripScheme(url);
        return result.startsWith("www.") ? result.substring(4) : result;
    }

    /**
     * The host of a URL, or "" when it has none.
     */
    public static String getHost(String url) {
        String host = Uri.parse(url).getHost();
        return host != null ? host : "";
    }

    /**
     * The host of a URL with or without a scheme, or the text itself when it has no host.
     */
    public static String extractHost(String url) {
        String host = Uri.parse(hasScheme(url) ? url : "http://" + url).getHost();
        return host != null ? host : url;
    }

    /**
     * The lower-case host without a leading "www.", or null when the URL has no host. For example,
     * "https://www.google.com/search?q=a" gives "google.com".
     */
    public static String getDomain(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return null;
        }
        host = host.toLowerCase(Locale.US);
        return host.startsWith("www.") ? host.substring(4) : host;
    }

    /**
     * True when both hosts are equal or one is a subdomain of the other, ignoring "www.".
     */
    public static boolean isSameDomain(String url1, String url2) {
        String domain1 = getDomain(url1);
        String domain2 = getDomain(url2);
        return domain1 != null && domain2 != null && (domain1.equals(domain2)
                || domain1.endsWith("." + domain2) || domain2.endsWith("." + domain1));
    }

    /**
     * An IPv4 address, or an IPv6 address with or without its brackets.
     */
    public static boolean isIpAddress(String host) {
        if (host.startsWith("[") && host.endsWith("]")) {
            host = host.substring(1, host.length() - 1);
        }
        return IPV4.matcher(host).matches()
                || (host.indexOf(':') >= 0 && host.matches("[0-9a-fA-F:.]+"));
    }

    /**
     * Compares two URLs ignoring the scheme, a leading "www.", one trailing slash and the case of
     * the host. For example, "http://www.example.com/" matches "example.com".
     */
    public static boolean urlsMatch(String url1, String url2) {
        return url1 != null && url2 != null && matchForm(url1).equals(matchForm(url2));
    }

    private static String matchForm(String url) {
        String result = stripScheme(url.trim());
        int hostEnd = result.indexOf('/');
        if (hostEnd < 0) {
            hostEnd = result.length();
        }
        result = normalizeUrl(result.substring(0, hostEnd).toLowerCase(Locale.US) + result.substring(hostEnd));
        if (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * The runs of letters and digits, in order. For example, "http://www.example.com/news" gives
     * "http", "www", "example", "com" and "news".
     */
    public static String[] splitUrl(String url) {
        return url.split("[^\\p{L}\\p{N}]+");
    }

    /**
     * Whether typed text is meant as an address rather than search terms: a URL with a known
     * scheme, an internal page, a host name with a top-level domain, an IP address or localhost,
     * each optionally followed by a port and path. Text with white space never is.
     */
    public static boolean looksLikeUrl(String text) {
        String trimmed = text.trim();
        if (trimmed.length() == 0 || trimmed.matches(".*\\s.*")) {
            return false;
        }
        return URLUtil.isValidUrl(trimmed) || isInternalUrl(trimmed) || isObmlUrl(trimmed)
                || Patterns.WEB_URL.matcher(trimmed).matches() || LOCALHOST.matcher(trimmed).matches();
    }

    /**
     * The value of a parameter in an "a=1&b=2" string, form-decoded when decode is set. Null when
     * the string is null or lacks the parameter; a parameter without "=" has the value "".
     */
    public static String getParameter(String query, String name, boolean decode) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                return decode ? formDecode(value) : value;
            }
        }
        return null;
    }

    /**
     * "+" becomes a space and %XX escapes are decoded as UTF-8. A malformed escape leaves the value
     * as it is.
     */
    private static String formDecode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    /**
     * The names of the parameters whose raw value contains the marker. A null query gives an empty
     * set.
     */
    public static Set<String> findParamNames(String query, String marker) {
        Set<String> names = new HashSet<String>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq >= 0 && pair.indexOf(marker, eq + 1) >= 0) {
                    names.add(pair.substring(0, eq));
                }
            }
        }
        return names;
    }

    /**
     * Decodes %XX escapes to bytes and reads them in the given charset; "+" stays as it is. An
     * illegal or unsupported charset name throws IllegalCharsetNameException.
     */
    public static String decodeUrlWithCharset(String encoded, String charset) {
        if (!Charset.isSupported(charset)) {
            throw new IllegalCharsetNameException(charset);
        }
        return new String(percentDecode(encoded), Charset.forName(charset));
    }

    /**
     * The bytes of a data: URL, from base64 when the header ends with ";base64" and from %XX
     * escapes otherwise.
     */
    public static byte[] decodeDataUrl(String url) {
        int comma = url.indexOf(',');
        String data = url.substring(comma + 1);
        return url.substring(0, comma).endsWith(";base64")
                ? AndroidUtils.decodeBase64Bytes(data) : percentDecode(data);
    }

    /**
     * %XX escapes become their byte; everything else is written as UTF-8. A '%' without two hex
     * digits after it is kept.
     */
    private static byte[] percentDecode(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Charset utf8 = Charset.forName("UTF-8");
        int plainStart = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != '%' || i + 2 >= text.length()) {
                continue;
            }
            int high = Character.digit(text.charAt(i + 1), 16);
            int low = Character.digit(text.charAt(i + 2), 16);
            if (high < 0 || low < 0) {
                continue;
            }
            byte[] plain = text.substring(plainStart, i).getBytes(utf8);
            out.write(plain, 0, plain.length);
            out.write((high << 4) | low);
            i += 2;
            plainStart = i + 1;
        }
        byte[] plain = text.substring(plainStart).getBytes(utf8);
        out.write(plain, 0, plain.length);
        return out.toByteArray();
    }

    /**
     * The URL as shown in place of a missing title: without "http://" or "https://". Null gives "".
     */
    public static String getDisplayUrl(String url) {
        if (url == null) {
            return "";
        }
        return URLUtil.isNetworkUrl(url) ? stripScheme(url) : url;
    }

    /**
     * Drops the trailing slash of a bare host, so "example.com/" shows as "example.com".
     */
    public static String formatUrl(String url) {
        int slash = url.indexOf('/');
        return slash >= 0 && slash == url.length() - 1 ? url.substring(0, slash) : url;
    }

    /**
     * A link taken from a hit test, trimmed. Null, and javascript: links, which cannot be opened
     * anywhere else, give null.
     */
    public static String sanitizeUrl(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        return URLUtil.isJavaScriptUrl(trimmed.toLowerCase(Locale.US)) ? null : trimmed;
    }

    /**
     * The app's own pages, "operaui:" URLs such as "operaui://startpage". Null is not one.
     */
    public static boolean isInternalUrl(String url) {
        return url != null && url.startsWith(INTERNAL_PREFIX);
    }

    public static boolean isStartPageUrl(String url) {
        return url != null && url.startsWith(START_PAGE_PREFIX);
    }

    /**
     * An empty URL or the start page, which a new tab shows.
     */
    public static boolean isBlank(String url) {
        return TextUtils.isEmpty(url) || isStartPageUrl(url);
    }

    public static boolean isErrorPageUrl(String url) {
        return ERROR_PAGE_URL.equals(url);
    }

    public static boolean isAboutBlank(String url) {
        return "about:blank".equals(url);
    }

    /**
     * "opera:" pages, which only the OBML engine serves.
     */
    public static boolean isObmlUrl(String url) {
        return url != null && url.startsWith("opera:");
    }

    /**
     * Anything that is not an http or https page: null, empty, internal, about:, data:, file: and
     * the like.
     */
    public static boolean isSpecialUrl(String url) {
        return !URLUtil.isNetworkUrl(url);
    }

    /**
     * A web search results page: an http or https URL whose query, or the fragment on Google
     * hosts, has non-empty search terms.
     */
    public static boolean isSearchUrl(String url) {
        URL parsed = URLUtil.isNetworkUrl(url) ? toUrl(url) : null;
        if (parsed == null) {
            return false;
        }
        String query = LinkMatch.getQueryPart(parsed);
        for (String key : SEARCH_TERM_KEYS) {
            if (!TextUtils.isEmpty(getParameter(query, key, true))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Debug command typed into the URL field: toggles the frame rate overlay.
     */
    public static boolean isFpsCommand(String text) {
        return "operaui://fps".equalsIgnoreCase(text.trim());
    }

    /**
     * Debug command typed into the URL field: toggles the platform bridge.
     */
    public static boolean isClearCommand(String text) {
        return "operaui://clear".equalsIgnoreCase(text.trim());
    }

    /**
     * Debug command typed into the URL field: starts the device debugger.
     */
    public static boolean isCrashCommand(String text) {
        return "operaui://crash".equalsIgnoreCase(text.trim());
    }
}
