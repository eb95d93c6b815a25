/*
 * WebView base that routes touches through a fast-scroll overlay and a gesture detector, feeds
 * overscroll into the host's pull spinner for pull-to-refresh, and posts scroll events on the
 * EventBus. A touch down records the position and arms the spinner; up or cancel releases it,
 * reloading the tab only when fully pulled and not cancelled. overScrollBy saves the scroll ranges
 * that onOverScrolled then clamps to. It also reaches WebView internals by reflection for text
 * selection and fast scroll, tracks Flash surfaces, and runs script through evaluateJavascript
 * when usable or a javascript: URL otherwise.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.opera.android.browser.webview.SecureJsInterface;
import com.opera.android.custom_views.PullSpinner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * WebView that reports scroll changes, drives the pull spinner and draws a
 * fast-scroll overlay.
 */
@SuppressLint("ViewConstructor")
public abstract class ScrollAwareWebView extends WebView {

  /** Used to limit the amount of attach() in onAttachedToWindow() */
  private boolean attached;
  /**
   * Lets callers skip the EventBus post for the next scroll change; onScrollChanged clears it on
   * every change.
   */
  protected boolean suppressScrollEvent;

  /** Raw touch-down position. */
  int downX, downY;
  protected final WebViewTab host;
  /**
   * getTop() captured at each touch down; events are shifted down by it while the overlay sees
   * them, then shifted back.
   */
  private int scrollOffsetTop;
  /**
   * Set by GestureListener on scroll or fling and sent with each scroll event; nothing in this
   * class clears it.
   */
  boolean scrolled;

  /**
   * Provider object from the reflective getWebViewProvider call on Jelly Bean and later; on Jelly
   * Bean isTextSelecting reads its fields.
   */
  private Object webViewProvider;
  /**
   * Null unless a subclass overrides createLayerFactory; handed to the FastScroller.
   */
  private final ScrollHandler layerFactory;

  /**
   * Receives hit-test messages; handling one marks a long press.
   */
  final Handler hitTestHandler;
  /**
   * When true, dispatchDraw leaves out the fast-scroll thumb.
   */
  boolean skipCustomDraw;
  /**
   * Move events since the last touch down; GestureListener swallows flings that follow fewer than
   * three.
   */
  int moveCount;
  private GestureDetector gestureDetector;
  protected final FastScroller overlayDrawer;

  /**
   * Shared by all instances: whether evaluateJavascript works, probed once.
   */
  private static int sEvaluateMode = JsEvaluateState.UNKNOWN;

  /**
   * Together with auto-hiding bars, lets onSizeChanged extend the fast-scroll track by
   * contentOffset.
   */
  boolean pullEnabled;
  /**
   * Top inset given to the spinner at each touch down and to the fast-scroll track on resize.
   */
  int spinnerHeight;
  /**
   * Scroll ranges from the latest overScrollBy, used by onOverScrolled as upper clamps.
   */
  private final Point overScrollOffset = new Point();
  /**
   * Cleared by GestureListener on a single tap; before Honeycomb a text selection only counts
   * while it is set.
   */
  boolean tapPending = false;
  int contentOffset;
  /**
   * When set, told about every touch event before anything else handles it.
   */
  SaveCallback touchListener;
  
  /**
   * Set by WebViewHitHandler when a hit test arrives; while set, move events are consumed, and an
   * up clears it.
   */
  boolean longPressed = false;
  /**
   * Technique to separate flash tiles from webview. Keep track of native
   * drawing surfaces and their visibility states.
   */
  private final Set<View> flashViews = new HashSet<>();

