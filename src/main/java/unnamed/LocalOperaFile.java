/*
 * OperaFile backed by a plain java.io.File. Most queries go straight to the File. Writes,
 * creation, deletion and writability checks fall back to AndroidUtils media helpers on KitKat when
 * direct file calls fail. Writability of a directory on API 19 and later is proven by creating and
 * deleting a free ".tmp-N" file, because canWrite alone is not relied on there. Streams opened at
 * an offset check the offset against the current size before positioning.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalOperaFile extends OperaFile {
    public final File file;

    @Override
    public final OperaFile getParent() {
        return getParentFile();
    }

    private LocalOperaFile(File parent, String child) {
        this(new File(parent, child));
    }

    LocalOperaFile(File file) {
        this.file = file;
    }

    public static LocalOperaFile fromFile(File file) {
        return new LocalOperaFile(file);
    }

    public static LocalOperaFile resolveChild(LocalOperaFile parent, String name) {
        return new LocalOperaFile(parent.file, name);
    }

    /**
     * A directory that reports it cannot be written is never writable. On API 19 and later it must
     * also accept a new temporary file. Below API 19, canWrite alone decides.
     */
    private static boolean isWritableDir(File dir) {
        return !dir.canWrite() ? false : Build.VERSION.SDK_INT >= 19 ? canCreateFileIn(dir, findTempName(dir)) : true;
    }

    /**
     * True only if a new file was created and exists. That file is deleted again right away, so
     * the probe leaves nothing behind.
     */
    private static boolean canCreateFileIn(File dir, String name) {
        File target = new File(dir, name);
        boolean created;
        try {
            if (target.createNewFile() && target.exists()) {
                created = true;
            } else {
                created = false;
            }
            if (created) {
                target.delete();
            }
        } catch (IOException e) {
            created = false;
        }
        return created;
    }

    /** Returns a ".tmp-N" name that is free in the directory, deleting a stale file of that name if possible. */
    public static String findTempName(File dir) {
        File[] files = dir.listFiles();
        String name;
        // Tries .tmp-0, .tmp-1 and so on. A name is used if no file has it, or if the stale file
        // can be deleted. For example, if .tmp-0 exists and cannot be deleted while .tmp-1 is
        // free, the result is .tmp-1.
        for (int i = 0; i < Integer.MAX_VALUE; i++) {
            name = ".tmp-" + i;
            File existing = findFileNamed(files, name);
            if (existing == null || existing.delete()) {
                return name;
            }
        }
        // Reached only when every name up to .tmp-2147483646 was taken and could not be deleted.
        name = ".tmp-2147483647";
        return name;
    }

    /**
     * Returns null when the listing is null, for example when dir is not a readable directory, or
     * when no entry has that name.
     */
    private static File findFileNamed(File[] files, String name) {
        File file = null;
        if (files != null) {
            for (File candidate : files) {
                if (candidate.getName().equals(name)) {
                    return candidate;
                }
            }
            return file;
        }
        return file;
    }

    /**
     * Acts only on absolute paths outside the app's data directory that are not directories. When
     * the file or its parent does not pass the write checks on KitKat, it returns the result of
     * AndroidUtils.deleteFile on a free temporary name in the parent. Otherwise it returns false.
     */
    @ClassRetention
    public static boolean ensureWritable(String path) {
        boolean result = false;
        if (path.startsWith("/")) {
            ApplicationInfo applicationInfo = AppServices.getAppContext().getApplicationInfo();
            if (applicationInfo.dataDir == null || !path.startsWith(applicationInfo.dataDir)) {
                File file = new File(path);
                if (!file.isDirectory()) {
                    File parentFile = file.getParentFile();
                    if (parentFile != null && (!file.canWrite() || !isWritableDir(parentFile)) && AndroidUtils.isKitKat()) {
                        result = deleteFile(parentFile, findTempName(parentFile));
                    }
                }
            }
        }
        return result;
    }

    private static boolean deleteFile(File dir, String name) {
        return AndroidUtils.deleteFile(AppServices.getAppContext(), new File(dir, name).getPath());
    }

    @ClassRetention
    public static OutputStream openStream(String path, boolean append) {
        return AndroidUtils.openMediaOutputStream(AppServices.getAppContext(), path, append);
    }

    /**
     * Returns 0 without touching the file when includeLength is false.
     */
    @ClassRetention
    public static long lengthOf(String path, boolean includeLength) {
        return !includeLength ? 0L : new File(path).length();
    }

    /**
     * A direct open is tried first. On KitKat an IOException leads to the AndroidUtils fallback at
     * the same offset. OffsetOutOfRangeException is not an IOException, so it always reaches the
     * caller.
     */
    @Override
    public final OutputStream openOutputStream2(long offset) throws IOException, OffsetOutOfRangeException {
        OutputStream stream;
        try {
            stream = openFileOutputStream(offset);
        } catch (IOException e) {
            if (!AndroidUtils.isKitKat()) {
                throw e;
            }
            stream = AndroidUtils.openFileOutputStream(file, offset);
        }
        return stream;
    }

    private FileOutputStream openFileOutputStream(long offset) throws IOException, OffsetOutOfRangeException {
        boolean append;
        // Offset 0 truncates the file. Any other offset opens it for writing without truncation and
        // sets the channel position. A 100-byte file accepts offsets up to 100, and 150 throws.
        if (offset != 0) {
            append = true;
        } else {
            append = false;
        }
        FileOutputStream stream = null;
        try {
            // Non-zero offsets go through a ParcelFileDescriptor stream, which is a
            // FileOutputStream, so its channel can be sized and positioned.
            stream = append
                    ? new ParcelFileDescriptor.AutoCloseOutputStream(ParcelFileDescriptor.open(file,
                            ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE))
                    : new FileOutputStream(file, false);
            if (append) {
                FileChannel channel = stream.getChannel();
                if (offset > channel.size()) {
                    throw new OffsetOutOfRangeException();
                }
                channel.position(offset);
            }
            return stream;
        } catch (Throwable e) {
            IoUtils.closeQuietly(stream);
            throw e;
        }
    }

    @Override
    public final InputStream openInputStream2() throws FileNotFoundException {
        return new FileInputStream(file);
    }

    /**
     * A file answers with its own canWrite. A directory passes if isWritableDir does; otherwise,
     * on KitKat, the result of AndroidUtils.deleteFile on a free temporary name inside it decides.
     */
    @Override
    public final boolean canWrite() {
        return !file.isDirectory() ? file.canWrite() : isWritableDir(file) ? true : AndroidUtils.isKitKat() ? deleteFile(file, findTempName(file)) : false;
    }

    @Override
    public final boolean isHidden() {
        return file.isHidden();
    }

    @Override
    public final long lastModified() {
        return file.lastModified();
    }

    @Override
    public final long length2() {
        return file.length();
    }

    @Override
    public final boolean exists() {
        return file.exists();
    }

    @Override
    public final String getName() {
        return file.getName();
    }

    @Override
    public final String getDisplayName() {
        return file.getName();
    }

    @Override
    public final boolean isDirectory() {
        return file.isDirectory();
    }

    @Override
    public final boolean canRead() {
        return file.canRead();
    }

    /**
     * Creates the named subdirectory rather than only pointing at it. When mkdir fails, KitKat's
     * AndroidUtils helper is tried. The result is null when both fail.
     */
    @Override
    public final OperaFile child(String name) {
        File dir = new File(this.file, name);
        return dir.mkdir() ? fromFile(dir) : AndroidUtils.isKitKat() && AndroidUtils.deleteFileInDirectory(AppServices.getAppContext(), dir.getPath()) ? fromFile(dir) : null;
    }

    @Override
    public final boolean mkdirs() {
        return file.mkdirs();
    }

    /**
     * Returns a shared empty list for an empty or unreadable directory, so callers must not add to
     * the result.
     */
    @Override
    public final List listFiles() {
        File[] files = file.listFiles();
        List list;
        if (files != null && files.length != 0) {
            list = new ArrayList(files.length);
            for (File child : files) {
                list.add(fromFile(child));
            }
        } else {
            list = Collections.emptyList();
        }
        return list;
    }

    /**
     * Returns this if the file already exists or createNewFile succeeds. Otherwise, on KitKat, it
     * returns this only if AndroidUtils.addMediaFile succeeds. All other cases return null.
     */
    @Override
    public final OperaFile ensureExists() {
        File target = this.file;
        return !(!target.exists() && !createFile(target) ? AndroidUtils.isKitKat() ? AndroidUtils.addMediaFile(AppServices.getAppContext(), target.getPath()) : false : true) ? null : this;
    }

    /**
     * An IOException counts as not created, just like createNewFile returning false.
     */
    private static boolean createFile(File file) {
        boolean created = false;
        try {
            created = file.createNewFile();
        } catch (IOException e) {
        }
        return created;
    }

    /**
     * A missing file always gives false. When a plain delete fails on KitKat, the media-store
     * helper's answer is returned instead.
     */
    @Override
    public final boolean delete() {
        File target = this.file;
        if (target.exists()) {
            if (target.delete()) {
                return true;
            }
            if (AndroidUtils.isKitKat()) {
                return AndroidUtils.isFileRemovedFromMedia(AppServices.getAppContext(), target.getPath());
            }
        }
        return false;
    }

    /**
     * Falls back to application/octet-stream both when there is no extension and when MimeTypeMap
     * has no mapping for it.
     */
    @Override
    public final String getMimeType() {
        String extension = getExtension();
        String mimeType;
        if (TextUtils.isEmpty(extension)) {
            mimeType = "application/octet-stream";
        } else {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (TextUtils.isEmpty(mimeType)) {
                mimeType = "application/octet-stream";
            }
        }
        return mimeType;
    }

    /**
     * Takes the lowercased text after the last match of the searched character. A name without one
     * gives an empty string.
     */
    @Override
    public final String getExtension() {
        String name = file.getName();
        int dot = name.lastIndexOf(46);
        String extension;
        if (dot >= 0) {
            dot++;
            extension = name.substring(dot).toLowerCase();
        } else {
            extension = "";
        }
        return extension;
    }

    /**
     * Null for a root or a bare name with no parent part.
     */
    public final LocalOperaFile getParentFile() {
        File parentFile = file.getParentFile();
        return parentFile == null ? null : fromFile(parentFile);
    }

    @Override
    public final String getAbsolutePath() {
        return file.getAbsolutePath();
    }

    @Override
    public final Uri getUri() {
        return Uri.fromFile(file);
    }

    /**
     * On API 21 and later this returns the provider URI built by OperaFile. Older versions get the
     * plain file URI.
     */
    @Override
    public final Uri getContentUri() {
        return Build.VERSION.SDK_INT >= 21 ? super.getContentUri() : Uri.fromFile(file);
    }

    @Override
    public final ParcelFileDescriptor openFileDescriptor2(String mode) throws FileNotFoundException {
        // The mode string is converted to ParcelFileDescriptor flags by FileUtils2.parseFileMode.
        return ParcelFileDescriptor.open(file, FileUtils2.parseFileMode(mode));
    }

    @Override
    public final boolean canAccess() {
        return super.canAccess() ? true : AndroidUtils.isKitKat() ? AndroidUtils.deleteFileInDirectory(AppServices.getAppContext(), file.getPath()) : false;
    }

    @Override
    protected final boolean isSameFile(OperaFile other) {
        return FileUtils2.moveFile(file, ((LocalOperaFile) other).file);
    }

    @Override
    protected final boolean isSameKind(OperaFile other) {
        return other instanceof LocalOperaFile;
    }

    /**
     * Equal only to a LocalOperaFile of exactly this class with an equal File. This matches
     * hashCode, which also hashes only the File.
     */
    @Override
    public boolean equals(Object o) {
        boolean same;
        if (this == o) {
            same = true;
        } else if (o != null && getClass() == o.getClass()) {
            LocalOperaFile other = (LocalOperaFile) o;
            same = file.equals(other.file);
        } else {
            same = false;
        }
        return same;
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }

    @Override
    public String toString() {
        return "RawOperaFile{mPath=" + file.getPath() + "}";
    }
}
