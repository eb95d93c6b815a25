package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Starts AsyncTasks on the shared thread pool, and keeps what background work hands over: the
 * turbo proxy's data, the SSL setup of proxied connections, and sync invalidations that arrive
 * while sync is not running.
 */
public final class TaskExecutor {
    private static final String PENDING_INVALIDATIONS = "pending_invalidations";
    private static final String PENDING_FULL_SYNC = "pending_full_sync";

    private static volatile byte[] proxyData;
    private static SSLSocketFactory proxySslFactory;

    private TaskExecutor() {
    }

    /**
     * Returns false when the pool refuses the task; the task has not started then.
     */
    @SafeVarargs
    public static <Params> boolean execute(AsyncTask<Params, ?, ?> task, Params... params) {
        try {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
            return true;
        } catch (RejectedExecutionException e) {
            return false;
        }
    }

    /**
     * Keeps the turbo proxy's secondary data, as read from storage or as handed over by the proxy.
     */
    public static void setData(byte[] data) {
        proxyData = data;
    }

    /**
     * True until setData has supplied the turbo proxy's secondary data.
     */
    public static boolean needsData() {
        return proxyData == null;
    }

    /**
     * HTTPS through the turbo proxy uses one shared factory: it keeps TLS sessions for reuse and
     * gives the tunnelled socket the real host name.
     */
    public static synchronized void configureSsl(HttpConnection connection) {
        if (proxySslFactory == null) {
            proxySslFactory = new SessionCachingSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
        }
        connection.setSslSocketFactory(proxySslFactory);
    }

    /**
     * Keeps a sync invalidation that arrived while no sync manager listens, until loadTabs hands
     * it over. null asks for a full sync, which covers every kept invalidation.
     */
    public static void loadTab(Context context, String invalidation) {
        SharedPreferences prefs = context.getSharedPreferences(PrefKey.SYNC.key, Context.MODE_PRIVATE);
        if (invalidation == null) {
            prefs.edit().putBoolean(PENDING_FULL_SYNC, true).remove(PENDING_INVALIDATIONS).apply();
        } else if (!prefs.getBoolean(PENDING_FULL_SYNC, false)) {
            Set<String> pending = new HashSet<String>(
                    prefs.getStringSet(PENDING_INVALIDATIONS, Collections.<String>emptySet()));
            pending.add(invalidation);
            prefs.edit().putStringSet(PENDING_INVALIDATIONS, pending).apply();
        }
    }

    /**
     * Moves the kept invalidations into out and forgets them. Returns true when a full sync was
     * asked for instead; out is left alone then.
     */
    public static boolean loadTabs(Context context, List<String> out) {
        SharedPreferences prefs = context.getSharedPreferences(PrefKey.SYNC.key, Context.MODE_PRIVATE);
        boolean fullSync = prefs.getBoolean(PENDING_FULL_SYNC, false);
        if (!fullSync) {
            out.addAll(prefs.getStringSet(PENDING_INVALIDATIONS, Collections.<String>emptySet()));
        }
        prefs.edit().remove(PENDING_FULL_SYNC).remove(PENDING_INVALIDATIONS).apply();
        return fullSync;
    }
}