  public ScrollAwareWebView(Context context, WebViewTab host) {
    super(context);
    this.host = host;
    hitTestHandler = new WebViewHitHandler(this);
    // Called from the constructor, so a subclass override runs before that subclass's own fields
    // are initialized.
    layerFactory = createLayerFactory();
    overlayDrawer = new FastScroller(context, layerFactory);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      // Fetched by reflection because on Jelly Bean the selection flags live on the provider, not
      // on the view.
      webViewProvider = IoUtils.invokeMethod(this, "getWebViewProvider", null, new Object[0]);
    }
    gestureDetector = new GestureDetector(context, new GestureListener(this));
    setLongClickable(true);
    setOnLongClickListener(new ContentLongClickListener(this));
    // Only on Froyo and Gingerbread MR1 is a global focus-change listener added.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO ||
        Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1) {
      getViewTreeObserver().addOnGlobalFocusChangeListener(new WebTextFocusListener(this));
    }
    TaskRunner.initialize();
    // Turns the WebView's internal fast-scroll flag off by reflection; the regular vertical
    // scrollbar is enabled only if that field was set.
    if (IoUtils.setField(this, "mFastScrollEnabled", Boolean.FALSE)) {
      setVerticalScrollBarEnabled(true);
    }
  }

  protected ScrollHandler createLayerFactory() {
    return null;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // prepareView runs once per instance, on the first attach, though the view may be attached
    // again later.
    if (!attached) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        IoUtils.prepareView(this);
      }
      attached = true;
    }
  }

  @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
  @Override
  public void addJavascriptInterface(Object object, String name) {
    // Below Jelly Bean MR1 only SecureJsInterface objects are registered and others are silently
    // dropped; from MR1 on every object is registered.
    boolean suppressWarning = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 &&
        !(object instanceof SecureJsInterface);
    if (!suppressWarning) {
      super.addJavascriptInterface(object, name);
    }
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu) {
    super.onCreateContextMenu(menu);
  }

  @Override
  public boolean onTouchEvent(MotionEvent e) {
    // getAction keeps pointer-index bits, so secondary-pointer events match none of the cases
    // below.
    int action = e.getAction();
    if (touchListener != null) {
      touchListener.onTouch();
    }
    try {
      if (action == MotionEvent.ACTION_DOWN) {
        this.scrollOffsetTop = getTop();
      }
      // The overlay works in coordinates shifted by the view's top; if it claims the event,
      // neither the detector nor the WebView sees it.
      e.offsetLocation(0, this.scrollOffsetTop);
      if (overlayDrawer.onTouchEvent(e)) {
        return true;
      }
    } finally {
      // Runs even on the early return, so the event always leaves with its original coordinates.
      e.offsetLocation(0, -this.scrollOffsetTop);
    }
    boolean gestureHandled = gestureDetector.onTouchEvent(e);
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        moveCount = 0;
        downX = (int) e.getRawX();
        downY = (int) e.getRawY();
        PullSpinner spinner = host.pullSpinner;
        if (spinner != null) {
          // Arms the spinner with the current inset and height before any pull starts.
          spinner.setOffset(spinnerHeight, getHeight());
          spinner.requestState(1);
        }
        break;

      case MotionEvent.ACTION_UP:
      // An up clears the long press and releases the pull, which may reload; a cancel releases
      // without reloading.
      longPressed = false;
        handlePullRelease(false);
        break;

      case MotionEvent.ACTION_MOVE:
        moveCount++;
        // During a long press, moves are consumed before the WebView sees them.
        if (longPressed) {
          return true;
        }
        break;

      case MotionEvent.ACTION_CANCEL:
        handlePullRelease(true);
        break;
    }
    boolean consumed = super.onTouchEvent(e);
    // Below Honeycomb, an up on an unfocused view requests focus after the WebView has handled it.
    if (action == MotionEvent.ACTION_UP &&
        Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB &&
        !isFocused()) {
      requestFocus();
    }
    if (action == MotionEvent.ACTION_UP) {
      if (gestureHandled) {
        host.scrollToTop();
      }
    }
    return consumed;
  }

  /**
   * Ends a pull: a fully pulled spinner on a real release reloads the tab, records a
   * pull-to-refresh entry and hands the spinner to the tab; anything else resets it.
   */
  private void handlePullRelease(boolean cancel) {
    PullSpinner spinner = host.pullSpinner;
    if (spinner != null) {
      if (spinner.isFullyPulled() && !cancel) {
        host.listener.getTab().reload();
        EventBus.dispatchEvent(new EntryPointTapEvent(EntryPoint.PULL_TO_REFRESH));
        spinner.requestState(2);
        spinner.setListener(host.listener.getTab());
      } else {
        spinner.requestState(0);
      }
    }
  }

  @Override
  protected boolean overScrollBy(
      int deltaX,
      int deltaY,
      int scrollX,
      int scrollY,
      int scrollRangeX,
      int scrollRangeY,
      int maxOverScrollX,
      int maxOverScrollY,
      boolean isTouchEvent) {
    // Saved before anything else, so onOverScrolled clamps with this call's ranges whether or not
    // a spinner exists.
    overScrollOffset.x = scrollRangeX;
    overScrollOffset.y = scrollRangeY;

    PullSpinner spinner = host.pullSpinner;
    if (spinner == null) {
      return super.overScrollBy(
          deltaX,
          deltaY,
          scrollX,
          scrollY,
          scrollRangeX,
          scrollRangeY,
          maxOverScrollX,
          maxOverScrollY,
          isTouchEvent);
    }
    // Target vertical position; a negative one lies above the top and is multiplied by density
    // over host.textZoom before the spinner sees it, so with a factor of 2, -30 becomes -60.
    int scrollBy = scrollY + deltaY;
    if (scrollBy < 0) {
      scrollBy *= AndroidUtils.getDensity() / host.textZoom;
    }
    int consumedScroll = spinner.consumeScroll(scrollBy);
    scrollBy -= consumedScroll;
    // deltaY loses whatever part of the target the spinner left over.
    deltaY -= scrollBy;
    // Returns true without scrolling when the spinner took nothing of a nonzero target, or when no
    // delta is left; otherwise the adjusted deltas go to the platform.
    return (scrollBy != 0 && consumedScroll == 0)
        || (deltaX == 0 && deltaY == 0)
        || super.overScrollBy(
            deltaX,
            deltaY,
            scrollX,
            scrollY,
            scrollRangeX,
            scrollRangeY,
            maxOverScrollX,
            maxOverScrollY,
            isTouchEvent);
  }

  @Override
  protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
    // Positions are clamped to the ranges saved in overScrollBy before the platform applies them.
    super.onOverScrolled(
        clampScroll(scrollX, overScrollOffset.x),
        clampScroll(scrollY, overScrollOffset.y),
        clampedX,
        clampedY);
  }

  /**
   * Keeps a position at least 0 and, for a positive limit, at most the limit: (-5, 300) gives 0,
   * (350, 300) gives 300, (350, 0) gives 350.
   */
  private static int clampScroll(int request, int limit) {
    int clampedRequest = Math.max(0, request);
    return limit > 0 ? Math.min(limit, clampedRequest) : clampedRequest;
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    // Negative tops from overscroll count as 0, so bouncing above the top yields no delta.
    t = Math.max(t, 0);
    oldt = Math.max(oldt, 0);
    // The suppress flag covers exactly one change and is cleared even when no event would be
    // posted.
    boolean suppressEvent = this.suppressScrollEvent;
    this.suppressScrollEvent = false;
    int dt = t - oldt;
    if (Math.abs(dt) > 0 && !suppressEvent) {
      int webContentHeight = computeVerticalScrollRange();
      int toolbarHeight = ((TopToolbarController) host.header.getPrivateState()).toolbar.height;
      // Posts whether the top lies within the toolbar height while scrolling up, the delta, the
      // scrolled flag and pull readiness; t 40, oldt 60 and toolbar 56 give dt -20 and the
      // at-limit flag true.
      EventBus.dispatchEvent(
          PooledOptions.obtain(
              isAtLimit(t, toolbarHeight) && dt < 0,
              dt,
              this.scrolled,
              isPullReady(t, webContentHeight, toolbarHeight, contentOffset)));
    }
  }

  /** Redeclared so that the scroll handlers of this package can call it. */
  @Override
  protected int computeVerticalScrollRange() {
    return super.computeVerticalScrollRange();
  }

  /** Redeclared so that the scroll handlers of this package can call it. */
  @Override
  protected int computeVerticalScrollExtent() {
    return super.computeVerticalScrollExtent();
  }

  /**
   * True while the scroll top is within the toolbar height; subclasses may override.
   */
  protected boolean isAtLimit(int t, int toolbarHeight) {
    return t < toolbarHeight;
  }

  /**
   * True once scrolled past the toolbar with more than contentOffset of content left below the
   * top: range 2000, scrollY 1900 and offset 150 leave 100, so false.
   */
  protected boolean isPullReady(
      int scrollY, int webContentHeight, int toolbarHeight, int contentOffset
  ) {
    return (webContentHeight - scrollY) > contentOffset && scrollY > toolbarHeight;
  }

  void onPullReset() {}

  /** Square of 20 px around the last touch-down position. */
  Rect downRect() {
    return new Rect(downX - 10, downY - 10, downX + 10, downY + 10);
  }

  /**
   * Reads WebView's private mWebTextView from the host's WebView and calls the named no-argument
   * TextView method on it; any failure, such as a missing field or method, yields null.
   */
  Object callTextViewMethod(String methodName) {
    Object result = null;
    try {
      Field mWebTextView = android.webkit.WebView.class.getDeclaredField("mWebTextView");
      mWebTextView.setAccessible(true);
      Object webtextview = mWebTextView.get(host.webView);
      Method m = TextView.class.getMethod(methodName);
      result = m.invoke(webtextview);
    } catch (Exception exception) {
    }
    return result;
  }

  /**
   * Reads the selection flags by reflection, from this view up to Ice Cream Sandwich MR1 and from
   * the provider on Jelly Bean, each defaulting to false; every other version reports false.
   */
  final boolean isTextSelecting() {
    boolean selectingText = false, selectionStarted = false;
    switch (Build.VERSION.SDK_INT) {
      case Build.VERSION_CODES.FROYO:
      case Build.VERSION_CODES.GINGERBREAD:
      case Build.VERSION_CODES.GINGERBREAD_MR1:
        selectingText = (Boolean) IoUtils.readField(this, "mSelectingText", Boolean.valueOf(false));
        selectionStarted = (Boolean) IoUtils.readField(this, "mSelectionStarted", Boolean.valueOf(false));
        // Before Honeycomb a selection only counts while tapPending is still set.
        return (selectingText || selectionStarted) && tapPending;
      case Build.VERSION_CODES.HONEYCOMB:
      case Build.VERSION_CODES.HONEYCOMB_MR1:
      case Build.VERSION_CODES.HONEYCOMB_MR2:
      case Build.VERSION_CODES.ICE_CREAM_SANDWICH:
      case Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1:
        selectingText = (Boolean) IoUtils.readField(this, "mSelectingText", Boolean.valueOf(false));
        selectionStarted = (Boolean) IoUtils.readField(this, "mSelectionStarted", Boolean.valueOf(false));
        return selectionStarted || selectingText;
      case Build.VERSION_CODES.JELLY_BEAN:
        selectingText = (Boolean) IoUtils.readField(webViewProvider, "mSelectingText", Boolean.valueOf(false));
        selectionStarted = (Boolean) IoUtils.readField(webViewProvider, "mSelectionStarted", Boolean.valueOf(false));
        return selectionStarted || selectingText;
      default:
        return false;
    }
  }

  /**
   * Ends a selection by synthetic input: below Honeycomb a tap at the top right corner, otherwise
   * a back key press sent through the context, which must then be an Activity.
   */
  public final void clearSelection() {
    MotionEvent e;
    KeyEvent e1, e2;
    if (isTextSelecting()) {
      switch (Build.VERSION.SDK_INT) {
        case Build.VERSION_CODES.FROYO:
        case Build.VERSION_CODES.GINGERBREAD:
        case Build.VERSION_CODES.GINGERBREAD_MR1:
          e =
              MotionEvent.obtain(
                  SystemClock.uptimeMillis(),
                  SystemClock.uptimeMillis(),
                  MotionEvent.ACTION_DOWN,
                  getWidth(),
                  0,
                  0);
          dispatchTouchEvent(e);
          // Each obtained event goes back to the pool right after dispatch.
          e.recycle();
          e =
              MotionEvent.obtain(
                  SystemClock.uptimeMillis(),
                  SystemClock.uptimeMillis(),
                  MotionEvent.ACTION_UP,
                  getWidth(),
                  0,
                  0);
          dispatchTouchEvent(e);
          e.recycle();
          break;
        default:
          e1 =
              new KeyEvent(
                  SystemClock.uptimeMillis(),
                  SystemClock.uptimeMillis(),
                  KeyEvent.ACTION_DOWN,
                  KeyEvent.KEYCODE_BACK,
                  0);
          ((Activity) getContext()).dispatchKeyEvent(e1);
          e2 =
              new KeyEvent(
                  SystemClock.uptimeMillis(),
                  SystemClock.uptimeMillis(),
                  KeyEvent.ACTION_UP,
                  KeyEvent.KEYCODE_BACK,
                  0);
          ((Activity) getContext()).dispatchKeyEvent(e2);
          break;
      }
    }
  }

  @Override
  protected void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // A configuration change ends any text selection.
    clearSelection();
  }

  @Override
  public void addView(View paramView) {
    // Surfaces of the named Flash paint class are kept off the top of the window and tracked so
    // setVisibility can reach them.
    if (paramView.getClass().getName().equals("com.adobe.flashplayer.FlashPaintSurface")) {
      if (paramView instanceof SurfaceView) {
        ((SurfaceView) paramView).setZOrderOnTop(false);
      }
      flashViews.add(paramView);
    }
    super.addView(paramView);
  }

  @Override
  public void removeView(View view) {
    if (flashViews.contains(view)) {
      flashViews.remove(view);
    }
    super.removeView(view);
  }

  @Override
  public void removeAllViews() {
    flashViews.clear();
    super.removeAllViews();
  }

  // Method to set visibility of all flash ContentViews.
  @Override
  public void setVisibility(int visibility) {
    // Tracked Flash surfaces take the new visibility before the view itself does.
    for (View flashTile : flashViews) {
      flashTile.setVisibility(visibility);
    }
    super.setVisibility(visibility);
  }

  /**
   * No-op hooks that subclasses may override.
   */
  public void onPullOffset(int offset) {}

  public void onOverScrollChanged(boolean pulling, int offset, int scaledTouchSlop) {}

  public void onScrollPosition(int pos) {}

  /**
   * Resets the spinner whenever pull state changes, whatever the arguments.
   */
  public void onPullStateChanged(boolean fading, int alpha) {
    PullSpinner spinner = host.pullSpinner;
    if (spinner != null) {
      spinner.requestState(0);
    }
  }

  public void onMaxScrollChanged(int max) {}

  public void setSpinnerHeight(int spinnerHeight) {
    this.spinnerHeight = spinnerHeight;
  }

  @Override
  @HiddenApiOverride
  protected void onDrawVerticalScrollBar(
      Canvas canvas, Drawable scrollBar, int l, int t, int r, int b) {
    // The regular scrollbar fades as the fast-scroll thumb appears, their alphas summing to 255; a
    // thumb alpha of 200 leaves 55, and at 255 the bar is not drawn.
    int alpha = 255 - overlayDrawer.getAlpha();
    if (alpha > 0) {
      scrollBar.setAlpha(alpha);
      scrollBar.setBounds(l, t, r, b);
      scrollBar.draw(canvas);
    }
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    if (!skipCustomDraw) {
      drawOverlay(canvas);
    }
  }

  /**
   * Draws the thumb for the overlay's current direction, or nothing when direction is -1.
   */
  protected void drawOverlay(Canvas canvas) {
    FastScroller fastScroller = overlayDrawer;
    int l = getScrollX();
    // Bounds are shifted by the scroll position and by minus the view's top, undoing the shift
    // onTouchEvent gives the overlay's events.
    int t = getScrollY() - getTop();
    Drawable thumb =
        fastScroller.direction == -1
            ? null
            : fastScroller.drawables[fastScroller.direction];
    if (thumb != null) {
      fastScroller.getThumbBounds(fastScroller.contentRect);
      fastScroller.contentRect.offset(l, t);
      thumb.setBounds(fastScroller.contentRect);
      thumb.setAlpha(fastScroller.getAlpha());
      thumb.draw(canvas);
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int ow, int oh) {
    super.onSizeChanged(w, h, ow, oh);
    int offset = 0;
    if (AppSettings.getSettings().getBarMode() != BarMode.FIXED &&
        AppSettings.getSettings().isAutoHideEnabled() &&
        pullEnabled) {
      offset = contentOffset;
    }
    // The track runs from spinnerHeight to the view's bottom in parent coordinates, plus
    // contentOffset when bars auto-hide and pull is enabled; top 56, height 800 and offset 0 give
    // 856.
    overlayDrawer.setTrackBounds(spinnerHeight, w, offset + (getTop() + h));
  }

  /**
   * Probes once per process on KitKat and later and caches the outcome in sEvaluateMode; earlier
   * versions always get false.
   */
  private boolean canEvaluateJavascript() {
    MainThread.init();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      if (sEvaluateMode == JsEvaluateState.UNKNOWN) {
        // The probe goes through super because this class's own evaluateJavascript throws.
        try {
          // Probe once with an empty script; an IllegalStateException marks
          // evaluateJavascript as unusable.
          ScrollAwareWebView.super.evaluateJavascript("", null);
          sEvaluateMode = JsEvaluateState.SUPPORTED;
        } catch (IllegalStateException e) {
          sEvaluateMode = JsEvaluateState.UNSUPPORTED;
        }
      }
      return sEvaluateMode == JsEvaluateState.SUPPORTED;
    }
    return false;
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  public final boolean tryEvaluateJavascript(String javascript) {
    boolean canEvaluate = canEvaluateJavascript();
    if (canEvaluate) {
      // Calls WebView's own method directly; any script result is discarded.
      super.evaluateJavascript(javascript, null);
    }
    return canEvaluate;
  }

  public final void runJavascript(String script) {
    // Falls back to a javascript: URL when evaluateJavascript can't be used.
    if (!tryEvaluateJavascript(script)) {
      loadUrl("javascript:" + script);
    }
  }

  @Override
  public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
    // Blocks direct calls so every script goes through the probe in tryEvaluateJavascript.
    throw new UnsupportedOperationException(
        "Don't call evaluateJavascript directly, use tryEvaluateJavascript");
  }
}
