/*
 * Extends the base startup by setting the private data directory suffix and, while a native load
 * is flagged as in progress, queueing two native-initialization tasks on FlaggedTaskQueue. It then
 * sets flag 8 when AppUtils reports the app not ready.
 */
package unnamed;

import android.content.Context;

import org.chromium.base.PathUtils;

public final class AppStartupTask extends AppStartup {
    @Override
    public final void initialize() {
        super.initialize();
        Context context = this.appContext;
        PathUtils.setPrivateDataDirectorySuffix("opera", context);
        NativeLibraryLoader loader = NativeLibraryLoader.getInstance();
        if (loader.loadInProgress.get()) {
            AppUtils.prepareNativeLibrary(context, loader);
            FlaggedTaskQueue.post(new NativeLibraryLoadTask(this, (byte) 0), 69);
            FlaggedTaskQueue.post(new NativeLoadRunnable(this), 2048);
        }
        // Not ready always sets flag 8. When ready, onStartupReady runs only if the settings are
        // enabled.
        if (AppSettings.getSettings().isEnabled()) {
            if (AppUtils.isReady(this.appContext)) {
                AppUtils.onStartupReady();
            } else {
                FlaggedTaskQueue.setFlags(8);
            }
        } else if (!AppUtils.isReady(this.appContext)) {
            FlaggedTaskQueue.setFlags(8);
        }
    }
}
