/*
 * Loads the native library off the UI thread and finishes setup on the UI thread. run() starts the
 * task through TaskExecutor. doInBackground loads the library file and the browser-process
 * LibraryLoader and returns any failure. onPostExecute then initializes NativeMini and the loader
 * and may configure crash dumps. On success it sets flag 512; on failure it reports the error and
 * sets flag 4096.
 */
package unnamed;

import android.os.AsyncTask;

import com.opera.android.NativeMini;
import com.opera.android.crashhandler.NativeBreakpadReporter;
import com.opera.android.utilities.SystemUtil;

import org.chromium.base.library_loader.LibraryLoader;
import org.chromium.base.library_loader.LibraryProcessType;
import org.chromium.base.library_loader.ProcessInitException;

final class NativeLibraryLoadTask extends AsyncTask implements Runnable {
    final AppStartupTask startup;

    private NativeLibraryLoadTask(AppStartupTask appStartupTask) {
        this.startup = appStartupTask;
    }

    NativeLibraryLoadTask(AppStartupTask appStartupTask, byte b) {
        this(appStartupTask);
    }

    /**
     * Returns the failure instead of throwing, so onPostExecute receives it; null means success.
     * ProcessInitException is wrapped in LoaderException, while UnsatisfiedLinkError passes
     * through unchanged.
     */
    private Throwable loadNativeLibrary() {
        try {
            // The file is loaded by its path before the LibraryLoader step. A failure in either
            // step returns its error at once, so loadNow is skipped when System.load fails.
            System.load(NativeLibraryLoader.getInstance().getLibFile().getPath());
            LibraryLoader.get(LibraryProcessType.PROCESS_BROWSER).loadNow(this.startup.appContext);
            return null;
        } catch (UnsatisfiedLinkError e) {
            return e;
        } catch (ProcessInitException e2) {
            return new LoaderException(e2);
        }
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return loadNativeLibrary();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Throwable th = (Throwable) obj;
        // The second stage runs only after a successful load. A ProcessInitException thrown here
        // becomes the error reported below.
        if (th == null) {
            try {
                NativeMini.init(this.startup.appContext);
                LibraryLoader.get(LibraryProcessType.PROCESS_BROWSER).ensureInitialized(this.startup.appContext);
                // Crash-dump setup runs only when ACTION_STYLE equals TYPE_TWO and a crash handler
                // exists. It builds a new BreakpadConfig, places its dump directory under the
                // cache directory and passes the same path to the native reporter.
                if (GooglePlayConstants.ACTION_STYLE == ContentType.TYPE_TWO && AppServices.getCrashHandler() != null) {
                    CrashHandler crashHandler = AppServices.getCrashHandler();
                    crashHandler.config = new BreakpadConfig();
                    BreakpadConfig breakpadConfig = crashHandler.config;
                    breakpadConfig.dumpDir = new CrashDumps(AppServices.getAppContext().getCacheDir()).getDumpsDir();
                    breakpadConfig.reporter = new BreakpadReporter(breakpadConfig, SystemUtil.isLegacyVm());
                    NativeBreakpadReporter.setDumpDir(breakpadConfig.dumpDir.toString());
                }
            } catch (ProcessInitException e) {
                th = new LoaderException(e);
            }
        }
        // Example: an UnsatisfiedLinkError from the background load skips the second stage, is
        // reported here and sets flag 4096 rather than 512.
        if (th == null) {
            FlaggedTaskQueue.setFlags(512);
            return;
        }
        CrashHandler.reportNativeException(th);
        FlaggedTaskQueue.setFlags(4096);
    }

    @Override
    public final void run() {
        // The empty Void array reaches doInBackground, which does not read it.
        TaskExecutor.execute(this, new Void[0]);
    }
}
