/*
 * Classifies a path and an optional MIME type as video, audio or unsupported, using fixed sets of
 * extensions and MIME subtypes held by one lazily created instance. Extension matches win over
 * MIME matches, and video is tested before audio, so a .mp4 path is video whatever its MIME type.
 */
package unnamed;

import android.net.Uri;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class MimeTypeClassifier {
    private static MimeTypeClassifier instance;
    private static final String TAG = MimeTypeClassifier.class.getSimpleName();
    private final Set audioExtensions;
    private final Set audioMimeSubtypes;
    private final Set videoExtensions;
    /**
     * These subtypes are accepted only after a video/ primary type.
     */
    private final Set videoMimeSubtypes = new HashSet(10);

    private MimeTypeClassifier() {
        videoMimeSubtypes.add("3gpp");
        videoMimeSubtypes.add("m4v");
        videoMimeSubtypes.add("mp2t");
        videoMimeSubtypes.add("mp2ts");
        videoMimeSubtypes.add("mp4");
        videoMimeSubtypes.add("quicktime");
        videoMimeSubtypes.add("webm");
        videoMimeSubtypes.add("x-flv");
        videoMimeSubtypes.add("x-matroska");
        videoMimeSubtypes.add("x-msvideo");
        // These subtypes are accepted after an audio/ or application/ primary type.
        audioMimeSubtypes = new HashSet(8);
        audioMimeSubtypes.add("ogg");
        audioMimeSubtypes.add("aac");
        audioMimeSubtypes.add("flac");
        audioMimeSubtypes.add("mp3");
        audioMimeSubtypes.add("mpeg");
        audioMimeSubtypes.add("x-aac");
        audioMimeSubtypes.add("x-flac");
        audioMimeSubtypes.add("x-ms-wma");
        videoExtensions = new HashSet(8);
        videoExtensions.add("3gp");
        videoExtensions.add("flv");
        videoExtensions.add("m4v");
        videoExtensions.add("mkv");
        videoExtensions.add("mov");
        videoExtensions.add("mp4");
        videoExtensions.add("ts");
        videoExtensions.add("webm");
        audioExtensions = new HashSet(6);
        audioExtensions.add("mp3");
        audioExtensions.add("aac");
        audioExtensions.add("flac");
        audioExtensions.add("ogg");
        audioExtensions.add("wma");
        audioExtensions.add("wav");
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static MimeTypeClassifier getInstance() {
        if (instance == null) {
            instance = new MimeTypeClassifier();
        }
        return instance;
    }

    /**
     * Given only a path, with no MIME type, only the extension sets decide.
     */
    public final boolean isSupported(String filePath) {
        return !resolveMediaType(filePath, null).equals(MediaType.NONE);
    }

    public final MediaType getMediaType(DownloadBase item) {
        String uri = item.url;
        // Only the URL's path component is used, so a query string does not hide the extension; a
        // null URL or path gives NONE.
        return uri == null ? MediaType.NONE : resolveMediaType(Uri.parse(uri).getPath(), item.getMimeType());
    }

    // Classifies by file extension first, then by the MIME type's subtype
    public final MediaType resolveMediaType(String filePath, String mimeType) {
        if (filePath == null) {
            return MediaType.NONE;
        }
        boolean isVideo = false;
        boolean isAudio = false;
        if (videoExtensions.contains(FileUtils2.getFileExtension(filePath).toLowerCase(Locale.US))) {
            isVideo = true;
        } else if (mimeType != null) {
            // Limit 2 splits only at the first slash; without a slash the length is 1 and the MIME
            // check is skipped.
            String[] attrs = mimeType.split("/", 2);
            // The primary type is compared case-sensitively; only the subtype is lowercased.
            if (attrs.length == 2 && "video".equals(attrs[0])) {
                // Example: a path with no listed extension and MIME type video/MP4 gives subtype
                // mp4 after lowercasing, so VIDEO.
                if (videoMimeSubtypes.contains(attrs[1].toLowerCase(Locale.US))) {
                    isVideo = true;
                }
            }
        }
        if (isVideo) {
            return MediaType.VIDEO;
        }
        // Reached only when the video tests failed. audio/mpeg is audio, but video/mpeg gives
        // NONE: mpeg is not a video subtype, and video/ is not an accepted audio type.
        if (audioExtensions.contains(FileUtils2.getFileExtension(filePath).toLowerCase(Locale.US))) {
            isAudio = true;
        } else if (mimeType != null) {
            String[] attrs2 = mimeType.split("/", 2);
            if (attrs2.length == 2) {
                String typeStr = attrs2[0];
                // application/ is accepted too, so application/ogg counts as audio.
                boolean isSubtypeValid = "audio".equals(typeStr) || "application".equals(typeStr);
                if (isSubtypeValid && audioMimeSubtypes.contains(attrs2[1].toLowerCase(Locale.US))) {
                    isAudio = true;
                }
            }
        }
        return isAudio ? MediaType.AUDIO : MediaType.NONE;
    }
}
