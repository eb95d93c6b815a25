/*
 * Runs one startup sequence in a fixed order: it installs the crash handler when ACTION_STYLE is
 * TYPE_TWO, applies startup state and locale in the browser process, loads the native util
 * library, and sets up the command line. appContext is captured at construction from AppServices,
 * so AppServices.init must already have run, or it is null.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.opera.android.utilities.ProcessInfoProvider;
import com.opera.android.utilities.SystemUtil;

import java.io.File;

import org.chromium.base.CommandLine;

public abstract class AppInitializer {
    protected final Context appContext;

    protected AppInitializer() {
        this.appContext = AppServices.getAppContext();
    }

    public void initialize() {
        if (GooglePlayConstants.ACTION_STYLE == ContentType.TYPE_TWO
                && AppServices.getCrashHandler() != null) {
            CrashHandler crashHandler = AppServices.getCrashHandler();
            CrashHandler.prepare();
            // The old default handler is stored before the swap. Reading it after
            // setDefaultUncaughtExceptionHandler would return the crash handler itself.
            crashHandler.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }

        if (ProcessInfoProvider.isBrowserProcess()) {
            CrashInfo.initStartupState();
            LanguageManager.applyLocale(appContext);
        }

        try {
            NativeLibraryLoader loader = NativeLibraryLoader.getInstance();
            ApplicationInfo ai = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), 0);
            // True only for a system app that has not been updated. For example, FLAG_SYSTEM set
            // and FLAG_UPDATED_SYSTEM_APP clear gives true, and both set gives false.
            loader.rethrowOnFailure = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    && (ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0;
            loader.systemLibDir = new File(SystemUtil.getNativeLibraryDir(AppServices.getAppContext()));
            loader.privateLibDir = appContext.getDir("libs", Context.MODE_PRIVATE);
            loader.loadInProgress.set(true);
            NativeLibraryLoader.loadLibrary("util");
            FlaggedTaskQueue.setFlags(1);
        } catch (Throwable t) {
            CrashHandler.reportNativeException(t);
            FlaggedTaskQueue.setFlags(4096);
        }

        ProcessInfoProvider.updateProcessName();
        // Init runs only once, so a command line set up earlier is kept and does not get the
        // crash-reporter switch.
        if (!CommandLine.isInitialized()) {
            CommandLine.init(null);
            if (GooglePlayConstants.ACTION_STYLE == ContentType.TYPE_TWO)
                CommandLine.getInstance().appendSwitch("enable-crash-reporter");
        }
    }
}
