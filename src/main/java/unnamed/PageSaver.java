/*
 * Base for page savers. savePage writes a UTF-8 side file at the target path plus ".metadata",
 * with the URL on the first line and the title on the second. Both subclasses call it first and
 * save the page only when it returns true.
 */
package unnamed;

import android.webkit.WebView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public abstract class PageSaver {
    final WebView webView;

    public PageSaver(WebView webView) {
        this.webView = webView;
    }

    private static boolean writeMetadata(String filepath, String title, String url) {
        boolean result = false;

        // A null title becomes an empty second line.
        if (title == null) {
            title = "";
        }

        File metadataFile = new File(filepath + ".metadata");

        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(metadataFile), "UTF-8"));
            writer.write(url);
            writer.newLine();
            writer.write(title);
            writer.close();

            // Set only after close succeeds; any IOException leaves the result false.
            result = true;
        } catch (IOException e) {
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }

        return result;
    }

    public boolean savePage(String filepath, String title, String url) {
        return writeMetadata(filepath, title, url);
    }
}
