/*
 * Loads the bookmarks once, off the calling thread, and lets other threads block until the list is
 * ready. doInBackground calls loadBookmarks, which stores the list before releasing the latch, so
 * getResult always sees it.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

final class LoadBookmarksTask
extends AsyncTask {
    private final Context context;
    private List bookmarks;
    /**
     * The count of one opens on the first load; later loads only replace the list.
     */
    CountDownLatch loaded = new CountDownLatch(1);

    LoadBookmarksTask(Context context) {
        this.context = context;
    }

    protected final Object doInBackground(Object[] params) {
        this.loadBookmarks();
        return null;
    }

    final void loadBookmarks() {
        this.bookmarks = BookmarkUtils.loadBookmarks(this.context);
        this.loaded.countDown();
    }

    public final List getResult() {
        try {
            this.loaded.await();
            return this.bookmarks;
        }
        catch (InterruptedException interruptedException) {
            // An interrupted waiter gets a new empty list instead of the loaded one.
            return new ArrayList();
        }
    }
}
