/*
 * Static file helpers: extension and MIME lookups, whole-file reads and writes, recursive delete,
 * move, canonical paths, and searches for a usable public or removable storage directory.
 * findPublicDirectory tries the standard public directory, then subfolders of /storage and /mnt
 * filtered by DirectoryFilter, and getDownloadDir builds on it. The writability checks can change
 * the disk, creating directories or deleting a file in the way. Most failures return null, false
 * or the input rather than throwing.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class FileUtils2 {
  /**
   * Two-part extensions getFileExtension keeps whole; filled in the static block.
   */
  private static final Set COMPOUND_EXTENSIONS = new HashSet();

  private static final FilenameFilter DIRECTORY_FILTER = new DirectoryFilter();

  /**
   * Counted as media by isMediaUrl even without an audio or video MIME type.
   */
  private static final Set MEDIA_EXTENSIONS = new HashSet(Arrays.asList("f4a", "f4b", "f4p", "f4v", "flac", "flv", "gif", "gifv", "m2v", "m4b", "m4p", "mkv", "mng", "mp2", "mpc", "mpv", "oga", "ogg", "ogv", "opus", "raw", "rmvb", "webm"));

  public static String getArchiveExtension() {
    return WebViewHelper.isChromeEngine() ? ".mht" : ".webarchivexml";
  }

  public static String getFileExtension(String path) {
    String ext = "";
    if (path != null) {
      int lastDot = path.lastIndexOf('.');
      if (lastDot != -1) {
        // For 'a.tar.gz' the text after the second-last dot, 'tar.gz', is in the compound set and
        // returned; for 'a.b.txt', 'b.txt' is not, so 'txt' is. No dot or null gives an empty
        // string.
        int previousDot = path.lastIndexOf('.', lastDot - 1);
        if (previousDot != -1) {
          ext = path.substring(previousDot + 1);
          if (!COMPOUND_EXTENSIONS.contains(ext)) {
            ext = path.substring(lastDot + 1);
          }
        } else {
          ext = path.substring(lastDot + 1);
        }
      }
    }
    return ext;
  }

  public static String readText(File path, Charset charset) {
    FileInputStream stream = null;
    try {
      stream = new FileInputStream(path);
      // Any IOException from opening or reading yields null; closing happens in every case.
      return IoUtils.readString(stream, charset);
    } catch (IOException e) {
      return null;
    } finally {
      IoUtils.closeQuietly((Closeable) stream);
    }
  }

  public static boolean deleteRecursively(File path) {
    boolean ok = true;
    if (path.isDirectory()) {
      // Children go first because a directory must be empty to delete; a failure is recorded in ok
      // and the loop carries on.
      for (File file : path.listFiles()) {
        if (file.isDirectory()) {
          ok &= deleteRecursively(file);
        } else if (!file.delete()) {
          ok = false;
        }
      }
    }
    // path.delete() is evaluated before ok, so the top entry is still tried after a child failed.
    return path.delete() && ok;
  }

  public static File getDownloadDir() {
    File dir = findPublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    // A plain file at the download path makes it try path1, path2, and so on until a name is free
    // or already a directory; with Download and Download1 both files, Download2 is used.
    if (dir.exists() && !dir.isDirectory()) {
      String path = dir.getAbsolutePath();
      for (int i = 1; ; i++) {
        dir = new File(path + i);
        if (!dir.exists() || dir.isDirectory()) {
          break;
        }
      }
    }
    dir.mkdir();
    return dir;
  }

  public static File findPublicDirectory(String name) {
    File dir = Environment.getExternalStoragePublicDirectory(name);
    // Only when the standard directory can't be made usable, each subfolder of /storage, then
    // /mnt, gets the same name appended, and the first usable one is returned.
    if (!isWritableDir(dir)) {
      String[] prefixes = {"/storage", "/mnt"};
      for (int i = 0; i < 2; i++) {
        String parent = prefixes[i];
        String[] names = null;
        File parentFile = new File(parent);
        if (parentFile.exists()) {
          names = parentFile.list(DIRECTORY_FILTER);
        }
        File altDir = null;
        if (names != null) {
          for (String alt : names) {
            File file = new File(new File(parent, alt), name);
            if (isWritableDir(file)) {
              altDir = file;
              break;
            }
          }
        }
        if (altDir != null) {
          return altDir;
        }
      }
    }
    // Without a usable alternative the original directory comes back even though it failed the
    // check.
    return dir;
  }

  /**
   * If we can safely create the given file or folder, returns true.
   */
  public static boolean findWritableAncestor(OperaFile file) {
    // Only a missing file is judged, by the nearest existing ancestor's write permission; an
    // existing file or no existing ancestor gives false.
    if (!file.exists()) {
      OperaFile ancestor = file.getParent();
      while (ancestor != null) {
        if (ancestor.exists()) {
          return ancestor.canWrite();
        }
        ancestor = ancestor.getParent();
      }
    }
    return false;
  }

  private static boolean isWritableDir(File dir) {
    // isWritableFolder runs first and may create the directory that the hidden and permission
    // checks then inspect.
    return isWritableFolder(LocalOperaFile.fromFile(dir)) && isUsableFile(dir);
  }

  public static boolean isEditable(OperaFile file) {
    return isWritableFolder(file) && (!file.isHidden() && file.canWrite() && file.canRead());
  }

  static boolean isUsableFile(File file) {
    return !file.isHidden() && file.canWrite() && file.canRead();
  }

  public static boolean isWritableFile(File file) {
    return isWritableFolder(LocalOperaFile.fromFile(file));
  }

  public static boolean isWritableFolder(OperaFile folder) {
    // Missing folders are created; a non-directory at the path is deleted and replaced with
    // directories. True means the path is now a directory.
    if (!folder.exists()) {
      return folder.mkdirs();
    }
    if (!folder.isDirectory()) {
      if (!folder.delete()) {
        return false;
      }
      return folder.mkdirs();
    }
    return true;
  }

  public static boolean moveFile(File source, File destination) {
    // Null or identical destinations give false; an existing destination is deleted without
    // checking the result, then renameTo decides.
    if (destination == null) {
      return false;
    }
    if (destination.equals(source)) {
      return false;
    }
    if (destination.exists()) {
      destination.delete();
    }
    return source.renameTo(destination);
  }

  public static String readRawResource(Context context, int id) {
    InputStream stream = context.getResources().openRawResource(id);
    BufferedReader reader = null;
    StringBuilder builder = new StringBuilder();
    String separator = System.getProperty("line.separator");
    try {
      reader = new BufferedReader(new InputStreamReader(stream));
      String line;
      // Each line, the first included, is preceded by the line separator, so lines a and b come
      // back as separator, a, separator, b.
      while ((line = reader.readLine()) != null) {
        builder.append(separator).append(line);
      }
      return builder.toString();
    } catch (IOException e) {
      return null;
    } finally {
      IoUtils.closeQuietly(reader);
      IoUtils.closeQuietly((Closeable) stream);
    }
  }

  public static String getMimeType(String extension) {
    extension = extension.toLowerCase(Locale.US);
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
  }

  public static String getMimeTypeOfName(String name) {
    final int o = name.lastIndexOf('.');
    final String extension = (o >= 0) ? name.substring(o + 1) : "";
    String mimeType = getMimeType(extension);
    return mimeType != null ? mimeType : "";
  }

  public static String getCanonicalPath(String path) {
    return canonicalPathOf(new File(path));
  }

  private static String canonicalPathOf(File file) {
    String path;
    try {
      path = file.getCanonicalPath();
    } catch (IOException e) {
      path = file.getPath();
    }
    return path;
  }

  public static File canonicalFile(File file) {
    try {
      return file.getCanonicalFile();
    } catch (IOException e) {
      return file;
    }
  }

  public static void writeBytes(byte[] data, File destination) throws IOException {
    FileOutputStream out = null;
    try {
      out = new FileOutputStream(destination.getAbsolutePath(), false);
      out.write(data);
    } finally {
      IoUtils.closeQuietly(out);
    }
  }

  public static byte[] readBytes(File source) throws IOException {
    FileInputStream in = null;
    try {
      // Sized from the length at the start; reading stops when the buffer is full or read returns
      // no data, leaving any unread tail as zeros.
      byte[] data = new byte[(int) source.length()];
      in = new FileInputStream(source);
      int offset = 0;
      int count;
      while (offset < data.length && (count = in.read(data, offset, data.length - offset)) > 0) {
        offset += count;
      }
      return data;
    } finally {
      IoUtils.closeQuietly((Closeable) in);
    }
  }

  public static File getPrimaryStorage(Context context) {
    File dir = Environment.getExternalStorageDirectory();
    // The primary directory is kept only when it is removable, mounted and, from Honeycomb on, not
    // emulated; otherwise a removable volume outside it is sought, which may be null.
    if (dir == null) {
      dir = findRemovableStorage(context, null);
    } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Environment.isExternalStorageEmulated())
               || !Environment.isExternalStorageRemovable()
               || !TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
      dir = findRemovableStorage(context, dir);
    }
    return dir;
  }

  public static File getExternalStorage(Context context) {
    return findRemovableStorage(context, Environment.getExternalStorageDirectory());
  }

  private static File findRemovableStorage(Context context, File defaultPath) {
    if (Build.VERSION.SDK_INT >= 19) {
      // Before API level 19 the result is null. Otherwise the first non-null app external files
      // directory is returned whose canonical path does not start with the default's, so one under
      // the primary storage is skipped.
      String defaultPrefix = (defaultPath == null) ? "" : canonicalPathOf(defaultPath);
      for (File file : context.getExternalFilesDirs(null)) {
        if (file != null) {
          if (defaultPath != null) {
            String filePath = canonicalPathOf(file);
            if (filePath.startsWith(defaultPrefix)) {
              continue;
            }
          }
          return file;
        }
      }
    }
    return null;
  }

  /**
   * 'w' and 'wt' both truncate; any other string, including null, throws IllegalArgumentException.
   */
  public static int parseFileMode(String mode) {
    int flags;
    if ("r".equals(mode)) {
      flags = ParcelFileDescriptor.MODE_READ_ONLY;
    } else if ("w".equals(mode) || "wt".equals(mode)) {
      flags = ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE;
    } else if ("wa".equals(mode)) {
      flags = ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_APPEND;
    } else if ("rw".equals(mode)) {
      flags = ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE;
    } else if ("rwt".equals(mode)) {
      flags = ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE;
    } else {
      throw new IllegalArgumentException("Bad mode '" + mode + "'");
    }
    return flags;
  }

  public static boolean isMediaUrl(String url) {
    if (!TextUtils.isEmpty(url)) {
      // True when the lowercased extension's MIME type starts with audio or video, or the
      // extension is in MEDIA_EXTENSIONS; an empty URL or extension gives false.
      String fileExt = MimeTypeMap.getFileExtensionFromUrl(url);
      if (!TextUtils.isEmpty(fileExt)) {
        fileExt = fileExt.toLowerCase(Locale.US);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt);
        if (!TextUtils.isEmpty(mimeType)) {
          if (mimeType.startsWith("audio") || mimeType.startsWith("video")) {
            return true;
          }
        }
        if (MEDIA_EXTENSIONS.contains(fileExt)) {
          return true;
        }
      }
    }
    return false;
  }

  static {
    // Compared case-sensitively, so 'tar.Z' matches only with an upper-case Z.
    COMPOUND_EXTENSIONS.add("tar.bz2");
    COMPOUND_EXTENSIONS.add("tar.gz");
    COMPOUND_EXTENSIONS.add("tar.xz");
    COMPOUND_EXTENSIONS.add("tar.Z");
  }
}
