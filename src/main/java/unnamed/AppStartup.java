/*
 * Runs the application's synchronous startup after the base initializer. It wires idle and network
 * monitoring, settings, storage, the session and the language pack, then queues three deferred
 * runnables through FlaggedTaskQueue. DelayedInitRunnable and DelayedServicesRunnable set flags 16
 * and 2048 when they finish, and the EULA step at the end sets flag 32.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Debug;
import android.util.LongSparseArray;

import org.chromium.base.CommandLine;

public class AppStartup extends AppInitializer {

    protected AppStartup() {
    }

    @Override
    public void initialize() {
        super.initialize();
        CommandLine commandLine = CommandLine.getInstance();
        // With the wait-for-java-debugger switch, startup blocks here until a debugger attaches.
        if (commandLine.hasSwitch("wait-for-java-debugger")) {
            Debug.waitForDebugger();
        }
        FileUtils2.isWritableFile(this.appContext.getCacheDir());
        IdleStateMonitor idleMonitor = AppServices.getIdleStateMonitor();
        idleMonitor.refreshIdleState();
        // The device idle mode broadcast exists only from API 23, so older versions register no
        // receiver for it.
        if (Build.VERSION.SDK_INT >= 23) {
            idleMonitor.context.registerReceiver(idleMonitor.receiver, new IntentFilter("android.os.action.DEVICE_IDLE_MODE_CHANGED"));
        }
        NetworkMonitor networkChangeNotifier = AppServices.getNetworkMonitor();
        networkChangeNotifier.startSignalListening();
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        AppServices.getAppContext().registerReceiver(networkChangeNotifier.connectivityReceiver, intentFilter);
        idleMonitor = AppServices.getIdleStateMonitor();
        MainThread.init();
        idleMonitor.listeners.add(networkChangeNotifier);
        AppSettings.getSettings().init();
        IoUtils.initStorage();
        // Creating the session counter registers its SessionTracker on the bus.
        AppServices.getSession();
        SettingsManager settings = AppSettings.getSettings();
        OperaFile downloadsFile = settings.getDownloadsLocation();
        // A downloads location that cannot be accessed falls back to the default path; the setting
        // is rewritten only when it differs, so an inaccessible default is left as it is.
        if (!downloadsFile.canAccess()) {
            OperaFile defaultFile = OperaFile.fromPath(SettingsManager.getDefaultDownloadsPath());
            if (!downloadsFile.equals(defaultFile)) {
                settings.setDownloadsLocation(defaultFile);
            }
        }
        LanguageManager.loadLanguagePack(this.appContext);
        Resources res = this.appContext.getResources();
        // On API 18 and below the framework's preloaded drawable cache is cleared by reflection: a
        // single LongSparseArray up to API 17, an array of two on API 18. Any failure, such as a
        // missing field, is ignored and startup continues.
        if (Build.VERSION.SDK_INT <= 18) {
            try {
                if (Build.VERSION.SDK_INT <= 17) {
                    ((LongSparseArray) IoUtils.readField(res, "sPreloadedDrawables", null)).clear();
                } else {
                    LongSparseArray[] frameworkResourcesCache = (LongSparseArray[]) IoUtils.readField(res, "sPreloadedDrawables", null);
                    frameworkResourcesCache[0].clear();
                    frameworkResourcesCache[1].clear();
                }
            } catch (Throwable th) {
            }
        }
        IoUtils.clearCaches();
        Context context = this.appContext;
        MainThread.init();
        TurboController.instance = new TurboController(context);
        WebViewHelper.initialize(this.appContext);
        if (AnalyticsReporter.instance == null) {
            AnalyticsReporter.instance = new AnalyticsReporter();
        }
        FeatureTracker.instance = new FeatureTracker();
        // Deferred work, each step queued with its own value: the startup tracker, then engine and
        // store setup, then services.
        FlaggedTaskQueue.post(new DelayedCacheRunnable(this, (byte) 0), 16);
        FlaggedTaskQueue.post(new DelayedInitRunnable(this, (byte) 0), 41);
        FlaggedTaskQueue.post(new DelayedServicesRunnable(this, (byte) 0), 529);
        IoUtils.setupDirectories(this.appContext);
        // If the EULA is already accepted, flag 32 is set at once; otherwise DelayedEulaRunnable
        // is queued and sets the same flag when it runs.
        if (AppSettings.getSettings().getBoolean2("eula_accepted")) {
            FlaggedTaskQueue.setFlags(32);
        } else {
            FlaggedTaskQueue.postDelayed(new DelayedEulaRunnable((byte) 0), 65, 100);
        }
    }
}
