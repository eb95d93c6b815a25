// Stand-in for the missing native library: the HTTP client the app's own requests go through
// (the natives of NativeHistoryStore). A request is opened, given headers and a body, and
// started; when its answer is in, the status reaches the app (less than 0: the request could not
// be made, 0: network error, else the HTTP status), and the answer can then be read. The request
// goes straight to its URL; redirects are left to the app.
package standin;

import android.os.Handler;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Open requests by handle. */
public final class HttpRequests {
    /** Hears the status of a started request. */
    public interface StatusListener {
        void onStatus(int status);
    }

    /** One request and, once it is in, its answer. */
    static final class Request {
        final String method;
        final String url;
        final List<String> headers = new ArrayList<>();
        byte[] body;
        Http.Response response;
        boolean released;

        Request(String method, String url) {
            this.method = method;
            this.url = url;
        }
    }

    private static final Map<Long, Request> requests = new HashMap<>();

    private HttpRequests() {
    }

    /** Opens a request; method 0 is GET, 1 is POST. 0 when the URL can't be requested. */
    public static synchronized long open(int method, String url) {
        String scheme = url != null ? Http.schemeOf(url) : "";
        if ((method != 0 && method != 1) || !(scheme.equals("http") || scheme.equals("https"))) {
            return 0;
        }
        long handle = Engine.newHandle();
        requests.put(handle, new Request(method == 1 ? "POST" : "GET", url));
        return handle;
    }

    /** Sets a request header (the "user-agent" too). */
    public static synchronized void setHeader(long handle, String name, String value) {
        Request request = requests.get(handle);
        if (request != null) {
            for (int i = 0; i + 1 < request.headers.size(); i += 2) {
                if (request.headers.get(i).equalsIgnoreCase(name)) {
                    request.headers.set(i + 1, value);
                    return;
                }
            }
            request.headers.add(name);
            request.headers.add(value);
        }
    }

    public static synchronized void setBody(long handle, byte[] body) {
        Request request = requests.get(handle);
        if (request != null) {
            request.body = body;
        }
    }

    /** Sends the request; listener hears the status on handler's thread, unless released first. */
    public static void start(long handle, final Handler handler, final StatusListener listener) {
        final Request request;
        synchronized (HttpRequests.class) {
            request = requests.get(handle);
        }
        if (request == null) {
            return;
        }
        Engine.runInBackground(new Runnable() {
            @Override
            public void run() {
                int status;
                try {
                    Http.Response response = Http.fetch(request.url, request.method,
                            request.headers, request.body, false, null);
                    synchronized (HttpRequests.class) {
                        request.response = response;
                    }
                    status = response.status;
                } catch (MalformedURLException e) {
                    status = -1;
                } catch (IOException | RuntimeException e) {
                    status = 0;
                }
                final int reported = status;
                Engine.post(handler, new Runnable() {
                    @Override
                    public void run() {
                        synchronized (HttpRequests.class) {
                            if (request.released) {
                                return;
                            }
                        }
                        listener.onStatus(reported);
                    }
                });
            }
        });
    }

    /** A header of the answer (any case), or null. */
    public static synchronized String header(long handle, String name) {
        Http.Response response = responseOf(handle);
        return response != null ? response.header(name) : null;
    }

    /** Names and values of the answer's headers, alternating. */
    public static synchronized String[] headers(long handle) {
        Http.Response response = responseOf(handle);
        return response != null ? response.headers.toArray(new String[0]) : null;
    }

    public static synchronized long contentLength(long handle) {
        Http.Response response = responseOf(handle);
        return response != null ? response.body.length : -1;
    }

    public static synchronized byte[] body(long handle) {
        Http.Response response = responseOf(handle);
        return response != null ? response.body : null;
    }

    public static synchronized void release(long handle) {
        Request request = requests.remove(handle);
        if (request != null) {
            request.released = true;
        }
    }

    private static Http.Response responseOf(long handle) {
        Request request = requests.get(handle);
        return request != null ? request.response : null;
    }

    static synchronized void reset() {
        for (Request request : requests.values()) {
            request.released = true;
        }
        requests.clear();
    }
}
