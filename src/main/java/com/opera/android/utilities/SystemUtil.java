/*
 * Static helpers that answer questions about the device, installed packages, the telephony carrier
 * and image decoding. Several of them reach system services through AppServices. Three
 * image-support flags are computed once at class load by trial-decoding embedded samples. The MCC
 * and MNC lookups cache the last non-empty SIM value in shared preferences, so callers still get a
 * value when the SIM reports none.
 */
package com.opera.android.utilities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AppServices;
import unnamed.CarrierInfo;
import unnamed.ClassRetention;
import unnamed.FlaggedTaskQueue;
import unnamed.IoUtils;
import unnamed.PrefKey;
import unnamed.UrlUtils;

@ClassRetention
public class SystemUtil {
    /**
     * Each flag decodes only the bounds of an embedded data URL and is true when a positive width
     * and height come back; the first needs API 14, and the other two need isAndroid42.
     */
    public static final boolean decodesBasicImage = Build.VERSION.SDK_INT >= 14
            && canDecodeImage("data:;base64,UklGRiQAAABXRUJQVlA4IBgAAAAwAQCdASoBAAEAAwA0JaQAA3AA/vv9UAA=");
    public static final boolean decodesExtendedImage = isAndroid42()
            && canDecodeImage("data:;base64,UklGRkoAAABXRUJQVlA4WAoAAAAQAAAAAAAAAAAAQUxQSAwAAAABBxAR/Q9ERP8DAABWUDggGAAAADABAJ0BKgEAAQADADQlpAADcAD++/1QAA==");
    public static final boolean decodesCompactImage = isAndroid42()
            && canDecodeImage("data:;base64,UklGRhoAAABXRUJQVlA4TA0AAAAvAAAAEAcQERGIiP4HAA==");

    /**
     * Checks the VM version prefix: 1.6.0 counts as legacy and 2.1.0 does not.
     */
    public static boolean isLegacyVm() {
        return System.getProperty("java.vm.version").startsWith("1.");
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(AppServices.getAppContext().getContentResolver(), "android_id");
    }

    /**
     * The memory class is in megabytes, so 64 becomes 67108864 bytes.
     */
    public static long getMemoryLimit() {
        return ((long) AppServices.getActivityManager().getMemoryClass()) * 1048576;
    }

