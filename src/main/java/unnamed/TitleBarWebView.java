/*
 * A web view that reserves the header by passing a TitleBarView to a hidden WebView method found
 * by reflection. If either reflective lookup fails, its static field stays null and that step is
 * skipped. After each scroll it calls the hidden GL viewport method and updates PictureState. When
 * a scroll lands within the title height right after the remembered position, the next picture
 * scrolls back to the top.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import java.lang.reflect.Method;

public final class TitleBarWebView extends ScrollAwareWebView implements WebViewClassic.TitleBarDelegate {
  private static Method setGLRectViewportMethod = null;
  private final PictureState pictureState;

  static {
    try {
      Method m = WebView.class.getDeclaredMethod("setGLRectViewport");
      m.setAccessible(true);
      setGLRectViewportMethod = m;
    } catch (Exception e) {
    }
  }

  private static Method setEmbeddedTitleBarMethod = null;

  static {
    try {
      Method m = WebView.class.getDeclaredMethod("setEmbeddedTitleBar", View.class);
      m.setAccessible(true);
      setEmbeddedTitleBarMethod = m;
    } catch (Exception e) {
    }
  }

  public TitleBarWebView(Context context, WebViewTab host) {
    super(context, host);
    this.pictureState = new PictureState();
    setPictureListener(pictureState.listener);
  }

  @Override
  protected final ScrollHandler createLayerFactory() {
    return new TitleBarScrollHandler(this);
  }

  @Override
  protected final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // A new title bar view is created on every attach.
    TitleBarView titleBarView = new TitleBarView(this, getContext());
    if (setEmbeddedTitleBarMethod != null) {
      try {
        setEmbeddedTitleBarMethod.invoke(this, titleBarView);
      } catch (Exception e) {
      }
    }
  }

  @Override
  protected final void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    if (setGLRectViewportMethod != null) {
      try {
        setGLRectViewportMethod.invoke(this);
      } catch (Exception e) {
      }
    }

    PictureState state = this.pictureState;
    int titleHeight = getTitleHeight();
    // Example with title height 100 and lastScrollY 0: a scroll from 0 to 100 sets a restore,
    // while a scroll from 0 to 300 does not and makes 300 the remembered position.
    state.pendingRestore = t <= titleHeight && oldt == state.lastScrollY
        || t == titleHeight && oldt == 0;

    // Remember the scroll position unless a restore to the top is pending.
    if (oldt == state.lastScrollY && !state.pendingRestore) {
      state.lastScrollY = t;
    }
  }

  @Override
  final void onPullReset() {
    super.onPullReset();
    // After a pull reset, the current scroll becomes the remembered position.
    pictureState.lastScrollY = getScrollY();
  }

  @Override
  public final int getTitleHeight() {
    // The title height is spinnerHeight, so it changes whenever the spinner height changes.
    return spinnerHeight;
  }

  @Override
  public final void onSetEmbeddedTitleBar(View view) {
    // ignore
  }
}
