/*
 * Passes a file-chooser outcome to the array-based upload callback used from API 21. A cancelled
 * choice or a null path sends null, which tells the WebView that no file was chosen; otherwise the
 * path becomes a one-element Uri array.
 */
package unnamed;

import android.annotation.TargetApi;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

@TargetApi(21)
final class FileChooserResultCallback implements FileChooserListener {
    final WebChromeClient.FileChooserParams params;
    private final ValueCallback<Uri[]> callback;

    public FileChooserResultCallback(ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        this.callback = valueCallback;
        this.params = fileChooserParams;
    }

    @Override
    public final void onChosen(boolean selected, String path) {
        if (!selected || path == null) {
            this.callback.onReceiveValue(null);
        } else {
            this.callback.onReceiveValue(new Uri[]{Uri.parse(path)});
        }
    }
}
