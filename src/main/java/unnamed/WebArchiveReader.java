/*
 * Reads an XML web archive and prepares its contents for display. parseArchive streams the file
 * into a map from URL to ArchiveResource and takes the first completed resource as the main one.
 * populateCache then copies each resource's cached file from the archive's side directory into the
 * app's webviewCache directory and registers it with WebViewDatabase through reflection.
 * decodeText turns the main resource's bytes into a string using a detected charset. parseArchive
 * must run before populateCache, which iterates resources. Both of these steps poll the task for
 * cancellation.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Xml;
import android.webkit.WebViewDatabase;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class WebArchiveReader {
    /**
     * Polled by isCancelled. When it is null, work never stops early.
     */
    protected AsyncTask task;
    /**
     * Keyed by resource URL, so a later resource with the same URL replaces an earlier one. It is
     * null after a failed or cancelled parse.
     */
    protected HashMap resources;
    /**
     * Stays a placeholder until the first ArchiveResource end tag replaces it.
     */
    ArchiveResource mainResource = new NullArchiveResource();
    final Context context;

    /**
     * Captures the charset value of the first meta tag: for <meta charset="utf-8"> group 1 is
     * utf-8.
     */
    private static final Pattern CHARSET_META_PATTERN =
            Pattern.compile("<meta.*?charset=[\"']?([^\"']*)[\"']?");

    private WebArchiveReader(Context context, AsyncTask task) {
        this.task = task;
        this.context = context;
    }

    public static WebArchiveReader create(Context context,
                                          AsyncTask task) {
        return new WebArchiveReader(context, task);
    }

    /**
     * Called while the parser sits on a CacheResult start tag. It consumes events up to the
     * matching end tag or the document end, so the caller's next parser.next() continues after the
     * element.
     */
    private static void parseCacheResult(XmlPullParser parser, ArchiveResource resource) throws IOException, XmlPullParserException {
        CacheResultData cacheResult = new CacheResultData();
        int eventType = parser.getEventType();
        String previousName = "";
        // Tag names are matched against the declared field names of CacheResultData.
        Field[] fields = cacheResult.getClass().getDeclaredFields();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                previousName = parser.getName();
            } else if (eventType == XmlPullParser.END_TAG) {
                // Cleared at every end tag, so whitespace text between tags matches no field.
                previousName = "";
                if (parser.getName().equals("CacheResult")) {
                    break;
                }
            } else if (eventType == XmlPullParser.TEXT) {
                // fill the field named like the enclosing tag
                Field field = null;
                String text = "";
                for (Field candidate : fields) {
                    if (candidate.getName().equals(previousName)) {
                        text = AndroidUtils.decodeBase64String(parser.getText());
                        field = candidate;
                        break;
                    }
                }
                if (field != null) {
                    // The three numeric fields are parsed from the decoded text, so "200" becomes
                    // the int 200.
                    if (field.getName().equals("httpStatusCode")) {
                        cacheResult.httpStatusCode = Integer.parseInt(text);
                    } else if (field.getName().equals("contentLength")) {
                        cacheResult.contentLength = Long.parseLong(text);
                    } else if (field.getName().equals("expires")) {
                        cacheResult.expires = Long.parseLong(text);
                    } else {
                        try {
                            // Other matched fields get the decoded string through reflection. An
                            // IllegalAccessException leaves the field unset.
                            field.set(cacheResult, text);
                        } catch (IllegalAccessException e) {}
                    }
                }
            }
            eventType = parser.next();
        }
        // The resource keeps the result even when the document ends before the closing tag.
        resource.cacheResult = cacheResult;
    }

    /**
     * Returns false if the archive's side directory is missing or the task is cancelled partway. A
     * resource whose copy fails is skipped and does not change the result.
     */
    final boolean populateCache(String filePath, File cacheDir, WebViewDatabase webViewDatabase) {
        // This is the directory XmlArchivePageSaver copies cached files from when it saves.
        File overrideCacheDir = new File(cacheDir, "webviewCache");
        File originalCacheDir = AndroidUtils.getDirectoryFor(filePath);
        boolean success = true;
        if (!originalCacheDir.exists()) {
            success = false;
        } else {
            Iterator it = resources.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                String url = (String) entry.getKey();
                ArchiveResource resource = (ArchiveResource) entry.getValue();
                CacheResultData cacheResult = resource.cacheResult;
                // Only resources with a cached file path are copied; a main resource with no
                // CacheResult is skipped.
                if (cacheResult != null && cacheResult.localPath != null) {
                    File originalFile = new File(originalCacheDir, cacheResult.localPath);
                    File destinationFile = new File(overrideCacheDir, cacheResult.localPath);
                    // Both resolved paths must lie inside their base directories, so a localPath
                    // such as ../x is refused before any copy happens.
                    boolean ok = isWithin(originalCacheDir, originalFile)
                            && isWithin(overrideCacheDir, destinationFile)
                            && AndroidUtils.copyFile(originalFile, destinationFile);
                    if (ok) {
                        // The platform cache object's runtime class is used as the second
                        // parameter type when addCache is looked up by reflection.
                        Object platformResult = cacheResult.toCacheResult();
                        if (platformResult != null) {
                            final Class[] addCacheSig = new Class[]{String.class, platformResult.getClass()};
                            IoUtils.invokeMethod(
                                    webViewDatabase,
                                    "addCache",
                                    addCacheSig,
                                    new Object[]{url, platformResult});
                        }
                    }
                }
                // Checked after every entry, so cancellation stops the work between copies.
                if (isCancelled()) {
                    success = false;
                    break;
                }
            }
        }
        return success;
    }

    /**
     * Drops the parsed archive. A parse or cache fill that is still running stops at its next
     * cancellation check.
     */
    public final void close() {
        resources = new HashMap();
        mainResource = new NullArchiveResource();
    }

    private boolean isCancelled() {
        return task != null && this.task.isCancelled();
    }

    /**
     * Compares canonical paths, so .. and links are resolved. A separator is appended to the base,
     * so /a/cache does not contain /a/cache2/x, and the base itself is not counted as inside. A
     * canonicalisation failure counts as outside.
     */
    private static boolean isWithin(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Rebuilds resources from the file. On an XML or I/O error, or on cancellation, it returns
     * false and sets resources to null.
     */
    final boolean parseArchive(String filePath) {
        boolean success = true;
        resources = new HashMap();
        FileInputStream inputStream = null;

        try {
            XmlPullParser parser = Xml.newPullParser();
            inputStream = new FileInputStream(filePath);
            parser.setInput(inputStream, "UTF-8");
            String previousName = "";
            // A placeholder, so text before the first ArchiveResource tag is dropped by
            // NullArchiveResource.setField.
            ArchiveResource currentResource = new NullArchiveResource();

            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; ) {
                if (eventType == XmlPullParser.START_TAG) {
                    previousName = parser.getName();
                    if (previousName.equals("ArchiveResource")) {
                        currentResource = ArchiveResource.create();
                    } else if (previousName.equals("CacheResult")) {
                        // Hands the parser over; when it returns, the parser is on the CacheResult
                        // end tag.
                        parseCacheResult(parser, currentResource);
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    if (parser.getName().equals("ArchiveResource")) {
                        // Stored under the URL decoded from its url tag, or under "" if it had
                        // none.
                        resources.put(currentResource.getUrl(), currentResource);
                        // Only the first completed resource becomes main. In files from
                        // XmlArchivePageSaver, that is the ArchiveResource written first inside
                        // mainResource.
                        if (mainResource instanceof NullArchiveResource) {
                            mainResource = currentResource;
                        }
                    }
                } else if (eventType == XmlPullParser.TEXT) {
                    // Text goes to the field named by the most recent start tag.
                    currentResource.setField(previousName, parser.getText());
                }
                eventType = parser.next();
                // Cancellation is checked after every parser event.
                if (isCancelled()) {
                    success = false;
                    resources = null;
                    break;
                }
            }
        } catch (XmlPullParserException e) {
            success = false;
            resources = null;
        } catch (IOException e) {
            success = false;
            resources = null;
        } finally {
            IoUtils.closeQuietly((Closeable) inputStream);
        }

        return success;
    }

    private String detectedEncoding;

    /**
     * A non-null result is cached in detectedEncoding and returned on later calls.
     */
    private String detectEncoding() {
        if (detectedEncoding != null) {
            return detectedEncoding;
        }
        String rawContent = AndroidUtils.bytesToString(this.mainResource.getData());
        Matcher matcher = CHARSET_META_PATTERN.matcher(rawContent);
        detectedEncoding = (matcher.find() ? matcher.group(1) : null);
        if (detectedEncoding != null) {
            // Lower-cased so it compares with the detector's lower-cased charset names.
            detectedEncoding = detectedEncoding.toLowerCase();
        }
        // A declared utf-8 is accepted without running the detector.
        if (detectedEncoding != null && detectedEncoding.equals("utf-8")) {
            return detectedEncoding;
        }
        EncodingDetector detector = new EncodingDetector();
        detector.rawInput = mainResource.getData();
        detector.rawLength = detector.rawInput.length;
        ArrayList found = new ArrayList();
        detector.prepareInput();
        // run every enabled recognizer and collect its match
        for (int i = 0; i < EncodingDetector.RECOGNIZERS.size(); i++) {
            RecognizerInfo info = (RecognizerInfo) EncodingDetector.RECOGNIZERS.get(i);
            // Uses the detector's own enable flags when they are set, and otherwise each
            // recognizer's default.
            boolean enabled = detector.enabledRecognizers != null ? detector.enabledRecognizers[i] : info.enabledByDefault;
            if (enabled) {
                EncodingMatch match = info.recognizer.match(detector);
                if (match != null) {
                    found.add(match);
                }
            }
        }
        // Sorting and then reversing puts the greatest match under EncodingMatch's ordering first.
        Collections.sort(found);
        Collections.reverse(found);
        EncodingMatch[] matches = (EncodingMatch[]) found.toArray(new EncodingMatch[found.size()]);

        EncodingMatch bestMatch = null;
        if (matches != null && matches.length != 0) {
            bestMatch = matches[0];
        }

        // The detected charset wins when it agrees with the meta tag, when no meta charset was
        // found, or when its confidence exceeds 50. For example, if the meta tag says iso-8859-1
        // and the detector says windows-1252 at 40, iso-8859-1 is kept.
        if (bestMatch != null && (bestMatch.charsetName.toLowerCase().equals(detectedEncoding) || detectedEncoding == null || bestMatch.confidence > 50)) {
            detectedEncoding = bestMatch.charsetName.toLowerCase();
        }
        return detectedEncoding;
    }

    /**
     * Both a null encoding and an unsupported charset name fall back to the platform default
     * charset.
     */
    public final String decodeText() {
        try {
            String encoding = detectEncoding();
            return encoding != null ? new String(mainResource.getData(), encoding) : new String(mainResource.getData());
        } catch (UnsupportedEncodingException e) {
            return new String(mainResource.getData());
        }
    }
}
