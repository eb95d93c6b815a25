/*
 * Deferred startup step: sets the engine's data root to the absolute path of the native library
 * file, initialises favorites with the saved-pages path and bookmarks with the app context, then
 * sets flag 2048 in FlaggedTaskQueue.
 */
package unnamed;

final class DelayedServicesRunnable implements Runnable {
    final AppStartup app;

    private DelayedServicesRunnable(AppStartup app) {
        this.app = app;
    }

    DelayedServicesRunnable(AppStartup app, byte b) {
        this(app);
    }

    @Override
    public final void run() {
        NativeLibraryLoader libLoader = NativeLibraryLoader.getInstance();
        BreamEngine.setDataRoot(libLoader.getLibFile().getAbsolutePath());
        AppServices.getFavoritesManager().init(this.app.appContext, PlatformBridge.getSavedPagesPath(this.app.appContext));
        AppServices.getBookmarkModel().init(this.app.appContext);
        FlaggedTaskQueue.setFlags(2048);
    }
}
