/*
 * Downloads suggestion images and stores them through a disk-backed RemoteImageLoader. The
 * constructor builds a DiskCacheAdapter whose writeTo calls back into writeTo here, which enqueues
 * a StreamFetchTask and copies the fetched bytes into the given stream. loadInBackground runs a
 * SuggestionImageCacheTask on the background executor, which calls fetchStream and adds any result
 * to the disk cache. Both fetch paths block the calling thread until the request finishes or times
 * out.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fetches suggestion images through the request queue and stores them through a disk-backed
 * RemoteImageLoader. Every fetch blocks for up to 10 seconds.
 */
public class ImageCacheManager {
    private static final String TAG;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile ArrayList pendingRequests = new ArrayList();
    /**
     * LruCache counts each entry as size 1 unless sizeOf is overridden, so this holds up to 300
     * entries.
     */
    private volatile LruCache memoryCache = new LruCache(300);
    private final Context context = AppServices.getAppContext();
    public RemoteImageLoader diskCache;
    private final AtomicBoolean loading;
    private Queue queue;

    static {
        TAG = ImageCacheManager.class.getSimpleName();
    }

    public static Context getContext(ImageCacheManager cacheManager) {
        return cacheManager.context;
    }

    public static void loadInBackground(ImageCacheManager cacheManager, CoolDialSuggestion suggestion) {
        AppServices.getBackgroundExecutor().execute(new SuggestionImageCacheTask(cacheManager, suggestion));
    }

    public static LruCache getMemoryCache(ImageCacheManager cacheManager) {
        return cacheManager.memoryCache;
    }

    public ImageCacheManager(FragmentManager fragmentManager) {
        Context context = this.context;
        float imgSize = context.getResources().getDimension(R.dimen.suggestions_search_image_size);
        // Sized from the search-image dimension passed through dpToPx.
        this.diskCache = new DiskCacheAdapter(this, context, (int) AndroidUtils.dpToPx(imgSize), "snow_suggestions_cache");

        SwipeSettings settings = new SwipeSettings();
        // The loader's memory part is given a 5% fraction.
        settings.setMemoryCacheFraction(0.05F);
        diskCache.addCache(fragmentManager, settings, TAG);
        RemoteImageLoader cache = this.diskCache;
        AppServices.getNetworkMonitor();
        cache.initCache();
        this.diskCache.fadeIn = false;
        loading = new AtomicBoolean(false);
        queue = new ArrayDeque();

        // The listener keeps a reference to this manager for as long as it stays registered.
        EventBus.register(new ImageCacheEventListener(this, (byte) 0));
    }

    /**
     * Hands the callback null, the same value ImageRequest.onError sends.
     */
    public static void deliverEmpty(ValueCallback2 callback) {
        callback.accept(null);
    }

    public static void onCacheReady() {

    }


    /**
     * Returns true only when the fetch produced bytes and they were written; a null result,
     * timeout, interruption, failure or write error all give false without rethrowing.
     */
    boolean writeTo(String url, OutputStream output) {
        StreamFetchTask task = new StreamFetchTask(this, url);
        task.execute();

        try {
            // Waits up to 10 seconds on the caller's thread.
            ByteArrayOutputStream result = task.await(TimeUnit.SECONDS);
            if (result != null) {
                output.write(result.toByteArray());
                return true;
            }
        } catch (IOException | InterruptedException | ExecutionException | TimeoutException e) {

        }

        return false;
    }

    /**
     * Same fetch as writeTo, but returns the buffered bytes, or null on error or timeout.
     */
    ByteArrayOutputStream fetchStream(String url) {
        StreamFetchTask task = new StreamFetchTask(this, url);
        task.execute();

        try {
            ByteArrayOutputStream result = task.await(TimeUnit.SECONDS);
            if (result != null) {
                return result;
            }
        } catch (InterruptedException | ExecutionException | TimeoutException e) {

        }

        return null;
    }
}