    public static String getNativeLibraryDir(Context context) {
        ApplicationInfo ai = context.getApplicationInfo();
        // Only a preinstalled, never-updated system app below API 21 gets "/system/lib".
        if ((ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 || (ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            return ai.nativeLibraryDir;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            return ai.nativeLibraryDir;
        }
        return "/system/lib";
    }

    public static boolean isPackageInstalled(String packageName) {
        return getPackageInfo(AppServices.getAppContext(), packageName) != null;
    }

    public static boolean isOperaMiniInstalled() {
        return isPackageInstalled("com.opera.mini.android");
    }

    public static boolean isFacebookInstalled() {
        return isPackageInstalled("com.facebook.katana");
    }

    public static PackageInfo getOwnPackageInfo(Context context) {
        return getPackageInfo(context, context.getPackageName());
    }

    /**
     * Returns null instead of throwing when the package is not installed.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        PackageInfo ret = null;
        try {
            ret = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return ret;
    }

    /**
     * True when at least one activity matches; a NullPointerException from the query counts as no
     * match.
     */
    public static boolean canHandleIntent(Intent intent) {
        boolean canHandle = false;
        PackageManager pm = AppServices.getAppContext().getPackageManager();
        try {
            if (pm.queryIntentActivities(intent, 0).size() > 0) {
                canHandle = true;
            }
            return canHandle;
        } catch (NullPointerException e) {
            return false;
        }
    }

    /**
     * The descriptor opens before the try, so if opening throws there is nothing to close. Parent
     * directories are created, then 8 KB chunks are copied until read returns -1 and the output is
     * flushed. The finally block closes all three handles on every path.
     */
    public static void copyUriToFile(Context context, Uri srcUri, File out) throws IOException {
        FileInputStream fis = null;
        ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(srcUri, "r");
        FileOutputStream fos = null;
        try {
            out.getParentFile().mkdirs();
            fis = new FileInputStream(pfd.getFileDescriptor());
            fos = new FileOutputStream(out);
            byte[] buf = new byte[8192];
            while (true) {
                int numRead = fis.read(buf);
                if (numRead >= 0) {
                    fos.write(buf, 0, numRead);
                } else {
                    fos.flush();
                    return;
                }
            }
        } finally {
            IoUtils.closeQuietly((Closeable) fis);
            IoUtils.closeQuietly(fos);
            IoUtils.closeQuietly(pfd);
        }
    }

    /**
     * True from API 18 and false below 17. On API 17 the release string must contain 4.2. followed
     * by a digit from 2 to 9, so 4.2.2 passes while 4.2.1 and 4.2 do not.
     */
    private static boolean isAndroid42() {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= 18) {
            return true;
        }
        if (Build.VERSION.SDK_INT < 17) {
            return false;
        }
        String ver = Build.VERSION.RELEASE;
        int idx = ver.indexOf("4.2.");
        if (idx >= 0 && idx + 4 < ver.length()) {
            char c = ver.charAt(idx + 4);
            if (c > '1' && c <= '9') {
                return result;
            }
        }
        return false;
    }

    /**
     * A decode exception leaves the output size unset, which reads as failure.
     */
    private static boolean canDecodeImage(String url) {
        byte[] raw = UrlUtils.decodeDataUrl(url);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeByteArray(raw, 0, raw.length, options);
        } catch (Exception e) {
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        return true;
    }

    public static String getSimOperator() {
        String operator = "";
        try {
            TelephonyManager tm = AppServices.getTelephonyManager();
            // Any other state, no manager, or any throwable gives "".
            if (tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                return IoUtils.normalize(tm.getSimOperator());
            }
            return operator;
        } catch (Throwable t) {
            return operator;
        }
    }

    /**
     * Unlike getSimOperator there is no SIM state check; a missing manager or any throwable gives
     * an empty string.
     */
    public static String getNetworkOperator() {
        String operator = "";
        try {
            TelephonyManager tm = AppServices.getTelephonyManager();
            if (tm != null) {
                return IoUtils.normalize(tm.getNetworkOperator());
            }
            return operator;
        } catch (Throwable t) {
            return operator;
        }
    }

    /**
     * An empty or unchanged SIM MCC returns the stored value, so preferences are written only when
     * a new non-empty value appears. With nothing stored and no SIM value, the result is empty.
     */
    public static String getMcc() {
        String mcc = CarrierInfo.getSimMcc();
        SharedPreferences prefs = AppServices.getPreferences(PrefKey.SYSTEM_UTILS);
        String oldMcc = prefs.getString("sysutil.mcc", "");
        if (TextUtils.equals(mcc, oldMcc) || TextUtils.isEmpty(mcc)) {
            return oldMcc;
        }
        prefs.edit().putString("sysutil.mcc", mcc).apply();
        return mcc;
    }

    /**
     * Returns the network MCC alone, not combined with an MNC.
     */
    public static String getOperatorIdentifier() {
        return CarrierInfo.getNetworkMcc();
    }

    /**
     * Uses the same caching as getMcc under its own key.
     */
    public static String getMnc() {
        String mnc = CarrierInfo.getSimMnc();
        SharedPreferences prefs = AppServices.getPreferences(PrefKey.SYSTEM_UTILS);
        String oldMnc = prefs.getString("sysutil.mnc", "");
        if (TextUtils.equals(mnc, oldMnc) || TextUtils.isEmpty(mnc)) {
            return oldMnc;
        }
        prefs.edit().putString("sysutil.mnc", mnc).apply();
        return mnc;
    }

    private static boolean isX86Abi(String abi) {
        return "x86".equals(abi) || "x86_64".equals(abi);
    }

    /**
     * Checks Build.CPU_ABI first, then reads the ro.product.cpu.abi system property by reflection;
     * a null from that lookup counts as not x86.
     */
    public static boolean isX86Device() {
        if (isX86Abi(Build.CPU_ABI)) {
            return true;
        }
        return isX86Abi((String) IoUtils.invokeStatic("android.os.SystemProperties", "get", new Class[]{String.class}, new Object[]{"ro.product.cpu.abi"}));
    }

    public static int getAvailableProcessors() {
        // Native counting is used only when task-queue flag 1 is set and the SDK is below 17;
        // otherwise the runtime's count is returned.
        if (!(FlaggedTaskQueue.hasFlags(1) && Build.VERSION.SDK_INT < 17)) {
            return Runtime.getRuntime().availableProcessors();
        }
        return nativeGetAvailableProcessors();
    }

    private static native int nativeGetAvailableProcessors();
}
