/*
 * Gathers crash details and writes reports for uncaught Java exceptions and for native failures
 * passed to reportNativeException. Device, build and install facts are read once, in the
 * constructor, into staticInfo. collectCrashInfo merges them with values read at crash time and,
 * when a bundled checksum list was loaded, compares the native library hashes against it. Static
 * helpers keep a running flag in preferences, set up the dump folder and post a check message to
 * the main thread.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.opera.android.utilities.ProcessInfoProvider;
import com.opera.android.utilities.SystemUtil;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Writes a crash report with app and device details for uncaught exceptions. It then passes the
 * exception on to previousHandler, if one is set.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Bound to the main looper, so the message posted by scheduleCheck is handled on the main
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Random random = new Random();
    /**
     * When this is null, uncaughtException writes its report and passes nothing on.
     */
    public Thread.UncaughtExceptionHandler previousHandler = null;
    /**
     * While this is null, reportException writes reports with retry turned off.
     */
    public BreakpadConfig config;

    /**
     * Map containing static information. Assumed to be only written to once the instance is constructed so that the
     * field itself is final and thread safe to access without synchronization.
     */
    private final Map staticInfo;
    /**
     * Maps a library name to its size,hash text from the libs.lst asset. It is null outside the
     * browser process or when the asset cannot be read, and in that case the match fields are left
     * out of reports.
     */
    private final Map libChecksums;

    /**
     * Reads the fixed values once, so that each collectCrashInfo call only has to fetch the values
     * that change while the app runs.
     */
    public CrashHandler() {
        // Build static info map
        HashMap staticInfo = new HashMap<>();
        staticInfo.put("ProductID", IoUtils.getProductId());
        staticInfo.put("ReleaseChannel", "release");
        staticInfo.put("InstallTime", Long.toString(IoUtils.getInstallTime()));
        staticInfo.put("BuildID", "20160808306542");
        staticInfo.put("ProguardMappingsId", "com.opera.mini.nativn_armeabi_181106542");
        staticInfo.put("BreamBuildFolder", "106542-0-76-19_83_162_164");
        staticInfo.put("Android_OS_Version", IoUtils.getOsVersion());
        staticInfo.put("Android_Manufacturer", IoUtils.getManufacturer());
        staticInfo.put("Android_Model", IoUtils.getModel());
        staticInfo.put("Android_Version", Integer.toString(Build.VERSION.SDK_INT));
        staticInfo.put("Android_CPU_ABI", Build.CPU_ABI);
        staticInfo.put("Android_Mod_Version", IoUtils.getModVersion());
        staticInfo.put("Android_Package_Name", IoUtils.getPackageName());
        staticInfo.put("Android_App_Abi", IoUtils.getAppAbi());
        staticInfo.put("Android_Cpu_Abi_List", IoUtils.getCpuAbiList());
        staticInfo.put("Apk_Install_Time", IoUtils.getApkInstallTime());
        staticInfo.put("Apk_Update_Time", IoUtils.getApkUpdateTime());
        staticInfo.put("Apk_Path", IoUtils.getApkPath());
        staticInfo.put("Apk_Size", Long.toString(IoUtils.getApkSize()));
        staticInfo.put("Dpi", IoUtils.getDpi());
        staticInfo.put("Lib_Dir_Content", IoUtils.getLibDirContent());
        staticInfo.put("Lib_Dir_Path", IoUtils.getLibDirPath());
        staticInfo.put("Locales", IoUtils.getLocales());
        staticInfo.put("Version_Code", Integer.toString(IoUtils.getAppVersionCode()));
        staticInfo.put("Version_Name", IoUtils.getVersionName());
        staticInfo.put("OEM_Build", IoUtils.isOemBuild() ? "1" : "0");
        staticInfo.put("Java_Heap_Limit", IoUtils.getJavaHeapLimit());
        staticInfo.put("Lib_Dir_Free_Space", Long.toString(IoUtils.getLibDirFreeSpace()));
        staticInfo.put("Default_Branding", IoUtils.getDefaultPlatformId(AppServices.getAppContext()));
        staticInfo.put("Distribution_Source_Code", IoUtils.getDistributionSourceCode());
        staticInfo.put("Distribution_Source_Name", IoUtils.getDistributionSourceName());

        this.staticInfo = staticInfo;

        // Other processes keep libChecksums null, so collectCrashInfo skips the checksum
        // comparison for them.
        if ((ProcessInfoProvider.isBrowserProcess())) {
            this.libChecksums = loadLibChecksums();
        } else {
            this.libChecksums = null;
        }
    }

    /**
     * Splits each line at its first comma, so the value can contain commas of its own. This
     * matches the size,hash text produced by md5OfFile: libx.so,1024,ab12 maps libx.so to
     * 1024,ab12. Lines with no comma are skipped. Any IOException makes the whole result null.
     */
    private static Map loadLibChecksums() {
        InputStream in = null;
        BufferedReader r = null;
        try {
            in = AppServices.getAppContext().getAssets().open("libs.lst");
            r = new BufferedReader(new InputStreamReader(in));
            String line;
            HashMap result = new HashMap<>();
            while ((line = r.readLine()) != null) {
                int tab = line.indexOf(',');
                if (tab != -1) {
                    result.put(line.substring(0, tab), line.substring(tab + 1));
                }
            }
            return result;
        } catch (IOException e) {
            return null;
        } finally {
            // Both are closed quietly so a failing close cannot replace the result. The stream is
            // closed separately for the case where the reader was never created around it.
            IoUtils.closeQuietly(r);
            IoUtils.closeQuietly((Closeable) in);
        }
    }

    /**
     * Joins the current PendingQueue snapshot one entry per line, each followed by a newline. An
     * empty queue gives an empty string.
     */
    private static String getLogs() {
        StringBuilder logs = new StringBuilder();
        for (String line : (List<String>) PendingQueue.snapshot()) {
            logs.append(line).append('\n');
        }
        return logs.toString();
    }

    /**
     * The order of the checks matters. No measured value gives an empty string, even if knownValue
     * is also null. Equal values give [match]. A missing listed value gives [no info]. A mismatch
     * returns the listed value, so the report shows both hashes.
     */
    private static String matchHash(String value, String knownValue) {
        if (value == null) {
            return "";
        }
        if (value.equals(knownValue)) {
            return "[match]";
        }
        if (knownValue == null) {
            return "[no info]";
        }
        return knownValue;
    }

    /**
     * Builds a fresh map on every call. Static entries go in first, then the values read now; for
     * a shared key, the dynamic value replaces the static one.
     */
    public final Map collectCrashInfo() {
        HashMap crashInfo = new HashMap<>();
        crashInfo.putAll(staticInfo);

        // Build dynamic info map
        HashMap dynamicInfo = new HashMap<>();
        dynamicInfo.put("StartupTime", CrashInfo.getStartupTime());
        dynamicInfo.put("Installation_ID", CrashInfo.getInstallationId());
        dynamicInfo.put("URL", CrashInfo.getUrl());
        dynamicInfo.put("Latest_URL", CrashInfo.getLatestUrl());
        dynamicInfo.put("Active_Tab_Type", CrashInfo.getActiveTabType());
        dynamicInfo.put("Compression_Mode", CrashInfo.getCompressionMode());
        dynamicInfo.put("Lifecyle_Status", CrashInfo.getLifecycleStatus());
        dynamicInfo.put("Network_Type", Integer.toString(CrashInfo.getNetworkType()));
        AppServices.getNetworkMonitor();
        dynamicInfo.put("Connection_Type", IoUtils.valueOrUnknown(NetworkMonitor.getNetworkTypeName()));
        dynamicInfo.put("Connection_Status", CrashInfo.getConnectionStatus());
        dynamicInfo.put("SIM_Operator", SystemUtil.getSimOperator());
        dynamicInfo.put("Network_Operator", SystemUtil.getNetworkOperator());
        dynamicInfo.put("Migration_Info", CrashInfo.getMigrationInfo());
        dynamicInfo.put("AdapterDeviceID", CrashInfo.getAdapterDeviceId());
        dynamicInfo.put("AdapterVendorID", CrashInfo.getAdapterVendorId());
        dynamicInfo.put("Lib_OM_MD5", CrashInfo.getLibOmMd5());
        dynamicInfo.put("Main_Lib_MD5", CrashInfo.getMainLibMd5());
        dynamicInfo.put("User_Agent", CrashInfo.getUserAgent());
        dynamicInfo.put("Font_Hash", CrashInfo.getFontHash());
        dynamicInfo.put("Previous_Version_Code", CrashInfo.getPreviousVersionCode());
        dynamicInfo.put("Startup_State", FlaggedTaskQueue.describeFlags());
        dynamicInfo.put("AB_Group", IoUtils.valueOrUnknown(AdFilterSettings.getSessionTag()));
        dynamicInfo.put("Logs", getLogs());
        // The last engine exception is read only when an engine instance exists; otherwise the key
        // is left out of the map.
        if (BreamEngine.instance != null) {
            dynamicInfo.put("Last_Bream_Exception", BreamEngine.getLastException());
        }

        crashInfo.putAll(dynamicInfo);

        // Match with checksums
        if (this.libChecksums != null) {
            // Must run after the dynamic putAll, because the measured MD5 values it compares come
            // from those entries.
            crashInfo.put("Lib_OM_Match", matchHash((String) crashInfo.get("Lib_OM_MD5"),
                    (String) libChecksums.get(NativeLibraryLoader.getOmLibName())));
            crashInfo.put("Main_Lib_Match", matchHash((String) crashInfo.get("Main_Lib_MD5"),
                    (String) libChecksums.get(NativeLibraryLoader.getMainLibName())));
        }

        return crashInfo;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        if (ProcessInfoProvider.isBrowserProcess()) {
            // The crash state and running flag are cleared before the report is written, so they
            // are recorded even if reporting throws.
            IoUtils.setCrashState(false);
            setRunning(false);
        }
        try {
            reportException(ex, true, false);
        } catch (Throwable throwable) {
            try {
                // A failure while reporting is itself written as a report with retry off and no
                // crash info. Anything that throws here is dropped, so the finally block still
                // runs.
                IoUtils.writeReport(throwable, false, null);
            } catch (Throwable ignore) {
            }
        } finally {
            // Runs in finally, so the exception reaches the earlier handler whatever happened
            // while reporting.
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, ex);
            }
        }
    }

    /**
     * crashInfo is collected and copied into a new map only in the browser process; elsewhere it
     * stays null. Retry is allowed only when the caller permits it and a BreakpadConfig is set.
     * With breakpadHead the report is written without crashInfo.
     */
    private void reportException(Throwable ex, boolean allowRetry, boolean breakpadHead) throws IOException {
        Map crashInfo = null;
        if (ProcessInfoProvider.isBrowserProcess()) {
            crashInfo = new HashMap(collectCrashInfo());
        }
        boolean retryPossible = allowRetry && config != null;
        if (breakpadHead) {
            IoUtils.writeReportNoInfo(ex, retryPossible);
        } else {
            IoUtils.writeReport(ex, retryPossible, crashInfo);
        }
    }

    /**
     * Synchronized on the class, so concurrent native reports are written one at a time. It acts
     * only when ACTION_STYLE equals ContentType.TYPE_TWO and a crash handler exists. Reports go
     * out with retry off in the breakpadHead form, and an IOException is dropped.
     */
    public synchronized static void reportNativeException(Throwable ex) {
        if (GooglePlayConstants.ACTION_STYLE == ContentType.TYPE_TWO) {
            CrashHandler crashHandler = AppServices.getCrashHandler();
            if (crashHandler != null) {
                try {
                    crashHandler.reportException(ex, false, true);
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * Creates the crash dump directory when it is missing, readable and writable by the owner
     * only.
     */
    public static void prepare() {
        File dumpDir = new CrashDumps(AppServices.getAppContext().getCacheDir()).getDumpsDir();
        // An existing dumps directory is left with its current permissions.
        if (dumpDir.exists() && dumpDir.isDirectory()) {
            return;
        }
        // Permissions change only when FileUtils2.isWritableFile accepts the path. Access is first
        // removed for everyone and then granted to the owner, because setReadable(true, true)
        // alone would leave the other users' bits as they were.
        if (FileUtils2.isWritableFile(dumpDir)) {
            dumpDir.setReadable(false, /* all users */ false);
            dumpDir.setWritable(false, false);
            dumpDir.setReadable(true, true);
            dumpDir.setWritable(true, true);
        }
    }

    public static void setRunning(boolean running) {
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background, so this does not block.
        AppServices.getPreferences(PrefKey.CRASH_HANDLER).edit().putBoolean("state.running", running).apply();
    }

    /**
     * Checks if application is in running state.
     *
     * @return true if running state, false otherwise
     */
    public static boolean wasRunning() {
        // Gives false when the flag was never stored.
        return AppServices.getPreferences(PrefKey.CRASH_HANDLER).getBoolean("state.running", false);
    }

    public static void scheduleCheck() {
        // Goes to the front of the main queue, so it is handled before messages that are already
        // waiting. hasPendingCheck looks for the same message code.
        mainHandler.sendMessageAtFrontOfQueue(mainHandler.obtainMessage(123456));
    }

    public static boolean hasPendingCheck() {
        // True from scheduleCheck until the main looper takes that message off the queue.
        return mainHandler.hasMessages(123456);
    }
}
