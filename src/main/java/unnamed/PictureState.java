/*
 * State shared between TitleBarWebView and its picture listener.
 */
package unnamed;

import android.webkit.WebView;

final class PictureState {
  boolean pendingRestore;
  /**
   * Integer.MIN_VALUE marks that no scroll position is remembered.
   */
  int lastScrollY = Integer.MIN_VALUE;
  public final WebView.PictureListener listener = new PictureListenerImpl(this);
}
