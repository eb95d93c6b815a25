package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Sends the analytics hits of every Tracker. Hits wait in a queue and go out together a while
 * after the first of them, or at once on flush(). Each hit is posted, form encoded, to the address
 * in the "analytics_collect_url" setting; while that setting is empty, or the user has opted out,
 * hits are dropped. A failed upload keeps its hits for the next one.
 */
public final class Dispatcher {
    private static final String TAG = "Dispatcher";
    /** How long the first queued hit waits for others. */
    private static final long DISPATCH_DELAY_MS = 120000L;
    /** At most this many hits wait; the oldest go first. */
    private static final int MAX_QUEUED = 200;
    private static final int TIMEOUT_MS = 20000;
    private static Dispatcher instance;

    private final LinkedList<Map<String, String>> queue = new LinkedList<Map<String, String>>();
    private final Handler handler;
    private final Runnable dispatchTask = new Runnable() {
        @Override
        public void run() {
            dispatch();
        }
    };
    private boolean optOut;
    private boolean scheduled;

    private Dispatcher() {
        HandlerThread thread = new HandlerThread("AnalyticsDispatcher");
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    public static synchronized Dispatcher getInstance() {
        if (instance == null) {
            instance = new Dispatcher();
        }
        return instance;
    }

    final synchronized void setOptOut(boolean optOut) {
        this.optOut = optOut;
        if (optOut) {
            queue.clear();
        }
    }

    public final synchronized void send(Map<String, String> hit) {
        if (optOut) {
            return;
        }
        queue.add(hit);
        while (queue.size() > MAX_QUEUED) {
            queue.removeFirst();
        }
        if (!scheduled) {
            scheduled = true;
            handler.postDelayed(dispatchTask, DISPATCH_DELAY_MS);
        }
    }

    /** Sends the queued hits now, on the dispatcher's thread. */
    public final synchronized void flush() {
        handler.removeCallbacks(dispatchTask);
        scheduled = true;
        handler.post(dispatchTask);
    }

    private void dispatch() {
        List<Map<String, String>> hits;
        synchronized (this) {
            scheduled = false;
            hits = new ArrayList<Map<String, String>>(queue);
            queue.clear();
        }
        String url = AppSettings.getSettings().getString("analytics_collect_url");
        if (hits.isEmpty() || TextUtils.isEmpty(url)) {
            return;
        }
        for (int i = 0; i < hits.size(); i++) {
            if (!post(url, hits.get(i))) {
                // The rest wait for the next dispatch, ahead of newer hits.
                synchronized (this) {
                    if (!optOut) {
                        queue.addAll(0, hits.subList(i, hits.size()));
                    }
                    while (queue.size() > MAX_QUEUED) {
                        queue.removeFirst();
                    }
                }
                return;
            }
        }
    }

    private static boolean post(String url, Map<String, String> hit) {
        HttpConnection connection = null;
        try {
            byte[] body = encode(hit).getBytes("UTF-8");
            connection = HttpConnection.open(new URL(url));
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.disableCache();
            connection.setRequestMethod2("POST");
            connection.enableOutput();
            connection.setRequestHeader("Content-Type", "application/x-www-form-urlencoded");
            connection.setFixedLengthStreaming(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int code = connection.getResponseCode2();
            return code >= 200 && code < 300;
        } catch (IOException e) {
            Log.w(TAG, "Sending a hit failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect2();
            }
        }
    }

    /** Form encodes a hit; the leading '&' of each parameter name is dropped. */
    private static String encode(Map<String, String> hit) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : hit.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            String name = entry.getKey().startsWith("&") ? entry.getKey().substring(1) : entry.getKey();
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return builder.toString();
    }
}
