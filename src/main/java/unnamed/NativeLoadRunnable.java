/*
 * Initializes the native library with the app directory's path. On success it cancels queued
 * requests tagged with the product name and version and sets flag 1024. Otherwise it sets flag
 * 4096, the same flag the load task sets on failure.
 */
package unnamed;

import com.opera.android.NativeMini;
import com.opera.android.net.VersionInfo;

final class NativeLoadRunnable implements Runnable {
    final AppStartupTask startup;

    NativeLoadRunnable(AppStartupTask appStartupTask) {
        this.startup = appStartupTask;
    }

    @Override
    public final void run() {
        if (NativeMini.initLibrary(AppServices.getOperaDir().getPath())) {
            AppServices.getRequestQueue().cancelByTag(VersionInfo.getProductNameAndVersion());
            FlaggedTaskQueue.setFlags(1024);
        } else {
            FlaggedTaskQueue.setFlags(4096);
        }
    }
}
