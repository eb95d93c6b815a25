package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

/**
 * Loads remote images into image views in the background. Subclasses say how the bytes of a URL
 * are fetched (writeTo); this class decodes them, scaled down to about imageSize pixels, keeps the
 * bitmaps in a memory cache that survives configuration changes (addCache), and, when it was made
 * with a cache name, keeps the bytes in a disk cache under the app's cache directory (initCache).
 */
public abstract class RemoteImageLoader {
    private static final int FADE_IN_TIME = 200;

    private final Context context;
    private final int imageSize;
    private final String cacheName;
    private LruCache memoryCache;
    private File diskCacheDir;

    /** Whether a loaded image fades in rather than showing at once. */
    public boolean fadeIn = true;
    /** While false, finished loads are dropped instead of being shown. */
    public boolean enabled = true;

    protected RemoteImageLoader(Context context, int imageSize) {
        this(context, imageSize, null);
    }

    /**
     * cacheName names the disk cache directory; without one the bytes are not kept on disk.
     */
    protected RemoteImageLoader(Context context, int imageSize, String cacheName) {
        this.context = context.getApplicationContext();
        this.imageSize = imageSize;
        this.cacheName = cacheName;
    }

    /**
     * Writes the image at url to output, blocking until done. Runs on a background thread.
     * Returns false when the image could not be fetched.
     */
    public abstract boolean writeTo(String url, OutputStream output);

    /**
     * Sets up the memory cache with the given settings. The cache is kept in a retained fragment
     * under tag, so the same cache comes back after the activity is recreated.
     */
    public final void addCache(FragmentManager fragmentManager, SwipeSettings settings, String tag) {
        CacheHolder holder = (CacheHolder) fragmentManager.findFragmentByTag(tag);
        if (holder == null) {
            holder = new CacheHolder();
            fragmentManager.beginTransaction().add(holder, tag).commitAllowingStateLoss();
        }
        if (holder.cache == null) {
            int kilobytes = Math.round(settings.memoryCacheFraction * Runtime.getRuntime().maxMemory() / 1024);
            holder.cache = new BitmapCache(Math.max(1, kilobytes));
        }
        memoryCache = holder.cache;
    }

    public final void attach(FragmentManager fragmentManager, SwipeSettings settings) {
        addCache(fragmentManager, settings, getClass().getName());
    }

    public final void attach(FragmentActivity activity) {
        attach(activity.getSupportFragmentManager(), new SwipeSettings());
    }

    /**
     * Creates the disk cache directory, when this loader has a cache name.
     */
    public final void initCache() {
        if (cacheName == null) {
            return;
        }
        File dir = new File(context.getCacheDir(), cacheName);
        if (dir.isDirectory() || dir.mkdirs()) {
            diskCacheDir = dir;
        }
    }

    /**
     * Stores fetched bytes of url in the disk cache, so a later load needs no fetch.
     */
    public final void addToCache(String url, ByteArrayOutputStream data) {
        File file = cacheFile(url);
        if (file != null) {
            writeFile(file, data.toByteArray());
        }
    }

    /**
     * Shows the image of url in view. A cached image shows at once; otherwise the view is
     * cleared and the image is loaded in the background, replacing any load still running for the
     * same view.
     */
    public final void load(String url, ImageView view) {
        LoadTask running = (LoadTask) view.getTag(R.id.loader);
        if (running != null) {
            if (url != null && url.equals(running.url)) {
                return;
            }
            running.cancel(true);
            view.setTag(R.id.loader, null);
        }
        if (url == null) {
            view.setImageDrawable(null);
            return;
        }
        Bitmap cached = memoryCache != null ? (Bitmap) memoryCache.get(url) : null;
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        view.setImageDrawable(null);
        LoadTask task = new LoadTask(this, url, view);
        view.setTag(R.id.loader, task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The background part of a load: disk cache first, then a fetch through writeTo, whose bytes
     * go to the disk cache. Returns null when the image can't be had.
     */
    final Bitmap fetchBitmap(String url) {
        File file = cacheFile(url);
        Bitmap bitmap = null;
        if (file != null && file.isFile()) {
            bitmap = BitmapUtils.decodeSampledFile(file.getPath(), imageSize, imageSize);
        }
        if (bitmap == null) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            if (!writeTo(url, output)) {
                return null;
            }
            byte[] data = output.toByteArray();
            if (file != null) {
                writeFile(file, data);
            }
            bitmap = decodeSampled(data, imageSize);
        }
        if (bitmap != null && memoryCache != null) {
            memoryCache.put(url, bitmap);
        }
        return bitmap;
    }

    final void show(ImageView view, Bitmap bitmap) {
        if (!fadeIn) {
            view.setImageBitmap(bitmap);
            return;
        }
        TransitionDrawable drawable = new TransitionDrawable(new Drawable[] {
                new ColorDrawable(Color.TRANSPARENT), new BitmapDrawable(view.getResources(), bitmap) });
        view.setImageDrawable(drawable);
        drawable.startTransition(FADE_IN_TIME);
    }

    private File cacheFile(String url) {
        return diskCacheDir != null ? new File(diskCacheDir, Integer.toHexString(url.hashCode())
                + "_" + Integer.toHexString(url.length())) : null;
    }

    /**
     * Writes through a temporary file, so a reader never sees a half-written entry.
     */
    private static void writeFile(File file, byte[] data) {
        File temp = new File(file.getPath() + ".tmp");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(temp);
            out.write(data);
            out.close();
            out = null;
            if (!temp.renameTo(file)) {
                temp.delete();
            }
        } catch (IOException e) {
            temp.delete();
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * Decodes with the largest power-of-two sample size that keeps both sides at least size.
     */
    private static Bitmap decodeSampled(byte[] data, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sampleSize = 1;
        if (size > 0) {
            while (options.outWidth / (sampleSize * 2) >= size && options.outHeight / (sampleSize * 2) >= size) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        try {
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** Memory cache weighed in kilobytes of bitmap data. */
    private static final class BitmapCache extends LruCache {
        BitmapCache(int kilobytes) {
            super(kilobytes);
        }

        @Override
        protected int sizeOf(Object key, Object value) {
            return Math.max(1, BitmapUtils.getBitmapByteCount((Bitmap) value) / 1024);
        }
    }

    /** Headless fragment that keeps a memory cache while its activity is recreated. */
    public static final class CacheHolder extends Fragment {
        LruCache cache;

        public CacheHolder() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }
    }

    /** Loads one image for one view; a newer load for the view cancels it. */
    private static final class LoadTask extends AsyncTask {
        final RemoteImageLoader loader;
        final String url;
        private final WeakReference viewRef;

        LoadTask(RemoteImageLoader loader, String url, ImageView view) {
            this.loader = loader;
            this.url = url;
            this.viewRef = new WeakReference(view);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return isCancelled() ? null : loader.fetchBitmap(url);
        }

        @Override
        protected void onPostExecute(Object result) {
            ImageView view = (ImageView) viewRef.get();
            if (view == null || view.getTag(R.id.loader) != this) {
                return;
            }
            view.setTag(R.id.loader, null);
            if (result != null && loader.enabled) {
                loader.show(view, (Bitmap) result);
            }
        }
    }
}
