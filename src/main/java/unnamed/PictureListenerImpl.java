/*
 * When a new picture arrives while a restore is pending, scrolls the web view to the top, keeps
 * the horizontal offset, and resets the remembered position to the Integer.MIN_VALUE marker.
 */
package unnamed;

import android.graphics.Picture;
import android.webkit.WebView;

final class PictureListenerImpl implements WebView.PictureListener {
  final PictureState state;

  PictureListenerImpl(PictureState state) {
    this.state = state;
  }

  @Override
  public final void onNewPicture(WebView webView, Picture picture) {
    if (state.pendingRestore) {
      webView.scrollTo(webView.getScrollX(), 0);
      state.pendingRestore = false;
      state.lastScrollY = Integer.MIN_VALUE;
    }
  }
}
