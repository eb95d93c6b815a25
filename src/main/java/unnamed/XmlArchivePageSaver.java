/*
 * Saves a page as an XML archive. savePage writes the metadata file, records the path and URL, and
 * injects a script that passes the page HTML, its resource URL list and a finish notice to the
 * JsSavedPages bridge, which holds a reference to this saver. writeArchive writes an Archive
 * element that starts with a main ArchiveResource holding pageUrl and fallbackHtml. One
 * ArchiveResource follows for each cached URL in resourceUrls, and each cached file is copied into
 * a side directory next to the archive.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.util.Xml;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashSet;

import org.xmlpull.v1.XmlSerializer;

public final class XmlArchivePageSaver extends PageSaver {
    private final SavedPagesBridge bridge;

    /**
     * Set by savePage. writeArchive opens this path, and writeResources also requires it to end in
     * the archive extension.
     */
    private String savedPath = null;

    /**
     * URL written into the archive until savePage sets the real one.
     */
    private String pageUrl = "opera:blank";

    /**
     * Written Base64-encoded as the main resource's data.
     */
    String fallbackHtml = "<html>Error</html>";

    /**
     * URLs whose cache entries writeResources looks up; the set keeps out duplicates.
     */
    final HashSet resourceUrls = new HashSet();

    @SuppressLint("AddJavascriptInterface")
    public XmlArchivePageSaver(WebView webView) {
        super(webView);
        this.webView.getContext();
        bridge = new SavedPagesBridge(this);
        // Exposes the bridge to page scripts under JsSavedPages, the name the injected script
        // calls.
        this.webView.addJavascriptInterface(bridge, "JsSavedPages");
    }

    private boolean writeResources(XmlSerializer serializer) throws IOException {
        // Get the cache of the underlying webview
        WebViewDatabase cache = WebViewDatabase.getInstance(this.webView.getContext());
        boolean success = true;
        // Resources are written only when the path ends in the archive extension; otherwise
        // nothing is added and false is returned.
        if (savedPath != null && savedPath.endsWith(FileUtils2.getArchiveExtension())) {
            // Source is the WebView cache directory. Destination is the side directory derived
            // from the archive path, which WebArchiveReader.populateCache later copies from.
            File cacheDir = new File(this.webView.getContext().getCacheDir(), "webviewCache");
            File cacheDirForFile = AndroidUtils.getDirectoryFor(savedPath);

            for (String url : (HashSet<String>) resourceUrls) {

                // Get the cached data from the underlying webview
                Object cacheResultObject = IoUtils.invokeMethod(cache, "getCache", new Class[] { String.class }, new Object[] { url });

                CacheResultData cacheResult = null;

                // getCache is called through reflection, and a null result means the URL is not
                // cached and is skipped.
                if (cacheResultObject != null)
                    cacheResult = new CacheResultData(cacheResultObject);

                if (cacheResult != null && cacheResult.localPath != null) {
                    serializer.startTag("", "ArchiveResource");

                    serializer.startTag("", "url");
                    serializer.text(AndroidUtils.encodeBase64(url));
                    serializer.endTag("", "url");

                    // CacheResultData writes its own XML for the cache entry inside this resource
                    // element.
                    cacheResult.writeXml(serializer);

                    serializer.endTag("", "ArchiveResource");

                    // The file keeps its relative localPath under the side directory, which is how
                    // populateCache resolves it.
                    AndroidUtils.copyFile(new File(cacheDir, cacheResult.localPath), new File(cacheDirForFile, cacheResult.localPath));
                }
            }
        } else {
            success = false;
        }

        return success;
    }

    /**
     * Returns false on any I/O failure while opening or writing the file, and the writer is closed
     * in every case.
     */
    final boolean writeArchive() {
        boolean result = true;
        XmlSerializer serializer = Xml.newSerializer();

        OutputStreamWriter writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(savedPath), "UTF-8");
            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", true);
            serializer.startTag("", "Archive");
            serializer.startTag("", "mainResource");
            serializer.startTag("", "ArchiveResource");
            serializer.startTag("", "url");
            serializer.text(AndroidUtils.encodeBase64(pageUrl));
            serializer.endTag("", "url");

            String mimeType = "text/html";
            serializer.startTag("", "mimeType");
            serializer.text(AndroidUtils.encodeBase64(mimeType));
            serializer.endTag("", "mimeType");

            String textEncoding = "UTF-8";
            serializer.startTag("", "textEncoding");
            serializer.text(AndroidUtils.encodeBase64(textEncoding));
            serializer.endTag("", "textEncoding");

            String frameName = "";
            serializer.startTag("", "frameName");
            serializer.text(frameName);
            serializer.endTag("", "frameName");

            serializer.startTag("", "data");
            serializer.text(AndroidUtils.encodeBase64(fallbackHtml));
            serializer.endTag("", "data");

            serializer.endTag("", "ArchiveResource");

            // Nested after the main ArchiveResource, so parseArchive completes the main resource
            // first and makes it mainResource. The return value is ignored, so the document is
            // still closed.
            writeResources(serializer);

            serializer.endTag("", "mainResource");
            serializer.endTag("", "Archive");
            serializer.endDocument();

            writer.close();
        } catch (FileNotFoundException e) {
            result = false;
        } catch (IOException e) {
            result = false;
        } finally {
            IoUtils.closeQuietly(writer);
        }
        return result;
    }

    @Override
    public final boolean savePage(String filepath, String title, String url) {
        // Returns true once the script has been handed to the WebView; the archive itself is not
        // written here.
        boolean result = false;
        if (super.savePage(filepath, title, url)) {
            this.savedPath = filepath;
            this.pageUrl = url;
            // If the raw script is missing, the method returns false even though the metadata file
            // has already been written.
            String js = FileUtils2.readRawResource(this.webView.getContext(), R.raw.save_pages_js);
            if (js != null) {
                // The raw script runs first, so savedPages exists for the calls after it. The
                // HTML, then the resource list, then the finish notice reach the bridge in that
                // order.
                this.webView.loadUrl("javascript:" +
                        js +
                        "JsSavedPages.saveHTML(savedPages.getHTML());"
                        +
                        "JsSavedPages.saveResourceList(savedPages.getResourceList());"
                        +
                        "JsSavedPages.notifyFinished();");
                result = true;
            }
        }
        return result;
    }
}
