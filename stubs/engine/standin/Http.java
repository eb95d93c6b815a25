// Stand-in for the missing native library: the network stack its parts share. Where the library
// would go through the compression server or the data-saving proxy, the stand-in fetches the URL
// directly: file: and data: URLs are read here, http: and https: go through HttpURLConnection.
// Page loads keep and send the cookies of a jar.
package standin;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** One direct request and its answer. */
public final class Http {
    static final int CONNECT_TIMEOUT_MS = 15000;
    static final int READ_TIMEOUT_MS = 30000;

    /** Reports how much of the body has arrived. */
    public interface Progress {
        void onProgress(long received, long total);
    }

    /** An answer: the URL it came from, its status, headers and body. */
    public static final class Response {
        public String url;
        public int status;
        /** Names and values, alternating. */
        public final List<String> headers = new ArrayList<>();
        public byte[] body = new byte[0];
        public String contentType;

        /** The first value of the named header (any case), or null. */
        public String header(String name) {
            for (int i = 0; i + 1 < headers.size(); i += 2) {
                if (headers.get(i).equalsIgnoreCase(name)) {
                    return headers.get(i + 1);
                }
            }
            return null;
        }
    }

    private Http() {
    }

    /**
     * Fetches url. method is "GET" or "POST"; headers are names and values, alternating; body is
     * sent when not null. Redirects are followed only when followRedirects is set. Throws when
     * the scheme is not file:, data:, http: or https:, or when the host can't be reached.
     */
    public static Response fetch(String url, String method, List<String> headers, byte[] body,
            boolean followRedirects, Progress progress) throws IOException {
        return fetch(url, method, headers, body, followRedirects, progress, null);
    }

    /** As above; the cookies of cookies (when not null) for url are sent, and those set are kept. */
    public static Response fetch(String url, String method, List<String> headers, byte[] body,
            boolean followRedirects, Progress progress, CookieManager cookies) throws IOException {
        String scheme = schemeOf(url);
        if ("data".equals(scheme)) {
            return readData(url);
        }
        if ("file".equals(scheme)) {
            return readFile(url, progress);
        }
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            throw new MalformedURLException("unsupported scheme: " + url);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setInstanceFollowRedirects(followRedirects);
            connection.setUseCaches(false);
            connection.setRequestMethod(method);
            if (headers != null) {
                for (int i = 0; i + 1 < headers.size(); i += 2) {
                    connection.addRequestProperty(headers.get(i), headers.get(i + 1));
                }
            }
            URI uri = cookies != null ? uriOf(url) : null;
            if (uri != null) {
                for (Map.Entry<String, List<String>> entry
                        : cookies.get(uri, Collections.<String, List<String>>emptyMap()).entrySet()) {
                    for (String value : entry.getValue()) {
                        connection.addRequestProperty(entry.getKey(), value);
                    }
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            Response response = new Response();
            response.status = connection.getResponseCode();
            response.url = connection.getURL().toString();
            for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                if (entry.getKey() == null) {
                    continue;
                }
                for (String value : entry.getValue()) {
                    response.headers.add(entry.getKey());
                    response.headers.add(value);
                }
            }
            uri = cookies != null ? uriOf(response.url) : null;
            if (uri != null) {
                cookies.put(uri, connection.getHeaderFields());
            }
            response.contentType = connection.getContentType();
            InputStream in;
            try {
                in = connection.getInputStream();
            } catch (IOException e) {
                in = connection.getErrorStream();
            }
            if (in != null) {
                response.body = readAll(in, connection.getContentLengthLong(), progress);
            }
            return response;
        } finally {
            connection.disconnect();
        }
    }

    /** The lower-case scheme of url, or "" when it has none. */
    public static String schemeOf(String url) {
        int colon = url.indexOf(':');
        if (colon <= 0) {
            return "";
        }
        String scheme = url.substring(0, colon);
        for (int i = 0; i < scheme.length(); i++) {
            char c = scheme.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '+' && c != '-' && c != '.') {
                return "";
            }
        }
        return scheme.toLowerCase(Locale.US);
    }

    /** url as a URI, or null when it is not one (its cookies are then left alone). */
    private static URI uriOf(String url) {
        try {
            return new URI(url);
        } catch (URISyntaxException e) {
            return null;
        }
    }

    /** The file a file: URL names. */
    public static File fileOf(String url) throws IOException {
        try {
            return new File(new URI(url).getPath());
        } catch (URISyntaxException | IllegalArgumentException | NullPointerException e) {
            // A path with characters URI does not take is used as it is.
            String path = url.substring("file:".length());
            while (path.startsWith("//")) {
                path = path.substring(1);
            }
            return new File(path);
        }
    }

    private static Response readFile(String url, Progress progress) throws IOException {
        File file = fileOf(url);
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        Response response = new Response();
        response.url = url;
        response.status = 200;
        InputStream in = new FileInputStream(file);
        response.body = readAll(in, file.length(), progress);
        response.contentType = guessType(file.getName());
        return response;
    }

    private static Response readData(String url) throws IOException {
        int comma = url.indexOf(',');
        if (comma < 0) {
            throw new MalformedURLException("no data in " + url);
        }
        String meta = url.substring("data:".length(), comma);
        String data = url.substring(comma + 1);
        boolean base64 = meta.endsWith(";base64");
        if (base64) {
            meta = meta.substring(0, meta.length() - ";base64".length());
        }
        Response response = new Response();
        response.url = url;
        response.status = 200;
        response.contentType = meta.isEmpty() ? "text/plain;charset=US-ASCII" : meta;
        try {
            response.body = base64
                    ? Base64.decode(URLDecoder.decode(data, "UTF-8"), Base64.DEFAULT)
                    : URLDecoder.decode(data.replace("+", "%2B"), "UTF-8").getBytes("UTF-8");
        } catch (IllegalArgumentException e) {
            throw new MalformedURLException("bad data in " + url);
        }
        return response;
    }

    private static String guessType(String name) {
        String lower = name.toLowerCase(Locale.US);
        if (lower.endsWith(".html") || lower.endsWith(".htm")) {
            return "text/html";
        }
        if (lower.endsWith(".txt")) {
            return "text/plain";
        }
        return null;
    }

    static byte[] readAll(InputStream in, long total, Progress progress) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                if (progress != null) {
                    progress.onProgress(out.size(), total);
                }
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** The text between <title> and </title> of an HTML body, or null. */
    public static String titleOf(byte[] body) {
        String text;
        try {
            text = new String(body, 0, Math.min(body.length, 65536), "UTF-8");
        } catch (IOException e) {
            return null;
        }
        String lower = text.toLowerCase(Locale.US);
        int start = lower.indexOf("<title");
        if (start < 0) {
            return null;
        }
        start = lower.indexOf('>', start);
        int end = lower.indexOf("</title", start + 1);
        if (start < 0 || end < 0) {
            return null;
        }
        String title = text.substring(start + 1, end).replaceAll("\\s+", " ").trim();
        return title.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&");
    }
}
