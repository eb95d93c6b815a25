package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * The storage roots the page engine keeps files under: the app's own files directory, and its
 * directory on external storage when that is mounted. Paths the engine hands out are URL-encoded.
 */
final class StoragePaths {
    private StoragePaths() {
    }

    static String getPrimaryPath() {
        return AppServices.getAppContext().getFilesDir().getAbsolutePath();
    }

    /**
     * Null when no external storage is available.
     */
    static String getSecondaryPath() {
        Context context = AppServices.getAppContext();
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir.getAbsolutePath() : null;
    }

    /**
     * A path from the engine as a plain file path.
     */
    static String decode(String path) {
        return Uri.decode(path);
    }
}
