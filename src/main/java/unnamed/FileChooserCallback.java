/*
 * Handles the result of a file chooser or camera activity started through ActivityLauncher and
 * reports it once to a FileChooserListener: success with a URI string, or failure with null. The
 * caller fills acceptTypes, capture and captureUri before launch. The type queries read
 * acceptTypes, and a camera result reads captureUri. Static helpers name a capture file and read a
 * content URI's display name.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class FileChooserCallback implements ActivityResultCallback {
  public static final String[] EMPTY_STRINGS = new String[]{""};
  public List acceptTypes;
  public boolean capture;
  public Uri captureUri;
  private final FileChooserListener listener;

  private FileChooserCallback(FileChooserListener listener) {
    this.listener = listener;
  }

  /**
   * Uses a "browser-photos" folder under the public DCIM directory, or DCIM itself if the folder
   * can't be made; the name is the current time in milliseconds plus ".jpg".
   */
  public static File createCaptureFile() {
    File findPublicDirectory = FileUtils2.findPublicDirectory(Environment.DIRECTORY_DCIM);
    File dir = new File(findPublicDirectory.getAbsolutePath() + File.separator + "browser-photos");
    if (dir.exists() || dir.mkdirs()) {
      findPublicDirectory = dir;
    }
    return new File(findPublicDirectory.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg");
  }

  /**
   * Reads the "_display_name" column of the first row; null arguments, no rows, a missing column
   * or a NullPointerException give an empty string, and the cursor is always closed.
   */
  public static String getDisplayName(Uri uri, ContentResolver contentResolver) {
    if (contentResolver == null || uri == null) {
      return "";
    }
    Cursor cursor = null;
    try {
      cursor = contentResolver.query(uri, null, null, null, null);
      if (cursor == null || cursor.getCount() <= 0) {
        return "";
      }
      cursor.moveToFirst();
      int columnIndex = cursor.getColumnIndex("_display_name");
      if (columnIndex < 0) {
        return "";
      }
      return cursor.getString(columnIndex);
    } catch (NullPointerException e) {
      return "";
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  @Override
  public final void onActivityResult(ActivityLauncher activityLauncher, int resultCode, Intent intent) {
    // Any other result cancels.
    if (resultCode != Activity.RESULT_OK) {
      onCancelled();
    } else if (intent == null || intent.getData() == null) {
      // An OK result without a data URI is taken as a camera capture, so captureUri must be set;
      // the file is then sent to the media scanner.
      IoUtils.onCameraCaptureResult();
      finishWith(this.captureUri.toString());
      activityLauncher.appContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", this.captureUri));
    } else if ("file".equals(intent.getData().getScheme())) {
      finishWith(intent.getData().toString());
    } else if ("content".equals(intent.getScheme())) {
      finishWith(intent.getData().toString());
    } else if (intent.getScheme() == null || !intent.getScheme().equals("file")) {
      onCancelled();
    } else {
      finishWith(intent.getData().toString());
    }
  }

  /**
   * Same scheme rule as onActivityResult: the data URI string for file or content URIs, otherwise
   * null.
   */
  public static String getFilePath(Intent intent) {
    if (intent == null || intent.getData() == null ||
      (!"file".equals(intent.getData().getScheme()) &&
        !"content".equals(intent.getScheme()) &&
        (intent.getScheme() == null || !intent.getScheme().equals("file"))
      )) {
      return null;
    }
    return intent.getData().toString();
  }

  public final void onCancelled() {
    this.listener.onChosen(false, null);
  }

  private void finishWith(String filePath) {
    this.listener.onChosen(true, filePath);
  }

  public final boolean hasMixedTypes() {
    return this.acceptTypes.size() != 1 || this.acceptTypes.contains("*/*");
  }

  /**
   * When not mixed the list has one entry, so e.g. {"image/png"} with prefix "image/" returns true
   * by the prefix scan.
   */
  public final boolean acceptsTypeGroup(String exactType, String prefix) {
    if (hasMixedTypes() || this.acceptTypes.contains(exactType)) {
      return true;
    }
    Iterator it = this.acceptTypes.iterator();
    do {
      if (!it.hasNext()) {
        return false;
      }
    } while (!((String) it.next()).startsWith(prefix));
    return true;
  }

  /**
   * An exact match counts only when exactly one type is accepted.
   */
  public final boolean accepts(String type) {
    return this.acceptTypes.size() == 1 && TextUtils.equals((CharSequence) this.acceptTypes.get(0), type);
  }

  public static FileChooserCallback create(FileChooserListener listener) {
    return new FileChooserCallback(listener);
  }
}
