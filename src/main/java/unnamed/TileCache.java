/*
 * Stores per-tab page snapshots in an obml subdirectory of the app cache, as a plain file named by
 * the tab id or a variant with a .obml16 suffix. Each instance registers in a static set and owns
 * a DelayedSave. A save takes a native handle for the view and writes through native b on a
 * background task. It then deletes the .obml16 copy and releases the handle. CacheEventListener
 * uses the static file helpers to remove files for closed or switched tabs.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class TileCache {
    private static final String TAG;
    private static File cacheDir;
    static final Handler mainHandler;
    /**
     * Lets runPendingSaves reach the saver of every cache created.
     */
    static final Set instances;
    final File file;
    final ScrollView2 owner;
    /**
     * Holds the .obml16 file if it existed at construction; CacheLoadTask deletes it and sets this
     * to null after a save.
     */
    File cachedFile;
    final DelayedSave saver;

    public TileCache(final ScrollView2 owner, final int n) {
        super();
        this.saver = new DelayedSave(this, (byte) 0);
        TileCache.instances.add(this);
        this.owner = owner;
        this.file = fileFor(n);
        final File obml16File = obml16FileFor(n);
        this.cachedFile = (obml16File.exists() ? obml16File : null);
    }

    static long nativeHandleOf(final ScrollView2 view) {
        return b(view);
    }

    static void nativeRelease(final long handle) {
        b(handle);
    }

    /**
     * Registers a fresh CacheEventListener on the main channel; that listener deletes orphaned
     * files when it receives its close event.
     */
    static void scheduleCleanup() {
        EventBus.registerScoped(new CacheEventListener((byte) 0), BusChannel.Main);
    }

    /**
     * Creates the directory lazily on first use and keeps it in a static; a failed mkdirs is not
     * reported.
     */
    private static File getCacheDirectory() {
        if (TileCache.cacheDir == null) {
            (TileCache.cacheDir = new File(AppServices.getAppContext().getCacheDir(), "obml")).mkdirs();
        }
        return TileCache.cacheDir;
    }

    /**
     * Maps the numeric part of each file name before the first '.' (char 46) to the file.
     * Non-numeric names are skipped. When both 12 and 12.obml16 exist, the map keeps whichever one
     * the listing returns last.
     */
    static Map listCachedFiles() {
        final HashMap<Integer, File> hashMap = new HashMap<Integer, File>();
        final File[] listFiles = getCacheDirectory().listFiles();
        // listFiles returns null when the directory cannot be read, and that gives an empty map.
        if (listFiles != null) {
            for (final File file : listFiles) {
                try {
                    final String name = file.getName();
                    final int index = name.indexOf(46);
                    String substring = name;
                    if (index >= 0) {
                        substring = name.substring(0, index);
                    }
                    hashMap.put(Integer.parseInt(substring), file);
                }
                catch (NumberFormatException ex) {}
            }
        }
        return hashMap;
    }

    static File fileFor(final int n) {
        return new File(getCacheDirectory(), String.valueOf(n));
    }

    public static File obml16FileFor(final int n) {
        return new File(getCacheDirectory(), String.valueOf(n) + ".obml16");
    }

    private static native long b(final ScrollView2 p0);

    static native boolean b(final long p0, final String p1);

    static native String a(final String p0);

    private static native void b(final long p0);

    /**
     * Runs each waiting save at once on the calling thread; cancelling first removes the posted
     * callback, so the save does not run a second time.
     */
    public static void runPendingSaves() {
        final Iterator<TileCache> iterator = TileCache.instances.iterator();
        while (iterator.hasNext()) {
            final DelayedSave saver = iterator.next().saver;
            if (saver.pending) {
                saver.cancelPending();
                saver.run();
            }
        }
    }

    /**
     * Prefers the .obml16 copy while it is set, otherwise the plain file.
     */
    final File activeFile() {
        return (this.cachedFile != null) ? this.cachedFile : this.file;
    }

    static {
        TAG = TileCache.class.getSimpleName();
        mainHandler = new Handler(Looper.getMainLooper());
        instances = new HashSet();
    }
}
