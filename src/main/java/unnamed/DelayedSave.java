/*
 * Runnable that saves its TileCache's view. run clears pending and asks for the view's native
 * handle; a zero handle skips the save. Otherwise it hands the handle to a new CacheLoadTask.
 * cancelPending takes a posted run back off the main handler.
 */
package unnamed;

final class DelayedSave implements Runnable {
    boolean pending;
    final TileCache owner;

    private DelayedSave(final TileCache owner) {
        super();
        this.owner = owner;
    }

    DelayedSave(final TileCache owner, final byte b) {
        this(owner);
    }

    @Override
    public final void run() {
        this.pending = false;
        final long nativeHandleOf = TileCache.nativeHandleOf(this.owner.owner);
        // When execute returns false, the handle is released here because
        // CacheLoadTask.onPostExecute will not be the one to release it.
        if (nativeHandleOf != 0L && !TaskExecutor.execute(new CacheLoadTask(this.owner, (byte) 0), new Long[] { nativeHandleOf })) {
            TileCache.nativeRelease(nativeHandleOf);
        }
    }

    /**
     * Acts only while pending is set. It clears the flag, so runPendingSaves does not pick up this
     * saver again.
     */
    final void cancelPending() {
        if (this.pending) {
            this.pending = false;
            TileCache.mainHandler.removeCallbacks(this);
        }
    }
}
