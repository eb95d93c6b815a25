/*
 * Gathers static Android helpers: a lazily filled, process-wide cache of display metrics with the
 * screen-size and tablet tests built on it, view property setters that go through AnimatorProxy
 * when it reports NEEDS_PROXY, MediaStore and document-provider file operations, Base64 and
 * precondition helpers, and flags kept in the DATA_MIGRATION preferences. Each display getter
 * calls ensureDisplayInfo first, and that method fills the static fields once under the class
 * lock. The private isLargeScreenAtLeast depends on its callers having done this. The file helpers
 * find a path's MediaStore row by query, insert a row when none exists, and then write or delete
 * through that row's content URI.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.nineoldandroids.view.animation.AnimatorProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public final class AndroidUtils implements ViewInterpolatorSetter {
    public static final int RES_ID_7F0D000A = 0x7f0d000a;
    public static final int RES_ID_7F0A0002 = 0x7f0a0002;
    public static final int RES_ID_7F0D0015 = 0x7f0d0015;
    public static final int RES_ID_7F0D0007 = 0x7f0d0007;
    public static final int RES_ID_7F0D0006 = 0x7f0d0006;
    public static final int RES_ID_7F0D0005 = 0x7f0d0005;
    public static final int RES_ID_7F0D0004 = 0x7f0d0004;
    public static final int RES_ID_7F0D0002 = 0x7f0d0002;
    public static final int RES_ID_7F0D0003 = 0x7f0d0003;
    public static final int RES_ID_7F0D0001 = 0x7f0d0001;
    public static final int RES_ID_7F0D0010 = 0x7f0d0010;
    public static final int RES_ID_7F0D000F = 0x7f0d000f;
    public static final int RES_ID_7F0D000E = 0x7f0d000e;
    public static final int RES_ID_7F0D000D = 0x7f0d000d;
    public static final int RES_ID_7F0D0019 = 0x7f0d0019;
    public static final int RES_ID_7F0D0018 = 0x7f0d0018;
    public static final int RES_ID_7F0D0017 = 0x7f0d0017;
    public static final int RES_ID_7F0D0016 = 0x7f0d0016;
    public static final int RES_ID_7F0D0012 = 0x7f0d0012;
    public static final int RES_ID_7F0D0011 = 0x7f0d0011;
    public static final int RES_ID_7F0D0013 = 0x7f0d0013;
    public static final int RES_ID_7F0D0009 = 0x7f0d0009;
    public static final int RES_ID_7F0D0008 = 0x7f0d0008;
    public static final int RES_ID_7F0D000C = 0x7f0d000c;
    public static final int RES_ID_7F0D000B = 0x7f0d000b;
    /**
     * Null until ensureDisplayInfo runs. Once it is non-null, every display field below is treated
     * as filled.
     */
    public static Display display;
    public static float diagonalInches;
    public static float widthInches;
    /**
     * Dots per inch used for the inch sizes. It is one of three things: the metrics' own
     * xdpi/ydpi, densityDpi when those look inconsistent, or a fixed value for particular device
     * models.
     */
    public static float dpiX;
    public static float dpiY;
    public static DisplayMetrics metrics;
    public static int screenDensityRes;
    public static float densityScale;
    public static int screenLayoutSize;
    public static float heightInches;
    /**
     * Diagonal, in inches, that a large-layout screen must reach to count as a tablet. It is read
     * from R.dimen.tablet_diagonal_threshold.
     */
    public static float tabletThreshold;
    /**
     * Set once the mFactory2 lookup has been tried, even if it failed, so the reflection is never
     * repeated. factory2Field stays null after a failure.
     */
    public static boolean factoryFieldResolved;
    public static Field factory2Field;
    /**
     * Created on first use by setDefaultInterpolator and then reused for this instance.
     */
    private TimeInterpolator interpolator;

    /**
     * Compares the int stored under flag.key (0 when absent) with flag.value. Any difference
     * counts as needed, including a stored value higher than flag.value.
     */
    public static boolean isMigrationNeeded(FeatureFlag flag) {
        int current = AppServices.getPreferences(PrefKey.DATA_MIGRATION).getInt(flag.key, 0);
        return current != flag.value;
    }

    /**
     * Stores flag.value, so isMigrationNeeded returns false for this flag from then on.
     */
    public static void saveMigrationVersion(FeatureFlag flag) {
        AppServices.getPreferences(PrefKey.DATA_MIGRATION).edit().putInt(flag.key, flag.value).apply();
    }

    /**
     * Any nonzero value stored under "user.decline" counts as declined.
     */
    public static boolean isUserDeclined() {
        return AppServices.getPreferences(PrefKey.DATA_MIGRATION).getInt("user.decline", 0) != 0;
    }

    public static String getLegacyUuid() {
        return AppServices.getPreferences(PrefKey.DATA_MIGRATION).getString("user.legacy_uuid", null);
    }

    /**
     * Returns true only when the stored BREAM_FILES value already matches and the user has not
     * declined. Every other case gives false.
     */
    public static boolean needsBreamFileSetup() {
        boolean migrationNeeded = isMigrationNeeded(FeatureFlag.BREAM_FILES);
        if (!migrationNeeded) {
            boolean declined = isUserDeclined();
            if (!declined) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the default interpolator of a fresh ValueAnimator on the first call and caches it.
     * Later calls apply that same instance to each view's property animator.
     */
    @Override
    public final void setDefaultInterpolator(View v) {
        if (interpolator == null) {
            interpolator = new ValueAnimator().getInterpolator();
        }
        v.animate().setInterpolator(interpolator);
    }

    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isGingerbreadOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * True for KitKat exactly; later versions return false.
     */
    public static boolean isKitKat() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT;
    }

    /**
     * Fills the display cache on the first call, and later calls return at the null check. Because
     * of the class lock, a second thread waits here until every field is set instead of reading a
     * half-filled cache.
     */
    public static synchronized void ensureDisplayInfo() {
        if (display != null) {
            return;
        }
        Context ctx = AppServices.getAppContext();
        // display must be assigned before getDisplayWidth and getDisplayHeight are called below.
        // Those methods re-enter this one (the lock is reentrant), and they return early only
        // because display is no longer null.
        display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // The models checked in this chain get fixed dpi values in place of the reported ones.
        if (Build.DEVICE.equals("qsd8250_surf") || (Build.MODEL.equals("Dell Streak"))) {
            dpiY = dpiX = 190f;
        } else if (Build.MODEL.equals("VTAB1008")) {
            dpiY = dpiX = 160f;
        } else if (Build.MODEL.equals("Dell Streak 7")) {
            dpiY = dpiX = 150f;
        } else if (Build.MODEL.equals("A1_07")) {
            dpiX = 127.5f;
            dpiY = 100f;
        } else if (Build.MODEL.equals("N12GPS")) {
            dpiY = dpiX = 133f;
        } else if (Build.MODEL.equals("MID_Serials")) {
            dpiY = dpiX = 133f;
        } else if (Build.MODEL.startsWith("GT-N710") || Build.MODEL.equalsIgnoreCase("SCH-N719") ||
                       (Build.MODEL.startsWith("SHV-E250"))) {
            dpiY = dpiX = 267f;
        } else if ((metrics.densityDpi - metrics.xdpi >= 79.0f) ||
                (metrics.densityDpi - metrics.ydpi >= 79.0f) ||
                (Math.abs(metrics.ydpi - metrics.xdpi) > 40.0f)) {
            // Reached when the reported xdpi or ydpi is 79 or more below densityDpi, or when they
            // differ by over 40. For example, densityDpi 320 with xdpi 160 gives 160 >= 79, so
            // both axes use 320.
            dpiY = dpiX = metrics.densityDpi;
        } else {
            // Otherwise the reported physical dpi is used for each axis.
            dpiX = metrics.xdpi;
            dpiY = metrics.ydpi;
        }
        screenDensityRes = ctx.getResources().getInteger(R.integer.pixel_default);
        // Float division: a densityDpi of 320 over a resource density of 160 gives 2.0.
        densityScale = ((float) metrics.densityDpi) / (screenDensityRes);
        // Pixels divided by dpi; for example, 1080 px at 400 dpi is 2.7 inches. These locals
        // shadow the static fields, which are set from them below.
        float widthInches = getDisplayWidth() / dpiX;
        float heightInches = getDisplayHeight() / dpiY;
        // Pythagoras over the two sides, so sides of 3 and 4 inches give a 5-inch diagonal.
        diagonalInches = (float) Math.sqrt(widthInches * widthInches + heightInches * heightInches);
        AndroidUtils.widthInches = widthInches;
        AndroidUtils.heightInches = heightInches;
        TypedValue threshold = new TypedValue();
        // Passing true resolves references, so getFloat reads the final dimension value.
        ctx.getResources().getValue(R.dimen.tablet_diagonal_threshold, threshold, true);
        tabletThreshold = threshold.getFloat();
        // Keeps only the size bits of the configuration's screenLayout (small, normal, large,
        // xlarge or undefined).
        screenLayoutSize = ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    public static float getDensity() {
        ensureDisplayInfo();
        return metrics.density;
    }

    public static int getDisplayWidth() {
        ensureDisplayInfo();
        return display.getWidth();
    }

    public static int getDisplayHeight() {
        ensureDisplayInfo();
        return display.getHeight();
    }

    public static int getDensityDpi() {
        ensureDisplayInfo();
        return metrics.densityDpi;
    }

    public static float getDpiX() {
        ensureDisplayInfo();
        return dpiX;
    }

    public static float getDpiY() {
        ensureDisplayInfo();
        return dpiY;
    }

    /**
     * The density the app's resources were made for (R.integer.pixel_default), for example 160
     * for mdpi.
     */
    public static float getScreenDensityRes() {
        ensureDisplayInfo();
        return screenDensityRes;
    }

    public static float getDiagonalInches() {
        ensureDisplayInfo();
        return diagonalInches;
    }

    public static float getDisplayWidthInches() {
        ensureDisplayInfo();
        return widthInches;
    }

    public static float getDisplayHeightInches() {
        ensureDisplayInfo();
        return heightInches;
    }

    /**
     * Sets FLAG_FULLSCREEN on the window and LOW_PROFILE on the decor view. exitImmersive undoes
     * both in reverse order.
     */
    public static void enterImmersive(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    public static void exitImmersive(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Decides by layout size class first. Small and normal are never large and xlarge always is.
     * Large needs the diagonal to reach the threshold, and an undefined size needs both that
     * diagonal and a shorter side of at least 600 pixels. It reads screenLayoutSize and
     * diagonalInches without calling ensureDisplayInfo, so callers must call it first. Example: a
     * large layout with a 6.9-inch diagonal and a 7.0 threshold returns false.
     */
    private static boolean isLargeScreenAtLeast(float minInchesForTablet) {
        switch (screenLayoutSize) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return false;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return diagonalInches >= minInchesForTablet;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return true;
            default:
                return diagonalInches >= minInchesForTablet &&
                        Math.min(getDisplayWidth(), getDisplayHeight()) >= 600;
        }
    }

    /**
     * Returns the same value as getScreenDensityRes, but as an int.
     */
    public static int getReferenceDensityDpi() {
        ensureDisplayInfo();
        return screenDensityRes;
    }

    /**
     * densityDpi divided by the resource density, for example 2.0 for 320 over 160.
     */
    public static float getDensityScale2() {
        ensureDisplayInfo();
        return densityScale;
    }

    public static boolean isTablet() {
        ensureDisplayInfo();
        return isLargeScreenAtLeast(tabletThreshold);
    }

    public static boolean isNotTablet() {
        ensureDisplayInfo();
        return !isLargeScreenAtLeast(tabletThreshold);
    }

    public static boolean isLandscape() {
        ensureDisplayInfo();
        return getDisplayWidth() > getDisplayHeight();
    }

    /**
     * Runs the same test as isTablet.
     */
    public static boolean isTabletLayout() {
        ensureDisplayInfo();
        return isLargeScreenAtLeast(tabletThreshold);
    }

    /**
     * Uses a fixed 5.8-inch diagonal in place of tabletThreshold.
     */
    public static boolean isLargeTablet() {
        ensureDisplayInfo();
        return isLargeScreenAtLeast(5.8f);
    }

    /**
     * Judged by the diagonal alone; the layout size class is ignored.
     */
    public static boolean isSmallScreen() {
        ensureDisplayInfo();
        return diagonalInches < 3.5f;
    }

    /**
     * Converts the display's rotation constant to degrees. ROTATION_0 and any unknown value give
     * 0.
     */
    public static int getRotationDegrees() {
        ensureDisplayInfo();
        int rotation = display.getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    public static int newViewId() {
        return View.generateViewId();
    }

    public static void setViewAlpha(View view, float alpha) {
        // When AnimatorProxy.NEEDS_PROXY is set the value goes to its per-view proxy instead of the
        // view; the setters and getters below follow the same rule, so reads must go through the
        // matching getters.
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setAlpha(alpha);
        } else {
            view.setAlpha(alpha);
        }
    }

    public static void setViewTranslationX(View view, float translationX) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setTranslationX(translationX);
        } else {
            view.setTranslationX(translationX);
        }
    }

    public static void setViewTranslationY(View view, float translationY) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setTranslationY(translationY);
        } else {
            view.setTranslationY(translationY);
        }
    }

    public static void setViewScaleX(View view, float scaleX) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setScaleX(scaleX);
        } else {
            view.setScaleX(scaleX);
        }
    }

    public static void setViewScaleY(View view, float scaleY) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setScaleY(scaleY);
        } else {
            view.setScaleY(scaleY);
        }
    }

    public static void setViewRotationY(View view, float rotationY) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setRotationY(rotationY);
        } else {
            view.setRotationY(rotationY);
        }
    }

    public static void setViewPivotX(View view, float pivotX) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setPivotX(pivotX);
        } else {
            view.setPivotX(pivotX);
        }
    }

    public static void setViewPivotY(View view, float pivotY) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setPivotY(pivotY);
        } else {
            view.setPivotY(pivotY);
        }
    }

    public static float getViewTranslationX(View view) {
        // Reads the proxy's stored value when AnimatorProxy.NEEDS_PROXY is set.
        return AnimatorProxy.NEEDS_PROXY ? AnimatorProxy.wrap(view).getTranslationX() : view.getTranslationX();
    }

    public static float getViewTranslationY(View view) {
        return AnimatorProxy.NEEDS_PROXY ? AnimatorProxy.wrap(view).getTranslationY() : view.getTranslationY();
    }

    public static float getViewX(View view) {
        return AnimatorProxy.NEEDS_PROXY ? AnimatorProxy.wrap(view).getX() : view.getX();
    }

    /**
     * Replaces the archive extension at the end of the path with "_dir" and creates that
     * directory. For example, with extension ".ext" (length 4), "/a/book.ext" becomes
     * "/a/book_dir". The cut goes by length only, so a path without that extension still loses its
     * last characters. mkdir's result is ignored, and the File is returned whether or not the
     * directory was made.
     */
    public static File getDirectoryFor(String canonicalPath) {
        String path = new File(canonicalPath).getAbsolutePath();
        int i = FileUtils2.getArchiveExtension().length();
        path = path.substring(0, path.length() - i) + "_dir";
        File f = new File(path);
        f.mkdir();
        return f;
    }

    public static void setViewBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * Despite the name, it returns ActivityInfo screen orientation constants. Any angle other than
     * 0, 90, 180 or 270 maps to portrait.
     */
    public static int degreesToExifOrientation(int degrees) {
        switch (degrees) {
            case 0:
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            case 90:
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            case 180:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            case 270:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        }
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public static byte[] decodeBase64Bytes(String encoded) {
        return android.util.Base64.decode(encoded, android.util.Base64.DEFAULT);
    }

    /**
     * getBytes here and new String in decodeBase64String both use the platform default charset, so
     * a round trip keeps the text only when the same charset applies at both ends.
     */
    public static String encodeBase64(String data) {
        return android.util.Base64.encodeToString(data.getBytes(), android.util.Base64.DEFAULT);
    }

    public static String decodeBase64String(String encoded) {
        return new String(android.util.Base64.decode(encoded, android.util.Base64.DEFAULT));
    }

    /**
     * Null in gives null out; otherwise the bytes are decoded with the platform default charset.
     */
    public static String bytesToString(byte[] buffer) {
        if (buffer == null)
            return null;
        return new String(buffer);
    }

    /**
     * Deletes a file through MediaStore. Any existing row for the canonical path is deleted first,
     * with errors ignored. A fresh row is then inserted and deleted, and the file is removed
     * directly if it is still on disk. Returns whether the file existed just before those final
     * deletes; returns false if the insert gave no URI or any step threw.
     */
    public static boolean deleteFile(Context ctx, String sdcardPath) {
        boolean sdDeleted = false;
        try {
            sdcardPath = FileUtils2.getCanonicalPath(sdcardPath);
            Uri uri = queryMediaUri(ctx, sdcardPath);
            if (uri != null) {
                try {
                    deleteMediaUri(ctx, uri);
                } catch (Exception e) {
                    // ignored, the path is inserted and deleted again below
                }
            }
            // insert the path into the media store and delete it through the new entry
            uri = insertMediaFile(ctx.getContentResolver(), sdcardPath);
            if (uri == null) {
                return sdDeleted;
            }
            // Existence is captured here, after the insert and before the deletes, and becomes the
            // return value.
            boolean canonicalDeleted = (new File(sdcardPath)).exists();
            deleteMediaUri(ctx, uri);
            deleteIfExists(new File(sdcardPath));
            sdDeleted = canonicalDeleted;
        } catch (Exception e) {
        }
        return sdDeleted;
    }

    /**
     * Builds a child path from the canonical directory and LocalOperaFile.findTempName, then
     * registers it in MediaStore. It deletes that entry through the media URI and from disk, then
     * returns whether the directory itself still exists. Any exception gives false.
     */
    public static boolean deleteFileInDirectory(Context ctx, String sdcardPathToDir) {
        try {
            sdcardPathToDir = FileUtils2.getCanonicalPath(sdcardPathToDir);
            ContentResolver resolver = ctx.getContentResolver();
            File dir = new File(sdcardPathToDir);
            sdcardPathToDir = sdcardPathToDir + "/" + LocalOperaFile.findTempName(dir);
            Uri uri = insertMediaFile(resolver, sdcardPathToDir);
            if (uri == null)
                return false;

            deleteMediaUri(ctx, uri);
            deleteIfExists(new File(sdcardPathToDir));
            return (new File(dir.getAbsolutePath())).exists();
        } catch (Exception e) {
            return false;
        }
    }

    private static void deleteIfExists(File f) {
        if (f.exists()) {
            f.delete();
        }
    }

    public static void removeLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public static void clearMarginStart(ViewGroup.MarginLayoutParams params) {
        params.setMarginStart(Integer.MIN_VALUE);
    }

    public static void clearMarginEnd(ViewGroup.MarginLayoutParams params) {
        params.setMarginEnd(Integer.MIN_VALUE);
    }

    public static float dpToPx(float dp) {
        // Calls ensureDisplayInfo first so metrics is filled before it is read.
        ensureDisplayInfo();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * Finds or inserts the MediaStore row for the path and opens it in mode "wa" to append or "w"
     * to write. Returns null when no row could be had or opening threw.
     */
    public static OutputStream openMediaOutputStream(Context ctx, String sdcardPath, boolean append) {
        OutputStream os = null;
        try {
            Uri uri = getMediaUri(ctx, sdcardPath);
            if (uri != null) {
                ContentResolver resolver = ctx.getContentResolver();
                os = resolver.openOutputStream(uri, append ? "wa" : "w");
            }
        } catch (Exception e) {
        }
        return os;
    }

    /**
     * getMediaUri inserts a row when none exists, so this may register the path just before
     * deleting it. Returns true only when the row delete removed something and the file is then
     * gone from disk.
     */
    public static boolean isFileRemovedFromMedia(Context ctx, String path) {
        boolean removed = false;
        try {
            Uri uri = getMediaUri(ctx, path);
            if (uri != null) {
                removed = deleteMediaUri(ctx, uri) && !new File(path).exists();
            }
        } catch (Exception ignored) {
        }
        return removed;
    }

    /**
     * Sets the row's media type to image before deleting it; the update's row count is not
     * checked. Returns true when the delete removed at least one row.
     */
    private static boolean deleteMediaUri(Context ctx, Uri uri) {
        ContentResolver resolver = ctx.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        resolver.update(uri, values, null, null);

        return resolver.delete(uri, null, null) > 0;
    }

    /**
     * Returns true when MediaStore returned a URI for the canonical path; any exception gives
     * false.
     */
    public static boolean addMediaFile(Context ctx, String path) {
        boolean added = false;
        try {
            path = FileUtils2.getCanonicalPath(path);
            ContentResolver resolver = ctx.getContentResolver();
            Uri uri = insertMediaFile(resolver, path);
            added = uri != null;
        } catch (Exception ignored) {
        }
        return added;
    }

    /**
     * Allows only two offsets: size 0 opens the file for writing from the start, and a size equal
     * to the current length opens it for appending. For a 100-byte file, 100 appends while 50
     * throws OffsetOutOfRangeException. A null stream from openMediaOutputStream becomes
     * FileNotFoundException.
     */
    public static OutputStream openFileOutputStream(File file, long size)
            throws FileNotFoundException, OffsetOutOfRangeException {
        if (size == 0 || file.length() == size) {
            String path = file.getPath();
            OutputStream os = openMediaOutputStream(AppServices.getAppContext(), path, size != 0);
            if (os == null) {
                throw new FileNotFoundException(path);
            }
            return os;
        } else {
            throw new OffsetOutOfRangeException();
        }
    }

    /**
     * Inserts a row holding the path in the DATA column of the external files collection. When a
     * URI comes back, it opens and at once closes a write descriptor on it, ignoring any failure.
     * Returns that URI, or null if the insert gave none.
     */
    private static Uri insertMediaFile(ContentResolver resolver, String abspath) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Files.FileColumns.DATA, abspath);

        Uri baseUri = MediaStore.Files.getContentUri("external");
        Uri uri = resolver.insert(baseUri, values);

        if (uri != null) {
            try {
                ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "w");
                IoUtils.closeQuietly(pfd);
            } catch (Exception e) {
            }
        }

        return uri;
    }

    /**
     * Uses an existing row when there is one and inserts a new one only when the query finds none.
     */
    private static Uri getMediaUri(Context ctx, String path) {
        Uri uri = queryMediaUri(ctx, path);
        if (uri == null) {
            // file was not in the database
            ContentResolver resolver = ctx.getContentResolver();
            uri = insertMediaFile(resolver, path);
        }

        return uri;
    }

    /**
     * Matches the canonical path exactly against DATA, sorted by _ID, and builds a URI from the
     * first row's id, so among duplicate rows the lowest id wins. Returns null when nothing
     * matches or the query throws. The cursor is closed in every case.
     */
    private static Uri queryMediaUri(Context ctx, String path) {
        path = FileUtils2.getCanonicalPath(path);
        ContentResolver resolver = ctx.getContentResolver();
        Cursor cursor = null;
        try {
            String[] proj = {
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DATA
            };
            String selection = MediaStore.Files.FileColumns.DATA + " = ? ";
            String[] selectionArgs = new String[]{path};
            cursor = resolver.query(MediaStore.Files.getContentUri("external"), proj, selection,
                    selectionArgs, MediaStore.Files.FileColumns._ID);
            if (cursor != null && cursor.moveToNext()) {
                int index = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                return MediaStore.Files.getContentUri("external", cursor.getLong(index));
            }
        } catch (Exception e) {
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return null;
    }

    /**
     * Copies through FileChannel.transferFrom and returns false if the source is missing or any
     * I/O fails. The nested finally closes the destination even when closing the source throws.
     */
    public static boolean copyFile(File from, File to) {
        if (!from.exists())
            return false;

        FileChannel src = null;
        FileChannel dst = null;
        try {
            try {
                src = new FileInputStream(from).getChannel();
                dst = new FileOutputStream(to).getChannel();
                dst.transferFrom(src, 0, src.size());
            } finally {
                try {
                    if (src != null) {
                        src.close();
                    }
                } finally {
                    if (dst != null) {
                        dst.close();
                    }
                }
            }
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * Any failure from createDocument, checked or not, is rethrown unchanged through
     * rethrowUnchecked. The throw keyword only tells the compiler that the method ends there.
     */
    public static Uri createDocumentUri(Context ctx, Uri parentUri, String mimeType, String name) {
        try {
            ContentResolver resolver = ctx.getContentResolver();

            return DocumentsContract.createDocument(resolver, parentUri,
                    mimeType, name);
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Lists the children of the tree's root document as tree-based document URIs. If the query
     * fails, including when the cursor is null, the URIs collected so far are returned, possibly
     * none.
     */
    public static Uri[] listChildDocumentUris(Context ctx, Uri treeUri) {
        ContentResolver resolver = ctx.getContentResolver();

        Uri documentsTree = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri,
                DocumentsContract.getDocumentId(treeUri));
        ArrayList<Uri> res = new ArrayList<Uri>();

        Cursor cursor = null;
        try {
            cursor = resolver.query(documentsTree, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID},
                    null, null, null);
            while (cursor.moveToNext()) {
                res.add(DocumentsContract.buildDocumentUriUsingTree(treeUri,
                        cursor.getString(0)));
            }
        } catch (Exception e) {
            new StringBuilder("Failed query: ").append(e);
        } finally {
            closeQuietly(cursor);
        }
        return res.toArray(new Uri[res.size()]);
    }

    /**
     * Unchecked exceptions from close propagate; checked ones are swallowed.
     */
    private static void closeQuietly(AutoCloseable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets the private mFactory2 field of the inflater through reflection.
     */
    public static void forceSetFactory2(LayoutInflater inflater, LayoutInflater.Factory2 factory) {
        if (!factoryFieldResolved) {
            try {
                factory2Field = LayoutInflater.class.getDeclaredField("mFactory2");
                factory2Field.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.e("LayoutInflaterCompatHC", "forceSetFactory2 Could not find field 'mFactory2' on class " +
                        LayoutInflater.class.getName() +
                        "; inflation may have unexpected results.", e);
            }
            factoryFieldResolved = true;
        }
        // When the field lookup failed, nothing is set and the inflater keeps whatever factory it
        // had.
        if (factory2Field != null) {
            try {
                factory2Field.set(inflater, factory);
            } catch (IllegalAccessException e) {
                Log.e("LayoutInflaterCompatHC", "forceSetFactory2 could not set the Factory2 on LayoutInflater " +
                        inflater + "; inflation may have unexpected results.", e);
            }
        }
    }

    /**
     * Null-safe equality: two nulls are equal, and a null first argument never reaches equals.
     */
    public static boolean isEqual(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    /**
     * String.valueOf turns a null message into the text "null".
     */
    public static Object checkNotNullWithMessage(Object reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static void checkArgumentWithMessage(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static void checkStateWithMessage(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /**
     * Compares the calling thread's Looper, which is null on threads without one, against the main
     * Looper.
     */
    public static void checkOnMainThread(String errorMessage) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(errorMessage);
        }
    }

    public static void checkNotOnMainThread(String errorMessage) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(errorMessage);
        }
    }

    public static Object checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    AndroidUtils() {
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
