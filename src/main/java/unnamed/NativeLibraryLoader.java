/*
 * Loads a native library by name. The copy in the system library directory is tried first, then a
 * copy in the app's private directory. The browser process fills that private copy from the APK
 * while holding a file lock. Other processes only take the same lock before loading the file.
 * Loader state lives in one static instance whose directories must be set before loadLibrary is
 * called.
 */
package unnamed;

import android.content.Context;

import com.opera.android.utilities.ProcessInfoProvider;
import com.opera.android.utilities.SystemUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileLock;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipFile;

public final class NativeLibraryLoader {
    private static NativeLibraryLoader instance = new NativeLibraryLoader();
    public File privateLibDir;
    public File systemLibDir;
    /**
     * When true, a failed load from the system directory is rethrown rather than retried from the
     * private copy.
     */
    public boolean rethrowOnFailure;
    public final AtomicBoolean loadInProgress = new AtomicBoolean();

    public static NativeLibraryLoader getInstance() {
        return instance;
    }

    public static String getMainLibName() {
        return "libmini.so";
    }

    public static String getOmLibName() {
        return "libom.so";
    }

    public static boolean usesLzmaPacking() {
        return true;
    }

    public static String getLzmaEntryPath() {
        return "lib/armeabi/libmini.so.lzma";
    }

    public final File getLibFile() {
        return new File(privateLibDir, "libmini.so");
    }

    /**
     * Stores the app's versionCode under "mainlib.unpacked.version" in the library-manager
     * preferences.
     */
    public static void saveUnpackedVersion(Context context) {
        AppServices.getPreferences(PrefKey.LIBRARY_MANAGER).edit().putInt("mainlib.unpacked.version", SystemUtil.getOwnPackageInfo(context).versionCode).apply();
    }

    public static void loadLibrary(String libName) {
        InputStream stream = null;
        ZipFile zip = null;
        FileLock lock = null;
        NativeLibraryLoader loader = NativeLibraryLoader.instance;
        // System.mapLibraryName turns a name such as "mini" into "libmini.so" in both directories.
        File systemFile = new File(loader.systemLibDir, System.mapLibraryName(libName));
        File privateFile = new File(loader.privateLibDir, System.mapLibraryName(libName));
        if (systemFile.exists()) {
            try {
                System.load(systemFile.getAbsolutePath());
                // Once the system copy loads, the browser process deletes the private copy.
                if (ProcessInfoProvider.isBrowserProcess()) {
                    privateFile.delete();
                }
                return;
            } catch (UnsatisfiedLinkError e) {
                if (loader.rethrowOnFailure) {
                    throw e;
                }
            }
        }
        System.currentTimeMillis();
        FileOutputStream outputStream = null;
        // Only the browser process extracts the library from the APK; others just wait on the file lock
        l1: {
            try {
                // The browser process opens without append and truncates the file before rewriting
                // it. Other processes open in append mode so an existing copy is kept intact.
                outputStream = new FileOutputStream(privateFile, !ProcessInfoProvider.isBrowserProcess());
                // Blocks until the lock is free. A non-browser process that arrives while the
                // browser process holds the lock waits until the copy is written.
                lock = outputStream.getChannel().lock();
                if (!ProcessInfoProvider.isBrowserProcess()) {
                    break l1;
                }
                zip = new ZipFile(IoUtils.getApkPath());
                // Copies the entry under lib/armeabi/ with the same file name from the APK. The
                // data is synced to disk before the lock is released.
                stream = zip.getInputStream(zip.getEntry("lib/armeabi/" + privateFile.getName()));
                IoUtils.copy(stream, outputStream);
                outputStream.getFD().sync();
                // Passing true for ownerOnly limits read, write and execute to the app's own user.
                privateFile.setReadable(true, true);
                privateFile.setWritable(true, true);
                privateFile.setExecutable(true, true);
            } catch (FileNotFoundException e) {
                if (lock != null) {
                    try {
                        lock.release();
                    } catch (IOException ignored) {
                    }
                }
                IoUtils.closeQuietly((Closeable) stream);
                IoUtils.closeQuietly(zip);
                IoUtils.closeQuietly(outputStream);
                System.load(privateFile.getAbsolutePath());
                return;
            } catch (IOException e) {
                if (lock != null) {
                    try {
                        lock.release();
                    } catch (IOException ignored) {
                    }
                }
                IoUtils.closeQuietly((Closeable) stream);
                IoUtils.closeQuietly(zip);
                IoUtils.closeQuietly(outputStream);
                System.load(privateFile.getAbsolutePath());
                return;
            } catch (Throwable e) {
                if (lock != null) {
                    try {
                        lock.release();
                    } catch (IOException ignored) {
                    }
                }
                IoUtils.closeQuietly((Closeable) stream);
                IoUtils.closeQuietly(zip);
                IoUtils.closeQuietly(outputStream);
                throw e;
            }
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException ignored) {
                }
            }
            IoUtils.closeQuietly((Closeable) stream);
            IoUtils.closeQuietly(zip);
            IoUtils.closeQuietly(outputStream);
            System.load(privateFile.getAbsolutePath());
            return;
        }
        // Non-browser path: releases the lock only after waiting on it, then loads whatever the
        // browser process wrote.
        if (lock != null) {
            try {
                lock.release();
            } catch (IOException ignored) {
            }
        }
        IoUtils.closeQuietly((Closeable) null);
        IoUtils.closeQuietly((ZipFile) null);
        IoUtils.closeQuietly(outputStream);
        System.load(privateFile.getAbsolutePath());
    }
}
