/*
 * Resolves per-section storage. Cached files are read from a hex-named folder under a
 * configuration root, while writes and existence checks go to native methods keyed by the section
 * code.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class ContentStorage
{

    static String getConfigDir(Context context)
    {
        // Uses an etc directory inside the app data directory when it exists, otherwise a ds
        // directory under the files directory.
        File file = new File(new File(context.getApplicationInfo().dataDir, "opera"), "etc");
        if (file.isDirectory())
            return file.getAbsolutePath();
        else
            return context.getFilesDir().getAbsolutePath() + "/ds";
    }

    public static InputStream openCachedFile(Context context, DataSection section, String filename)
        throws FileNotFoundException
    {
        // The section code in uppercase hex names the folder, so TOPURL (18) reads from 12 and
        // STATE (14) from E; a missing file throws FileNotFoundException.
        return new BufferedInputStream(new FileInputStream(new File(new File(getConfigDir(context), Integer.toString(section.code, 16).toUpperCase()), filename)));
    }

    public static void write(DataSection section, String filename, byte abyte0[])
    {
        a(section.code, filename, abyte0);
    }

    public static boolean exists(DataSection section, String name)
    {
        return a(section.code, name);
    }

    private static native boolean a(int i, String s);

    private static native void a(int i, String s, byte abyte0[]);
}
