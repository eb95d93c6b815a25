package unnamed;

import android.net.Uri;

final class DownloadRunnable implements Runnable {
    final DownloadJsInterface jsInterface;
    final String[] urls;

    DownloadRunnable(DownloadJsInterface jsInterface, String[] urls) {
        this.jsInterface = jsInterface;
        this.urls = urls;
    }

    @Override
    public final void run() {
        WebViewTab.injectMediaHook(this.jsInterface.tab);
        String[] downloadUrls = this.urls;
        int len = downloadUrls.length;

        // Only the first URL whose path has a supported type is downloaded, with size 0 and empty
        // type and disposition. If none match, including an empty array, the page's media resumes.
        for (int i = 0; i < len; ++i) {
            String downloadUrl = downloadUrls[i];
            String path = Uri.parse(downloadUrl).getPath();
            if (MimeTypeClassifier.getInstance().isSupported(path)) {
                DownloadManager.getInstance().enqueueDownload(this.jsInterface.tab, downloadUrl, this.jsInterface.tab.webView.getUrl(), IoUtils.getUserAgent(), 0L, "", "");
                return;
            }
        }

        WebViewTab.injectMediaUnhook(this.jsInterface.tab);
    }
}
