/*
 * Holds and formats the values that collectCrashInfo reads at crash time. These include URLs and
 * tab type kept current by CrashInfoTabListener, a short URL history, adapter ids, startup time,
 * network and migration status, and checksums of the native libraries. The shared URL, tab and
 * adapter fields are read and written under lock, which the listener also takes. When a source is
 * not ready, getters return <unknown> or a bracketed message, so a report can be built at any
 * point during startup.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import com.opera.android.utilities.ProcessInfoProvider;
import com.opera.android.utilities.SystemUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.LinkedList;

public final class CrashInfo {
    private static final boolean enabled = ProcessInfoProvider.isBrowserProcess();
    /**
     * Seconds since the epoch, set by initStartupState; it stays 0 until then.
     */
    private static long startTime;
    private static String adapterVendorId = "<unknown>";
    private static String adapterDeviceId = "<unknown>";

    public static void setAdapterIds(String vendor, String deviceId) {
        // Both ids change inside one lock, so a reader sees either both old values or both new
        // values.
        synchronized (lock) {
            adapterVendorId = vendor;
            adapterDeviceId = deviceId;
        }
    }

    /**
     * The last url of the active tab.
     * Note: this may be a historic value, e.g. when given tab is switched to.
     */
    static String url = "<unknown>";

    static String getUrl() {
        // The query is cut only after reading, so URL parameters stay out of the report.
        return stripQuery(readUrl());
    }

    private static String readUrl() {
        synchronized (lock) {
            return url;
        }
    }

    /**
     * Page engine of the active tab.
     */
    static PageEngine currentTab;

    static String getActiveTabType() {
        synchronized (lock) {
            return currentTab == null ? "<unknown>" : currentTab.toString();
        }
    }

    static String getCompressionMode() {
        // The compression mode is read only once the settings report ready.
        return AppSettings.getSettings().ready.get()
                ? AppSettings.getSettings().getCompressionMode().toString() : "<unknown>";
    }

    static String getFontHash() {
        // The hash is asked for only when FlaggedTaskQueue has flag 16 set. A null hash also gives
        // <unknown>.
        if (FlaggedTaskQueue.hasFlags(16)) {
            String hash = FontRegistry.getHash();
            if (hash != null) {
                return hash;
            }
        }
        return "<unknown>";
    }

    static String getUserAgent() {
        return IoUtils.hasUserAgent() ? IoUtils.getUserAgentValue() : "<unknown>";
    }

    static String getStartupTime() {
        return Long.toString(startTime);
    }

    /**
     * Streams the whole file through the digest while counting bytes, and returns size,hash. For
     * example, a 1024-byte file gives 1024 followed by a comma and its 32-digit hex MD5. Failures
     * are returned as bracketed text rather than thrown, so the report still gets a value.
     */
    private static String md5OfFile(File file) {
        if (!file.exists()) {
            return "[file not found]";
        }

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            DigestInputStream digestStream = new DigestInputStream(new FileInputStream(file), md);
            try {
                byte[] buff = new byte[16 * 1024];
                long len = 0;
                int n;
                while ((n = digestStream.read(buff)) != -1) {
                    len += n;
                }

                // Signum 1 reads the digest as unsigned. Hex output drops leading zeros: a digest
                // whose first byte is 0x0a prints as 31 digits, so one 0 is added at the front.
                BigInteger bigInt = new BigInteger(1, md.digest());
                String value = bigInt.toString(16);
                if (value.length() < 32) {
                    char[] zeros = new char[32 - value.length()];
                    Arrays.fill(zeros, '0');
                    value = new String(zeros) + value;
                }

                return len + "," + value;
            } finally {
                // Closing in finally releases the file even when a read throws. That IOException
                // then becomes the bracketed message.
                digestStream.close();
            }
        } catch (NoSuchAlgorithmException e) {
            return "[MD5 not found]";
        } catch (IOException e) {
            return "[exception: " + e.getMessage() + "]";
        }
    }

    static String getInstallationId() {
        // Returns <unknown> until the settings report ready.
        return AppSettings.getSettings().ready.get()
                ? AppSettings.getSettings().getString("installation_id") : "<unknown>";
    }

    /**
     * The last URL that differed from the previous URL of its tab.
     */
    static String latestUrl = "<unknown>";

    static String getLatestUrl() {
        return stripQuery(readLatestUrl());
    }

    private static String readLatestUrl() {
        synchronized (lock) {
            return latestUrl;
        }
    }

    static String getLibOmMd5() {
        // Returns a fixed message unless loadInProgress is set. The library is looked up by name
        // in the loader's directories.
        if (!NativeLibraryLoader.getInstance().loadInProgress.get()) {
            return "[library manager not initialized]";
        }
        NativeLibraryLoader loader = NativeLibraryLoader.getInstance();
        String libName = NativeLibraryLoader.getOmLibName();
        // Prefer the primary library directory, fall back to the other one
        File file = new File(loader.systemLibDir, libName);
        // Uses privateLibDir only when the library is absent from systemLibDir. If it is in
        // neither, the result is "[file not found]".
        return md5OfFile(!file.exists() ? new File(loader.privateLibDir, libName) : file);
    }

    static String getMainLibMd5() {
        // Uses the same gate as getLibOmMd5, but takes the file from getLibFile instead of looking
        // it up in a directory.
        return NativeLibraryLoader.getInstance().loadInProgress.get()
                ? md5OfFile(NativeLibraryLoader.getInstance().getLibFile())
                : "[library manager not initialized]";
    }

    /**
     * @return The URL history, newest first. Each entry is followed by <tt>"<-"</tt>.
     */
    static String getLifecycleStatus() {
        StringBuilder result = new StringBuilder();
        // Holding lock while iterating stops addUrlHistory from changing the list during the walk.
        // Entries a then b give a<-b<-.
        synchronized (lock) {
            for (String url : urlHistory) {
                result.append(url);
                result.append("<-");
            }
        }
        return result.toString();
    }

    /**
     * Newest entry first, with at most MAX_URL_HISTORY_LENGTH entries; guarded by lock.
     */
    private static LinkedList<String> urlHistory = new LinkedList<>();

    static int getNetworkType() {
        TelephonyManager manager = AppServices.getTelephonyManager();
        // -1 when no TelephonyManager is available.
        return manager == null ? -1 : manager.getNetworkType();
    }

    /**
     * A missing state gives empty. An available state yields available, then connected or
     * connecting, then roaming when info is present, for example available,connected,roaming. An
     * unavailable state gives dozing when mobile data is allowed, and unavailable otherwise.
     */
    static String getConnectionStatus() {
        AppServices.getNetworkMonitor();
        NetworkState state = NetworkMonitor.getNetworkState();

        if (state.isMissing()) {
            return "empty";
        }
        StringBuilder result = new StringBuilder();
        if (state.isAvailable()) {
            result.append("available");
            if (state.isConnected()) {
                result.append(",connected");
            } else if (state.isConnecting()) {
                result.append(",connecting");
            }
            if (state.hasInfo() && state.info.isRoaming()) {
                result.append(",roaming");
            }
            return result.toString();
        }
        return state.mobileDataAllowed ? "dozing" : "unavailable";
    }

    /**
     * Builds a list of tags separated by a comma and a space. With the provider present,
     * should-run true, flag 8 clear, and neither declined nor file setup needed, the result is
     * bream_mini_available, provider_available, should_run. declined and user_data_migrated never
     * appear together.
     */
    static String getMigrationInfo() {
        if (!SystemUtil.isOperaMiniInstalled()) {
            return "bream_mini_not_found";
        }
        StringBuilder info = new StringBuilder();
        Context context = AppServices.getAppContext();
        info.append("bream_mini_available");
        if (IoUtils.isProviderAvailable(context)) {
            info.append(", provider_available");
            if (IoUtils.shouldRunBream(context)) {
                info.append(", should_run");
            }
            if (FlaggedTaskQueue.hasFlags(8)) {
                info.append(", prepared");
            }
            if (AndroidUtils.isUserDeclined()) {
                info.append(", declined");
            } else if (AndroidUtils.needsBreamFileSetup()) {
                info.append(", user_data_migrated");
            }
        } else {
            info.append(", no_provider_available");
        }
        return info.toString();
    }

    static String getPreviousVersionCode() {
        // Uses -1 when the settings are not ready, so any negative version code is reported as
        // <unknown>.
        int previousVersion = AppSettings.getSettings().ready.get()
                ? AppSettings.getSettings().versionCode : -1;
        return previousVersion < 0 ? "<unknown>" : String.valueOf(previousVersion);
    }

    static String getAdapterVendorId() {
        synchronized (lock) {
            return adapterVendorId;
        }
    }

    static String getAdapterDeviceId() {
        synchronized (lock) {
            return adapterDeviceId;
        }
    }

    private static final int MAX_URL_HISTORY_LENGTH = 10;

    public static void addUrlHistory(String url) {
        synchronized (lock) {
            // Once the list holds ten entries, the oldest is dropped before the new one is added.
            // After eleven calls, the ten newest remain. Each entry gets a short timestamp.
            if (urlHistory.size() == MAX_URL_HISTORY_LENGTH) {
                urlHistory.removeLast();
            }
            urlHistory.addFirst(url + " (" + LogDateFormat.formatShort(System.currentTimeMillis()) + ")");
        }
    }

    public static void initStartupState() {
        // Whole seconds: 1500 ms is stored as 1.
        startTime = System.currentTimeMillis() / 1000L;

        CredentialsHolder credentialsHolder = AppServices.getCredentialsHolder();

        CredentialsUploader credentialsUploader = new CredentialsUploader();
        // Without credentials yet, the new uploader is stored on the holder; otherwise the upload
        // runs now.
        if (credentialsHolder.credentials == null) {
            credentialsHolder.uploader = credentialsUploader;
        } else {
            CredentialsUploader.upload();
        }

        // Seeds the history, so the first report shows <unknown> as the oldest known page.
        addUrlHistory("<unknown>");
    }

    public static void registerEventListener() {
        // Until this runs, url, latestUrl and currentTab keep their initial values.
        EventBus.registerScoped(new CrashInfoTabListener(), BusChannel.Main);
    }

    /**
     * Synchronization point for all mutable static fields of <tt>CrashInfo</tt>.
     */
    static final Object lock = new Object();

    /**
     * The last URL seen for each tab, keyed by the tab's hashCode. Written by CrashInfoTabListener
     * under lock.
     */
    static SparseArray tabUrls = new SparseArray();

    /**
     * Cuts the URL after its first question mark, keeping the question mark.
     *
     * @param longUrl the URL to strip
     * @return stripped URL
     */
    private static String stripQuery(String longUrl) {
        // For example, page?id=7 becomes page?, and a URL with no ? is returned unchanged.
        int quest = longUrl.indexOf("?");
        final String result = quest == -1 ? longUrl : longUrl.substring(0, quest + 1);
        return result;
    }

}
