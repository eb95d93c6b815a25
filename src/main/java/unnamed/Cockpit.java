package unnamed;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

/**
 * The app's own debug server. Parts of the app register objects whose {@link Route} methods
 * (Response name(Request)) answer paths such as "analytics/{@literal *}/metrics", where a star
 * matches any one segment; several objects may serve one path, and the first non-null answer
 * wins. The app also logs numbered events here (session counts, routing status, feature use),
 * which the "log" route lists. Once started from the debug command, the server answers plain
 * HTTP GET requests on the loopback interface only.
 */
public final class Cockpit {
    /** The loopback port the server listens on. */
    static final int PORT = 8181;
    /** How many logged events are kept. */
    private static final int MAX_LOG = 200;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final List controllers = new ArrayList();
    /** One entry per route method: {pattern segments, object, method}. */
    private final List routes = new ArrayList();
    private final LinkedList eventLog = new LinkedList();
    /** Set by whoever starts the server; runs serve(). */
    public Thread serverThread;

    public Cockpit() {
        register(this);
    }

    /** Adds an object whose {@link Route} methods answer requests. */
    public final synchronized void register(Object controller) {
        controllers.add(controller);
        addRoutes(controller);
    }

    /** Builds the route table again from every registered object. */
    public final synchronized void rescanControllers() {
        routes.clear();
        for (Object controller : controllers) {
            addRoutes(controller);
        }
    }

    private void addRoutes(Object controller) {
        for (Method method : controller.getClass().getMethods()) {
            Route route = method.getAnnotation(Route.class);
            if (route != null) {
                // Route objects are often package-private classes.
                method.setAccessible(true);
                routes.add(new Object[] {split(route.path()), controller, method});
            }
        }
    }

    public final boolean isRunning() {
        return serverThread != null && serverThread.isAlive();
    }

    /** Logs an event code with one value. */
    public final void send(int code, Object value) {
        log(code, value);
    }

    /** Logs a status code with its message. */
    public final void report(int code, String message) {
        log(code, message);
    }

    /** Logs an event code with its values. */
    public final void log(int code, Object... values) {
        JSONArray entry = new JSONArray();
        entry.put(System.currentTimeMillis());
        entry.put(code);
        if (values != null) {
            for (Object value : values) {
                entry.put(value);
            }
        }
        synchronized (eventLog) {
            eventLog.add(entry);
            if (eventLog.size() > MAX_LOG) {
                eventLog.removeFirst();
            }
        }
    }

    /** Lists the logged events, oldest first, each as [time, code, values...]. */
    @Route(path = "log")
    public Response getLog(Request request) {
        JSONArray array = new JSONArray();
        synchronized (eventLog) {
            for (Object entry : eventLog) {
                array.put(entry);
            }
        }
        return Response.ofJson(array.toString());
    }

    /**
     * Answers a path with its query, such as "/hints/show?type=HISTORY"; null when no route
     * answers it.
     */
    public final Response handle(String target) {
        Request request = new Request(target);
        String path = target;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String[] segments = split(path);
        List candidates = new ArrayList();
        synchronized (this) {
            for (Object route : routes) {
                if (matches((String[]) ((Object[]) route)[0], segments)) {
                    candidates.add(route);
                }
            }
        }
        // Routes run outside the lock: some wait for the main thread.
        for (Object candidate : candidates) {
            Object[] route = (Object[]) candidate;
            try {
                Object response = ((Method) route[2]).invoke(route[1], request);
                if (response != null) {
                    return (Response) response;
                }
            } catch (IllegalAccessException e) {
                Log.e("Cockpit", "Route not accessible: " + route[2]);
            } catch (InvocationTargetException e) {
                Log.e("Cockpit", "Route failed: " + path, e.getCause());
            }
        }
        return null;
    }

    /**
     * Serves requests until the thread is interrupted or the socket fails. Meant to run on
     * serverThread.
     */
    public final void serve() {
        ServerSocket server = null;
        try {
            server = new ServerSocket(PORT, 5, InetAddress.getLoopbackAddress());
            while (!Thread.currentThread().isInterrupted()) {
                Socket socket = server.accept();
                try {
                    answer(socket);
                } catch (IOException e) {
                    Log.w("Cockpit", "Request failed", e);
                } finally {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } catch (IOException e) {
            Log.e("Cockpit", "Debug server stopped", e);
        } finally {
            if (server != null) {
                try {
                    server.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void answer(Socket socket) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF8));
        String requestLine = reader.readLine();
        // The headers are read and ignored.
        String header;
        do {
            header = reader.readLine();
        } while (header != null && header.length() > 0);
        String[] parts = requestLine != null ? requestLine.split(" ") : new String[0];
        Response response = null;
        String status;
        if (parts.length < 2 || !"GET".equals(parts[0])) {
            status = "405 Method Not Allowed";
        } else {
            response = handle(parts[1]);
            status = response != null ? "200 OK" : "404 Not Found";
        }
        byte[] body = response != null ? response.body : new byte[0];
        String head = "HTTP/1.0 " + status + "\r\n"
                + (response != null ? "Content-Type: " + response.contentType + "\r\n" : "")
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        OutputStream out = socket.getOutputStream();
        out.write(head.getBytes(UTF8));
        out.write(body);
        out.flush();
    }

    private static String[] split(String path) {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.length() == 0 ? new String[0] : path.split("/");
    }

    private static boolean matches(String[] pattern, String[] segments) {
        if (pattern.length != segments.length) {
            return false;
        }
        for (int i = 0; i < pattern.length; i++) {
            if (!pattern[i].equals("*") && !pattern[i].equals(segments[i])) {
                return false;
            }
        }
        return true;
    }
}
