// Stand-in for the missing native library: the page engine's documents, one per page view handle,
// and the tab cache snapshots taken of them.
package standin;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.ObmlViewCallbacks;

/** Every page view's document, by handle. */
public final class Pages {
    private static final Map<Long, Page> pages = new HashMap<>();
    private static final Map<Long, Snapshot> snapshots = new HashMap<>();
    private static Page active;

    private Pages() {
    }

    /** A new document for view; its handle is never 0. */
    public static synchronized Page create(ObmlViewCallbacks view, boolean isPrivate) {
        Page page = new Page(Engine.newHandle(), view, isPrivate);
        pages.put(page.handle, page);
        return page;
    }

    public static synchronized Page get(long handle) {
        return pages.get(handle);
    }

    /** The document of the view, or null when it has none. */
    public static synchronized Page forView(Object view) {
        for (Page page : pages.values()) {
            if (page.view == view) {
                return page;
            }
        }
        return null;
    }

    public static synchronized void destroy(Page page) {
        page.destroy();
        pages.remove(page.handle);
        if (active == page) {
            active = null;
        }
    }

    static synchronized void setActive(Page page) {
        active = page;
    }

    /** The document of the view shown last, where navigations the engine starts itself go. */
    public static synchronized Page active() {
        return active;
    }

    /** Progress of all loads together: the least of them, 100 when none runs. */
    public static synchronized int progress() {
        int least = 100;
        for (Page page : pages.values()) {
            if (page.isLoading()) {
                least = Math.min(least, page.progress());
            }
        }
        return least;
    }

    /** A snapshot of the view's document for the tab cache: its handle, or 0 when there is none. */
    public static synchronized long takeSnapshot(Object view) {
        Page page = forView(view);
        Snapshot snapshot = page != null && !page.isPrivate ? page.snapshot() : null;
        if (snapshot == null) {
            return 0;
        }
        long handle = Engine.newHandle();
        snapshots.put(handle, snapshot);
        return handle;
    }

    /** Writes a snapshot to the cache file at path; called off the main thread. */
    public static boolean writeSnapshot(long handle, String path) {
        Snapshot snapshot;
        synchronized (Pages.class) {
            snapshot = snapshots.get(handle);
        }
        return snapshot != null && snapshot.write(path);
    }

    public static synchronized void releaseSnapshot(long handle) {
        snapshots.remove(handle);
    }

    /**
     * Saves the view's document to a new file in the saved-page directory the app set, in the
     * snapshot format, so that loading the file shows it again. Returns its storage path
     * (file://mopstorage: and the URL-encoded path), or null when there is nothing to save.
     */
    public static String save(Page page) {
        Snapshot snapshot = page.snapshot();
        String directory = Favorites.savedPageDirectory();
        if (snapshot == null || directory == null) {
            return null;
        }
        File file = new File(directory, UUID.randomUUID().toString());
        return snapshot.write(file.getPath()) ? "file://mopstorage:" + Uri.encode(file.getPath(), "/") : null;
    }

    /**
     * Loads url into the document: a tab cache file is shown from its snapshot, anything else is
     * loaded as a navigation.
     */
    public static void loadPage(Page page, String url) {
        if ("file".equals(Http.schemeOf(url))) {
            try {
                Snapshot snapshot = Snapshot.read(Http.fileOf(url).getPath());
                if (snapshot != null) {
                    page.show(url, snapshot);
                    return;
                }
            } catch (java.io.IOException e) {
                // Not a file this engine wrote; it is loaded as any other URL.
            }
        }
        page.load(url, null);
    }

    static synchronized void reset() {
        for (Page page : new ArrayList<>(pages.values())) {
            page.destroy();
        }
        pages.clear();
        snapshots.clear();
        active = null;
    }

    static synchronized List<Page> all() {
        return new ArrayList<>(pages.values());
    }
}
