/*
 * Holds one cookie's fields, writes them as a Set-Cookie string and reads such a string back into
 * a new entry. parse splits the string into attributes and, for an expiry, uses a date formatter
 * held per thread in dateFormat. toStrings and fromStrings apply toString and parse to each
 * element of a list, keeping its order.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A cookie as the WebView cookie databases store it. expires is in milliseconds since the epoch,
 * -1 for a session cookie. toString gives the Set-Cookie form that CookieManager.setCookie takes,
 * and parse reads that form back.
 */
public final class CookieEntry {
    /**
     * SimpleDateFormat is not safe to share between threads, so each thread calling parse gets its
     * own instance from this holder.
     */
    private static final ThreadLocal dateFormat = new DateFormatHolder();

    public final String name;
    public final String value;
    public final String domain;
    public final String path;
    public final boolean secure;
    public final long expires;
    public final boolean httpOnly;

    public CookieEntry(String name, String value, String domain, String path, boolean secure,
                       long expires, boolean httpOnly) {
        this.name = name;
        this.value = value;
        this.domain = domain;
        this.path = path;
        this.secure = secure;
        this.expires = expires;
        this.httpOnly = httpOnly;
    }

    @Override
    public final String toString() {
        StringBuilder cookie = new StringBuilder();
        cookie.append(name).append('=').append(value);
        cookie.append("; domain=").append(domain);
        cookie.append("; path=").append(path);
        // -1 marks a session cookie, which is written without an expires attribute.
        if (expires != -1) {
            cookie.append("; expires=").append(CookieHelper.formatHttpDate(expires));
        }
        if (secure) {
            cookie.append("; secure");
        }
        if (httpOnly) {
            cookie.append("; httponly");
        }
        return cookie.toString();
    }

    /** Reads back what toString wrote; an unreadable expiry makes a session cookie. */
    public static CookieEntry parse(String cookie) {
        // Attributes must be separated by exactly "; ": "a=b; path=/x; secure" gives parts "a=b",
        // "path=/x" and "secure".
        String[] parts = cookie.split("; ");
        int equals = parts[0].indexOf('=');
        // Splitting at the first '=' keeps later ones in the value: "k=a=b" gives name "k" and
        // value "a=b"; with no '=' the whole part is the name and the value is "".
        String name = equals >= 0 ? parts[0].substring(0, equals) : parts[0];
        String value = equals >= 0 ? parts[0].substring(equals + 1) : "";
        // Absent attributes leave domain "" and path "/".
        String domain = "";
        String path = "/";
        long expires = -1;
        boolean secure = false;
        boolean httpOnly = false;
        for (int i = 1; i < parts.length; i++) {
            String part = parts[i];
            if (part.startsWith("domain=")) {
                domain = part.substring("domain=".length());
            } else if (part.startsWith("path=")) {
                path = part.substring("path=".length());
            } else if (part.startsWith("expires=")) {
                String date = part.substring("expires=".length());
                // The " GMT" suffix is cut off before the formatter parses the rest of the date.
                if (date.endsWith(" GMT")) {
                    date = date.substring(0, date.length() - " GMT".length());
                }
                try {
                    expires = ((SimpleDateFormat) dateFormat.get()).parse(date).getTime();
                } catch (ParseException e) {
                    expires = -1;
                }
            } else if (part.equals("secure")) {
                secure = true;
            } else if (part.equals("httponly")) {
                httpOnly = true;
            }
        }
        return new CookieEntry(name, value, domain, path, secure, expires, httpOnly);
    }

    /** The cookies in their toString form, as WebViewController keeps them in preferences. */
    public static List<String> toStrings(List entries) {
        List<String> cookies = new ArrayList<String>(entries.size());
        // Any element's toString is used, so elements other than CookieEntry are written in their
        // own form.
        for (Object entry : entries) {
            cookies.add(entry.toString());
        }
        return cookies;
    }

    public static List fromStrings(List<String> cookies) {
        // Each string goes through parse, so a list written by toStrings reads back in the same
        // order.
        List entries = new ArrayList(cookies.size());
        for (String cookie : cookies) {
            entries.add(parse(cookie));
        }
        return entries;
    }
}
