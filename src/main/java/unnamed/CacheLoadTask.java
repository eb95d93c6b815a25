/*
 * Background save for a TileCache. doInBackground passes the native handle and the cache file's
 * absolute path to TileCache.b, then returns the handle. onPostExecute, back on the main thread,
 * deletes the .obml16 copy and releases the handle.
 */
package unnamed;

import android.os.AsyncTask;

final class CacheLoadTask extends AsyncTask {
    final TileCache owner;

    private CacheLoadTask(final TileCache owner) {
        super();
        this.owner = owner;
    }

    CacheLoadTask(final TileCache owner, final byte b) {
        this(owner);
    }

    @Override
    protected final Object doInBackground(final Object[] array) {
        final Long n = ((Long[])array)[0];
        TileCache.b(n.longValue(), this.owner.file.getAbsolutePath());
        return n;
    }

    @Override
    protected final void onPostExecute(final Object o) {
        final Long n = (Long)o;
        // After a save the stale .obml16 file is removed, and cachedFile is cleared so activeFile
        // falls back to file.
        if (this.owner.cachedFile != null) {
            this.owner.cachedFile.delete();
            this.owner.cachedFile = null;
        }
        // Release comes last so the handle stays valid for the whole background write.
        TileCache.nativeRelease(n);
    }
}
