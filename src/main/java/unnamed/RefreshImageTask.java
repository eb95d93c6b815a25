package unnamed;

import java.io.File;

final class RefreshImageTask implements Runnable {
    final ScrollView2 owner;

    RefreshImageTask(final ScrollView2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        // A zero native handle does nothing, not even finishRestore.
        if (this.owner.nativeHandle != 0L) {
            if (this.owner.spinnerHelper != null) {
                final TileCache spinnerHelper = this.owner.spinnerHelper;
                final String pendingToken = this.owner.pendingToken;
                // activeFile prefers the .obml16 copy when it still exists.
                final File activeFile = spinnerHelper.activeFile();
                String string;
                // Only reuse the cached file when its hash matches the expected token
                if (activeFile.exists() && pendingToken.equals(TileCache.a(activeFile.getAbsolutePath()))) {
                    string = "file://" + activeFile.getAbsolutePath();
                }
                else {
                    string = null;
                }
                // The token is cleared whether or not it matched. finishRestore runs even without
                // a cache helper.
                ScrollView2.clearPendingToken(this.owner);
                if (string != null) {
                    ScrollView2.loadPage(this.owner, string);
                }
            }
            this.owner.finishRestore();
        }
    }
}
