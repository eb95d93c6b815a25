package unnamed;

import java.net.URL;

/**
 * Confirm action: switches to OBML compression, then reloads the site root.
 */
final class LoadHostRunnable implements Runnable {

  final FileUploadHook owner;
  final Tab tab;
  final URL url;

  LoadHostRunnable(FileUploadHook owner, Tab tab, URL url) {
    this.owner = owner;
    this.tab = tab;
    this.url = url;
  }

  @Override
  public final void run() {
    AppSettings.getSettings().setCompressionMode(CompressionMode.OBML);
    String url = this.url.getProtocol() + "://" + this.url.getHost();
    tab.loadUrl(url, null, AnalyticsKeys.UI);
  }
}
