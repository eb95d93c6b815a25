/*
 * Delivers a chosen file to a single-Uri upload callback. From API 11, and for non-file URLs on
 * any release, the URL is only parsed. Before API 11 a file URL goes through a FileProvider
 * instead; if the provider rejects the file, the media scanner scans it and onScanCompleted
 * delivers the result. A cancelled or null choice delivers null.
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;

import java.io.File;

final class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener, FileChooserListener {
    private final Context context;
    private final ValueCallback<Uri> callback;

    MediaScanCallback(Context context, ValueCallback<Uri> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onChosen(boolean selected, String url) {
        if (selected && url != null) {
            boolean preHoneycomb = Build.VERSION.SDK_INT < 11 ? true : false;
            Uri uri;
            if (!preHoneycomb || !URLUtil.isFileUrl(url)) {
                uri = Uri.parse(url);
                this.callback.onReceiveValue(uri);
                return;
            } else {
                if (url.startsWith("file://")) {
                    url = url.substring(7);
                }

                File file = new File(url);

                try {
                    // getUriForFile throws IllegalArgumentException for a file outside the
                    // provider's configured paths, and the catch below handles that case.
                    uri = FileProvider.getUriForFile(this.context, "com.opera.mini.nativn.fileprovider", file);
                    this.callback.onReceiveValue(uri);
                    return;
                } catch (IllegalArgumentException e) {
                    // Fall back to the media scanner to obtain a content Uri.
                    MediaScannerConnection.scanFile(this.context, new String[]{url}, null, this);
                    return;
                }
            }
        }

        this.callback.onReceiveValue(null);
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // When the scanner returns no content Uri, a plain file Uri for the scanned path is sent
        // instead, so the callback still gets a Uri.
        Uri result = uri;
        if (uri == null) {
            result = Uri.fromFile(new File(path));
        }

        this.callback.onReceiveValue(result);
    }
}
