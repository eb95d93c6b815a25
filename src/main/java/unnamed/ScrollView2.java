/*
 * Connects a natively rendered page engine to an Android view. It keeps the viewport state (scroll
 * position, content scale and an optional animation target), clamps and animates that state, and
 * pushes changes to native code through applyViewport. Engine callbacks arrive through the
 * ObmlViewCallbacks methods and are forwarded to the BrowserCallbacks host, the EventBus or
 * dialogs. Touch, resize and focus events from the view side are turned into new viewport states.
 * Static fields are shared by all instances: the active instance, the main-thread Handler, the
 * inline editor and the scrollbar timing, so init and setEditor must run before any instance draws
 * or edits.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.webkit.URLUtil;

import com.opera.android.custom_views.PullSpinner;

import java.io.File;

public class ScrollView2
   extends BrowserView
   implements ObmlViewCallbacks
{
   /**
    * Only the host and privacy mode are stored here; nativeHandle stays 0 until updateNativeHandle
    * runs.
    */
   public ScrollView2(ViewHost viewHost, PrivacyMode accessMode)
   {
      this.viewHost = viewHost;
      this.accessMode = accessMode;
   }

   public final void updateNativeHandle()
   {
      // The long that f returns for the current privacy mode is kept in nativeHandle, and a new
      // call replaces the old value.
      this.nativeHandle = f(this.accessMode == PrivacyMode.Private);
   }

   /**
    * Must run once before any instance is used. It creates the main-thread Handler used by
    * postUpdate, postRefresh, postUpdateDelayed and scheduleScroll, and it loads the scrollbar
    * timing that updateScrollbars reads.
    */
   public static void init(Context ctx)
   {
      mainHandler = new Handler(ctx.getMainLooper());
      TileCache.scheduleCleanup();

      // The highlight color is read from the platform TextAppearance style; when the theme lacks
      // the attribute, 0 is passed on.
      TypedArray ta = new ContextThemeWrapper(ctx, android.R.style.TextAppearance).getTheme().obtainStyledAttributes(new int[] {
         android.R.attr.textColorHighlight
      });
      int highlight = (ta.getIndexCount() > 0) ? ta.getColor(ta.getIndex(0), 0) : 0;
      ta.recycle();
      j(highlight);

      ta = ctx.obtainStyledAttributes(ResourceIds.View);
      // Both timings fall back to the platform ViewConfiguration values when the styled attributes
      // are absent.
      scrollFadeDuration = ta.getInt(42, ViewConfiguration.getScrollBarFadeDuration());
      scrollDefaultDelay = ta.getInt(43, ViewConfiguration.getScrollDefaultDelay());
      ta.recycle();

      Resources res = ctx.getResources();
      o(res.getDimensionPixelSize(2131362033), res.getDimensionPixelSize(2131362034));
   }

   static void setEditor(InlineEditor inlineEdit)
   {
      // The editor is shared by all instances. layoutEditor, showEditor, hideEditor and
      // onTouchStart dereference it without a null check, so it must be set before any of them
      // runs.
      editor = inlineEdit;
   }

   // Renders the drawable into an ARGB pixel array, or returns null if no bitmap could be obtained.
   private static int[] renderPixels(Drawable drawable, int width, int height)
   {
      // Stays null when BitmapRef cannot supply a bitmap, and that null is returned to the caller
      // unchanged.
      int[] pixels = null;

      BitmapRef ref = BitmapRef.obtainUnerased(width, height, Bitmap.Config.ARGB_8888, "browser");
      if (ref != null)
      {
         Canvas canvas = new Canvas(ref.bitmap);
         drawable.setBounds(0, 0, width, height);
         drawable.draw(canvas);

         pixels = new int[width * height];
         // The pixels are copied in row-major order with a stride of width, so the array holds
         // width*height entries.
         ref.bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

         // The bitmap goes back to BitmapRef once its pixels are copied; only the int array
         // outlives this call.
         ref.release();
      }

      return pixels;
   }

   /**
    * Passes the new size to p. Then, when the context has a controller, it renders the two
    * drawables of its scroller and hands both pixel arrays to native code.
    */
   static void applyLayout(RenderContext context, int width, int height)
   {
      p(width, height);

      GestureController controller = context.controller;
      if (controller != null)
      {
         Drawable[] drawables = controller.edgeEffect.drawables;
         try
         {
            // Both images use the intrinsic size of the first drawable, so the second drawable is
            // drawn into the same box. If the array holds fewer than two drawables, or any other
            // Throwable occurs in this block, it is swallowed and native code receives no images.
            int width_e = drawables[0].getIntrinsicWidth();
            int height_e = drawables[0].getIntrinsicHeight();
            int[] up = renderPixels(drawables[0], width_e, height_e);
            int[] down = renderPixels(drawables[1], width_e, height_e);
            a(up, down, width_e, height_e);
         }
         catch (Throwable t) {}
      }
   }

   static ScrollHost getEmptyMarker()
   {
      return emptyMarker;
   }

   /**
    * Positions and sizes the shared EditText over the focused span at the given scale, relative to
    * the current scroll. When the editor is inactive, the span is dropped so that later calls do
    * nothing.
    */
   final void layoutEditor(int scale)
   {
      if (!editor.isActive())
      {
         focusedSpan = null;
      }
      else if (focusedSpan != null)
      {
         int left = toViewX(focusedSpan.x, focusedSpan.y, scale);
         int top = scaleCoordinate(focusedSpan.y, scale);
         // The width is measured with toViewX at both edges of the span, because that conversion
         // also takes y, instead of scaling the span width directly.
         int spanWidth = toViewX(focusedSpan.x + focusedSpan.width, focusedSpan.y, scale) - left;
         // The width is at least the larger of the dimension resource and the room left to the
         // right edge of the view, and never more than the span. Example: a span 300 wide starting
         // 600 into a 720 view with a minimum of 200 gives max(200, 120) = 200, then min(200, 300)
         // = 200.
         int width = Math.min(Math.max(getDimensionPx(2131362031), viewWidth - (left - scrollX)), spanWidth);
         int height = scaleCoordinate(focusedSpan.y + focusedSpan.height, scale) - top;
         InlineEditor edit = editor;
         int leftMargin = left - scrollX;
         int topMargin = top - scrollY;
         int fontSize = focusedSpan.getFontSize(height);
         // The params are fetched and their start/end margins cleared only on the first layout.
         // Later calls reuse the cached object, so leftMargin and topMargin are the margins that
         // take effect.
         if (edit.layoutParams == null)
         {
            edit.layoutParams = (ViewGroup.MarginLayoutParams) edit.editText.getLayoutParams();
            AndroidUtils.clearMarginStart(edit.layoutParams);
            AndroidUtils.clearMarginEnd(edit.layoutParams);
         }
         edit.layoutParams.width = width;
         edit.layoutParams.height = height;
         edit.layoutParams.leftMargin = leftMargin;
         edit.layoutParams.topMargin = topMargin;
         edit.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
         edit.editText.requestLayout();
      }
   }

   /**
    * Invoked with the field's old and current values and its paint. It records the focused span,
    * styles the shared EditText from the paint, shows it with the cursor at the end of the text,
    * opens the keyboard and makes this instance the editor's listener.
    */
   @ClassRetention
   public void showEditor(String oldValue, String value, boolean showCancel, boolean singleLine, boolean returnKeyOk, int selection, int cursorPos, int x, int y, Paint paint)
   {
      // Replaces any earlier span; layoutEditor and computeFitScale read this one to place and
      // size the editor.
      focusedSpan = new FocusedSpan(paint, selection, cursorPos, x, y);
      InlineEditor edit = editor;
      int styleFlags = singleLine ? 128 : 0;
      int multiLineFlag = showCancel ? 131072 : 0;
      edit.editText.setTypeface(paint.getTypeface());
      edit.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, paint.getTextSize());
      edit.editText.setTextScaleX(paint.getTextScaleX());
      edit.editText.setPaintFlags(paint.getFlags());
      // showCancel selects a top-aligned field with a vertical scrollbar (set below); otherwise
      // the text is centered vertically.
      edit.editText.setGravity(showCancel ? Gravity.TOP : Gravity.CENTER_VERTICAL);
      // returnKeyOk chooses the Go action here and is also stored in submitOnDone below.
      edit.editText.setImeOptions(returnKeyOk ? EditorInfo.IME_ACTION_GO : EditorInfo.IME_ACTION_DONE);
      // The input type combines the text class with flags chosen by singleLine and showCancel.
      edit.editText.setInputType(multiLineFlag | (styleFlags | 1));
      edit.editText.setTag(value);
      edit.editText.setVisibility(View.VISIBLE);
      edit.editText.setText(value);
      edit.editText.setSelection(edit.editText.getText().length());
      edit.editText.setVerticalScrollBarEnabled(showCancel);
      edit.editText.requestFocus();
      // A hide posted by an earlier session is cancelled, so it cannot close the editor that has
      // just been shown.
      edit.editText.removeCallbacks(edit.hideRunnable);
      ViewUtils.showKeyboard(edit.editText);
      // The listener is assigned first, so the submitEdit call below goes to this instance's
      // native submitEdit with an empty value and commit false.
      edit.listener = this;
      edit.originalText = oldValue;
      edit.submitOnDone = returnKeyOk;
      edit.listener.submitEdit(oldValue, "", false);
      surface.requestUpdate();
   }

   /**
    * finish runs only when the editor is active, but the span is cleared in every case, so
    * layoutEditor stops positioning.
    */
   protected final void hideEditor()
   {
      if (editor.isActive())
      {
         editor.finish(EditAction.CANCEL);
      }
      focusedSpan = null;
   }

   /**
    * Only one choice dialog exists at a time: the current one is dismissed before
    * ChoiceDialog.current is replaced. The DecodeCallback carries this view, the positive
    * response, the icons and the multiselect flag for handling the answer.
    */
   @ClassRetention
   private void showChoiceDialog(String positiveResponse, String[] items, byte[][] icons, boolean closable, boolean multiselect, int[] selected)
   {
      Context ctx = surface.getView().getContext();
      DecodeCallback callback = new DecodeCallback(this, positiveResponse, icons, multiselect);
      ChoiceDialog.dismissDialog();
      ChoiceDialog.current = new ChoiceDialog(ctx, items, closable, selected, callback);
      ChoiceDialog.current.dialog.show();
   }

   @ClassRetention
   private void openFileChooser(String array_ref)
   {
      // The chooser is opened with an empty list of accepted types; array_ref is kept by the
      // UriCallback built here.
      browserHost.openFileChooser(FileChooserCallback.EMPTY_STRINGS, false, new UriCallback(this, array_ref));
   }

   /**
    * Moves this instance into or out of the active slot. Activating sizes the viewport from the
    * surface view and pushes it to native code. Deactivating clears activeInstance and closes the
    * editor. Both paths end by possibly posting a deferred refresh.
    */
   protected final void setActive(boolean active)
   {
      am();

      if (active)
      {
         // activeInstance is set first, because postUpdate, refreshSurface and the focus callbacks
         // route to it.
         activeInstance = this;
         int width = surface.getView().getWidth();
         int height = surface.getView().getHeight();

         // The scale is clamped before onSizeChanged stores the new size, so the floor used is the
         // previous viewWidth. With an unchanged width, the content then spans exactly the view
         // unless minScale asks for more.
         contentScale = clampScale(width);
         onSizeChanged(width, height);
         aA();
         applyViewport();
         // Scrollbar state reaches native code only while rendering is not suspended; setSuspended
         // sends it when rendering resumes.
         if (!suspended)
         {
            updateScrollbars();
         }
         g(true);
      }
      else
      {
         g(false);
         az();
         activeInstance = null;
         hideEditor();
      }

      // Runs on both branches, but it posts only when a layout is pending and the view has a
      // surface and a non-zero size.
      flushPendingLayout();
   }

   /**
    * pendingBrowserLayout is set by restoreHistory. It is cleared here or by showMessage,
    * showSpinner and setProgress. new Handler() binds to the looper of the calling thread, so this
    * must run on a looper thread.
    */
   private void flushPendingLayout()
   {
      if (pendingBrowserLayout && surface != null && viewWidth > 0 && viewHeight > 0)
      {
         new Handler().post(new RefreshImageTask(this));
         pendingBrowserLayout = false;
      }
   }

   @ClassRetention
   private void scrollAndZoomTo(final int scrollY, final int width, final int height, final int windowHeight, final int x, final int y)
   {
      // The zoom is limited so the region's horizontal extent fits viewWidth and y fits the height
      // below the toolbar offset (scrollHelper.currentState), then clamped. The document width is
      // multiplied before dividing to keep integer precision. Example: document width 1000, width
      // 720 and a 200-wide region give 3600.
      if (width > 0)
      {
         // b receives scratchBounds, and only entries 0 and 1 are then read, as the horizontal
         // extent of the region.
         b(height, windowHeight, x, y, scratchBounds);
         final int min_x = scratchBounds[0];
         final int max_x = scratchBounds[1];
         // aC() supplies the upper bound, which the two fit limits below can only lower.
         int scale = aC();
         int windowWidth = viewWidth;
         int windowHeight2 = viewHeight - scrollHelper.currentState;
         if (max_x > min_x)
         {
            scale = Math.min(getContentWidth() * windowWidth / (max_x - min_x), scale);
         }
         scale = clampScale(y > 0 ? Math.min(getContentWidth() * windowHeight2 / y, scale) : scale);
         int left = toViewX(min_x, windowHeight, scale);
         int right = toViewX(max_x, windowHeight, scale);
         // A region wider than the view is centered on the span from height to height+x, but kept
         // between its left edge and its right edge minus the view width. A narrower region is
         // itself centered. Example: left 100, right 500 in a 720 view gives (100+500-720)/2 =
         // -60, which setViewportState then clamps to 0.
         int newScrollX = (right - left > windowWidth) ? Math.max(Math.min(right - windowWidth, (toViewX(height, windowHeight, scale) + toViewX(height + x, windowHeight, scale) - windowWidth) / 2), left) : (left + right - windowWidth) / 2;

         int top = r(windowHeight, scale);
         // The region is centered in the visible height, but scrollY never goes past its top, so a
         // region taller than the view shows its top.
         int newScrollY = Math.min((r(windowHeight + y, scale) + top - windowHeight2) / 2, top);

         setViewportState(scale, newScrollX, newScrollY, true);
      }
      // FindMatch is dispatched even when width is 0 and the viewport is left alone.
      EventBus.dispatchEvent(new FindMatch(scrollY, width));
   }

   @ClassRetention
   private void scrollToCenter(int scale, int regionCenterX, int regionCenterY)
   {
      // The given point is placed at the middle of the view. currentState is added because
      // setViewportState subtracts it again.
      setViewportState(scale, regionCenterX - viewWidth / 2, regionCenterY - viewHeight / 2 + scrollHelper.currentState, true);
   }

   private boolean canScrollHorizontally()
   {
      // True when the content scale is above the smallest allowed scale, so the content is wider
      // than the view.
      return clampScale(viewWidth) < contentScale;
   }

   /**
    * Scale values are the content width in view pixels at the current zoom, as getMaxScrollX
    * shows. The result is capped at maxScale and at ten times the document width, and is never
    * below minScale.
    * viewWidth overrides every other limit, so content always at least fills the view width.
    * Example: with viewWidth 720, a document width of 980 and no maxScale, the range is 720 to
    * 9800.
    */
   public final int clampScale(int scale)
   {
      int minWidth = viewWidth;
      // The upper cap is applied before minScale and viewWidth, so when minScale exceeds the cap,
      // minScale wins. With the default limits only the ten-times cap and the view-width floor
      // remain.
      int maxScaled = Math.min(maxScale, getContentWidth() * 1000 / 100);
      return Math.max(minWidth, Math.max(minScale, Math.min(maxScaled, scale)));
   }

   /**
    * Zooms out to the smallest allowed scale and keeps the document row at the vertical middle of
    * the view in the same place. scrollX is passed unchanged and clamped by setViewportState.
    */
   private void recenterOnContent()
   {
      final int scale = clampScale(viewWidth);
      int halfWidth = viewWidth;
      int halfHeight = viewHeight / 2;
      // The middle row, scrollY + halfHeight, is turned into a document Y at the current scale,
      // then back into a view Y at the new scale.
      int scalePx = scaleCoordinate(toContentY(scrollY + halfHeight, contentScale), scale);
      setViewportState(scale, scrollX, scalePx - halfHeight, true);
   }

   /**
    * Central entry for moving the viewport: it clamps scale and scroll, then either jumps to the
    * result or starts an animation toward it. Calls are dropped without a surface or while
    * recalculateLayout is running.
    */
   @Override
   @ClassRetention
   public void setViewportState(int oldScale, int newScrollX, int newScrollY, boolean animate)
   {
      if (surface != null && !layoutInProgress)
      {
         // Callers pass Y including the toolbar offset; it is removed here, and applyViewport
         // adds it back.
         int targetY = newScrollY - this.scrollHelper.currentState;

         // Any earlier animation target is cleared and gestures are cancelled first, so a new move
         // replaces an unfinished one instead of merging with it.
         scrollToTop();
         final int scale = clampScale(oldScale);
         // scrollX is held between scale minus view width and 0. If the content is narrower than
         // the view, the max with 0 wins.
         int scrollX = Math.max(Math.min(newScrollX, scale - viewWidth), 0);
         // scrollY may go as low as -topOffset and as high as the limit that computeScrollLimit
         // gives for the new scale.
         int scrollY = Math.max(Math.min(targetY, computeScrollLimit(scale)), -topOffset);

         if (animate)
         {
            this.animStartX = this.scrollX;
            this.animStartY = this.scrollY;
            this.animStartScale = this.contentScale;
            // The start time is set 15 ms back, so the first stepAnimation already has t above 0
            // instead of redrawing the start frame.
            this.animStartTime = AnimationUtils.currentAnimationTimeMillis() - 15L;

            // Integer division runs before the multiplication by 300. Example: scales 1440 and 720
            // on a 720 view give 1440/720 = 2, so 600.
            float duration_scale = Math.max(this.animStartScale, scale) / viewWidth * 300.0F;

            // diffX and diffY measure how far the view center moves as a fraction of the scale
            // before and after, weighted by duration_scale. diffS adds 50 per unit of scale ratio
            // above 1.
            float diffX = ((scrollX + viewWidth * 0.5F) / scale - (this.animStartX + viewWidth * 0.5F) / this.animStartScale) * duration_scale;
            float diffY = ((scrollY + viewHeight * 0.5F) / scale - (this.animStartY + viewHeight * 0.5F) / this.animStartScale) * duration_scale;
            float diffS = ((this.animStartScale > scale ? (float)this.animStartScale / scale : (float)scale / this.animStartScale) - 1.0F) * 50.0F;
            // The duration in ms is the Euclidean length of the three terms, capped at 200.
            // Example: a pure 2x zoom with the center unchanged gives diffS = (2-1)*50 = 50, so 50
            // ms.
            this.animDuration = Math.min((float)Math.sqrt(diffS * diffS + (diffX * diffX + diffY * diffY)), 200.0F);

            // The current state is kept, and the clamped target goes into anchorX, anchorY and
            // pendingScale, which stepAnimation interpolates toward.
            setScrollState(this.scrollX, this.scrollY, this.contentScale, scrollX, scrollY, scale, false, false);
            stepAnimation();
         }
         else
         {
            // A jump passes a zero target, which the rest of the class reads as no animation
            // pending.
            setScrollState(scrollX, scrollY, scale, 0, 0, 0, false, false);
         }
      }
   }

   /**
    * Advances the animation one frame using the time elapsed since animStartTime. The view's left
    * and right edges are interpolated as document fractions (position divided by scale), and the
    * scale is the view width over the interpolated span, so both edges move linearly through the
    * document.
    */
   final void stepAnimation()
   {
      float scaleFrom = (float)this.animStartX / this.animStartScale;
      float scaleY1 = (float)this.animStartY / this.animStartScale;
      float scaleTo = (float)this.anchorX / this.pendingScale;
      float scaleY2 = (float)this.anchorY / this.pendingScale;
      float scaleWidth1 = (float)(this.animStartX + this.viewWidth) / this.animStartScale;
      float scaleWidth2 = (float)(this.anchorX + this.viewWidth) / this.pendingScale;

      float t = (AnimationUtils.currentAnimationTimeMillis() - this.animStartTime) / this.animDuration;
      // At or past the end, the target becomes the state, and animStartScale and the target fields
      // are zeroed, which ends the animation.
      if (t >= 1.0F)
      {
         this.animStartScale = 0;
         setScrollState(this.anchorX, this.anchorY, this.pendingScale, 0, 0, 0, false, false);
         return;
      }

      float scale = scaleFrom + (scaleTo - scaleFrom) * t;
      // Example: start fractions 0 and 1 at scale 720, target fractions 0.25 and 0.75. At t 0.5
      // the edges are at 0.125 and 0.875, so the scale is 720/0.75 = 960 and scrollX is 0.125*960
      // = 120.
      int scaleInt = Math.round(this.viewWidth / ((scaleWidth2 - scaleWidth1) * t + scaleWidth1 - scale));

      int newScrollX = Math.round(scale * scaleInt);
      int newScrollY = Math.round(scaleInt * (scaleY1 + (scaleY2 - scaleY1) * t));

      // The target is passed again so it survives this step. renderIfUnchanged is true, so a frame
      // is still requested when rounding leaves the state as it was.
      setScrollState(newScrollX, newScrollY, scaleInt, this.anchorX, this.anchorY, this.pendingScale, false, true);
   }

   /**
    * Picks a scale for editing so the focused field's font reaches the dimension resource size.
    * The font is measured at scale viewWidth, and the result never zooms out relative to the
    * current scale before clamping. Requires a non-null focusedSpan. Example: minimum 16 px, font
    * 8 px, current ratio 1, gives ratio 2 and clampScale(2*scale).
    */
   final int computeFitScale(int scale)
   {
      int scaleTop = scaleCoordinate(this.focusedSpan.y, this.viewWidth);
      int height = scaleCoordinate(this.focusedSpan.y + this.focusedSpan.height, this.viewWidth) - scaleTop;
      int maxFontSize = this.focusedSpan.getFontSize(height);

      float ratio = (float)getDimensionPx(2131362030) / maxFontSize;
      float currentRatio = (float)contentScale / scale;
      float bestRatio = Math.max(ratio, currentRatio);
      float diffRatio = bestRatio / currentRatio;
      // keep the current zoom when the change would be within 10%
      if (0.9F < diffRatio && diffRatio < 1.1F)
      {
         bestRatio = currentRatio;
      }

      return clampScale((int)(bestRatio * scale));
   }

   /**
    * Computes the scrollbar alpha from the time since lastTouchTime: 255 during
    * scrollDefaultDelay, then a linear fade to 0 over scrollFadeDuration. Example: delay 300, fade
    * 250 and 425 ms elapsed give (550-425)*255/250 = 127.
    */
   private void updateScrollbars()
   {
      int supplierX = -1;
      final long time = SystemClock.uptimeMillis() - lastTouchTime;
      int alpha;
      if (time < scrollDefaultDelay)
      {
         alpha = 255;
      }
      else if (time >= scrollDefaultDelay + scrollFadeDuration)
      {
         alpha = 0;
      }
      else
      {
         // During the fade another frame is requested, so the next frame sends a lower alpha.
         requestRender();
         alpha = (int)(scrollDefaultDelay + scrollFadeDuration - time) * 255 / scrollFadeDuration;
      }

      GestureController controller = getGestureController();
      FastScroller scroller = (controller != null) ? controller.edgeEffect : null;
      // A direction of -1 means the scroller reports no thumb. The thumb position is then sent as
      // -1, -1 and its alpha as 0 when there is no scroller.
      int direction = (scroller != null) ? scroller.direction : -1;
      int scrollLeft;
      if (direction != -1)
      {
         scroller.getThumbBounds(tmpRect);
         scrollLeft = tmpRect.left;
         supplierX = tmpRect.top;
      }
      else
      {
         scrollLeft = -1;
      }

      a(scrollX, scrollY, viewWidth, viewHeight, getContentWidth(), contentScale, scrollHelper.currentState, topOffset, scrollTopPadding, alpha, direction, scrollLeft, supplierX, (scroller != null) ? scroller.getAlpha() : 0);
   }

   public final int getMinScrollY()
   {
      // The same lower bound that setViewportState, onSizeChanged and onContentSizeChanged use for
      // scrollY.
      return -topOffset;
   }

   final int getTopOffset()
   {
      return topOffset;
   }

   final int getScrollTopPadding()
   {
      return scrollTopPadding;
   }

   /**
    * Largest allowed scrollY for a scale. topOffset is subtracted and then added back, so it
    * cancels out: the result is the scaled content height minus the view height, plus bottomInset
    * in some cases. Example: content 3000, view 1200, offset 100 gives 3000-1100-100 = 1800. Empty
    * content gives -viewHeight, or -viewHeight+bottomInset in the bottom layout.
    */
   private int computeScrollLimit(int scale)
   {
      int contentHeight = getContentHeight();
      int desiredScroll = contentHeight <= 0 || scale <= 0 ? 0 : scaleCoordinate(contentHeight, scale);
      desiredScroll -= viewHeight - topOffset;
      // In the bottom app layout the inset is added only when the partial limit is below
      // bottomInset or the keyboard is showing.
      if (AppSettings.getSettings().getAppLayout() == TripleOptionConstants.BOTTOM && (desiredScroll < bottomInset || keyboardVisible))
      {
         desiredScroll += bottomInset;
      }
      desiredScroll += -topOffset;
      return desiredScroll;
   }

   private int scaleCoordinate(int coord, int scale)
   {
      // Negative coordinates pass through unscaled; only non-negative ones go through r with the
      // scale.
      return coord >= 0 ? r(coord, scale) : coord;
   }

   /**
    * A touch closes any open editor and always drops the focused span. The f(x, y, contentScale)
    * call is made only when aD() returns false.
    */
   public final void onTouchStart(final int x, final int y)
   {
      if (editor.isActive())
      {
         hideEditor();
      }
      focusedSpan = null;
      if (!aD())
      {
         f(x, y, contentScale);
      }
   }

   public final void onDoubleTap(int x, int y)
   {
      int docX = toContentX(x, y, contentScale);
      int docY = toContentY(y, contentScale);
      // A 1x1 box at the tap is passed to getBlockBounds. scratchBounds then holds left, top,
      // right and bottom, and a zero width takes the no-block branch.
      getBlockBounds(docX, docY, 1, 1, scratchBounds);

      int left = scratchBounds[0];
      int right = scratchBounds[2];
      if (left != right)
      {
         int top = scratchBounds[1];
         int bottom = scratchBounds[3];
         int virtualWidth = viewWidth;
         // The scale fits the block's width to the view, clamped, and never beyond aC(). Example:
         // document width 1000, block 200 to 600 in a 720 view gives 1000*720/400 = 1800 before
         // that limit.
         int adjustedScale = Math.min(clampScale(getContentWidth() * virtualWidth / (right - left)), aC());
         int newLeft = toViewX(left, top, adjustedScale);
         int newRight = toViewX(right, top, adjustedScale);
         int newTop = scaleCoordinate(top, adjustedScale);
         int newBottom = scaleCoordinate(bottom, adjustedScale);
         int centerX = (newLeft + newRight - virtualWidth) / 2;
         int visibleHeight = viewHeight - scrollHelper.currentState;
         int centerY;
         // A block that fits the visible height is centered vertically. A taller one is centered
         // on the tapped row and kept within the block.
         if (newBottom - newTop <= visibleHeight)
         {
            centerY = (newTop + newBottom - visibleHeight) / 2;
         }
         else
         {
            int threshold = scaleCoordinate(docY, adjustedScale);
            centerY = IoUtils.clamp(threshold - visibleHeight / 2, newTop, newBottom - visibleHeight);
         }
         centerX = IoUtils.clamp(centerX, 0, adjustedScale - virtualWidth);
         // currentState is subtracted before the clamp and added back in the setViewportState
         // call, which removes it again.
         centerY = IoUtils.clamp(centerY - scrollHelper.currentState, -topOffset, computeScrollLimit(adjustedScale));

         // A second tap on a block that is already at this zoom, and within a fifth of the view of
         // the target in each direction, zooms back out instead.
         if (adjustedScale == contentScale && canScrollHorizontally() && Math.abs(scrollX - centerX) < virtualWidth / 5 && Math.abs(scrollY - centerY) < visibleHeight / 5)
         {
            recenterOnContent();
         }
         else
         {
            setViewportState(adjustedScale, centerX, centerY + scrollHelper.currentState, true);
         }
      }
      else
      {
         // With no block, zoom to aC() around the tap when that is larger than the current scale;
         // otherwise zoom out only when zoomed in.
         if (aC() > contentScale)
         {
            int minScale = aC();
            setViewportState(minScale, toViewX(docX, docY, minScale) - viewWidth / 2, scaleCoordinate(docY, minScale) - viewHeight / 2, true);
         }
         else if (canScrollHorizontally())
         {
            recenterOnContent();
         }
      }
   }

   /**
    * Handles a new view size and also runs from setActive. It keeps the previously visible
    * document columns in view, clamps the scroll and, while editing, brings the field into view at
    * a readable scale.
    */
   public final void onSizeChanged(int w, int h)
   {
      int previousViewWidth = this.viewWidth;
      int previousViewHeight = this.viewHeight;
      boolean changed = w != previousViewWidth || h != previousViewHeight;

      if (changed)
      {
         this.viewWidth = w;
         this.viewHeight = h;
         // An unfinished animation is completed at once by adopting its target; scrollToTop then
         // clears it, because its numbers were computed for the old size.
         if (pendingScale > 0)
         {
            contentScale = pendingScale;
            scrollX = anchorX;
            scrollY = anchorY;
         }

         scrollToTop();
      }

      // Runs on every call, even when the size is unchanged.
      recalculateLayout();

      if (contentScale > 0 && w > 0 && getContentWidth() > 0 && getContentHeight() > 0)
      {
         boolean handledScroll = false;

         if (previousViewWidth != w)
         {
            int minX1 = toContentX(scrollX, scrollY, contentScale);
            // maxX1 uses the old size, so minX1 to maxX1 is the column range that was visible
            // before the change.
            int maxX1 = toContentX(previousViewWidth + scrollX, previousViewHeight + scrollY, contentScale);
            if (minX1 < maxX1)
            {
               int docTop = toContentY(scrollY, contentScale);
               // Keeps the same document column range visible after a width change. The long
               // product avoids int overflow of w times the document width. Example: document width
               // 1000, w 1080 and a visible span of 500 give a content width of 2160.
               contentScale = clampScale((int)((long)w * getContentWidth() / (maxX1 - minX1)));
               scrollX = toViewX(minX1, docTop, contentScale);
               scrollY = scaleCoordinate(docTop, contentScale);
               EventBus.dispatchEvent(new ViewWidthChangedEvent(scrollY));
            }
         }
         // Clamped against the final contentScale, so shrunken content or a shorter view cannot
         // leave the scroll past the end.
         scrollX = Math.min(scrollX, getMaxScrollX());
         scrollY = Math.max(-topOffset, Math.min(scrollY, getMaxScrollY()));

         // Requires focusedSpan while the editor is active. The fit scale is applied around the
         // field's center, then the scroll is nudged to show the field with padding.
         if (editor.isActive())
         {
            int x = focusedSpan.x;
            int y = focusedSpan.y;
            int width = focusedSpan.width;
            int height = focusedSpan.height;
            int newScale = computeFitScale(viewWidth);
            int newScrollX = scrollX;
            int newScrollY = scrollY;
            if (newScale != contentScale)
            {
               int centerX = width / 2 + x;
               int centerY = height / 2 + y;
               int fitX = toViewX(centerX, y, newScale);
               int fitY = scaleCoordinate(centerY, newScale);
               int scaleX = toViewX(centerX, y, contentScale);
               int scaleY = scaleCoordinate(centerY, contentScale);
               // Shifting the scroll by how far the field's center moves keeps that center at the
               // same spot on screen.
               newScrollX += fitX - scaleX;
               newScrollY += fitY - scaleY;
            }

            int verticalOffset = scrollHelper.currentState;
            int padding = getDimensionPx(2131362032);
            int minX2 = toViewX(x, y, newScale) - padding;
            int minY2 = scaleCoordinate(y, newScale) - padding;
            // minX2 already has the padding subtracted, so maxX2 is the field width plus padding
            // in view pixels.
            int maxX2 = toViewX(focusedSpan.x + focusedSpan.width, focusedSpan.y, newScale) - minX2;
            // maxY2 is the scroll that puts the field's bottom plus padding at two thirds of the
            // visible height.
            int maxY2 = scaleCoordinate(y + height, newScale) - viewHeight * 2 / 3 + verticalOffset + padding;

            int widthLimit = maxX2 * 2 / 3;
            boolean visibleLeft = minX2 >= newScrollX && minX2 < viewWidth + newScrollX;
            boolean visibleLeftSmall = minX2 >= newScrollX && minX2 < viewWidth / 2 + newScrollX;
            // widthLimit is two thirds of that width; visibleWidth checks whether the point two
            // thirds across the field lies on screen.
            boolean visibleWidth = minX2 + widthLimit >= newScrollX && widthLimit + minX2 < viewWidth + newScrollX;

            // scroll to the field's left edge unless enough of it is already visible
            if (!visibleLeft || !visibleLeftSmall && !visibleWidth)
            {
               newScrollX = minX2;
            }

            // The vertical scroll is clamped between minY2 and maxY2 in whichever order they fall,
            // in offset space, and the offset is then removed.
            newScrollY = Math.min(Math.max(newScrollY + verticalOffset, Math.min(minY2, maxY2)), Math.max(minY2, maxY2)) - verticalOffset;

            // Compares against the animation target when one is pending, so a move already running
            // toward the same state is not restarted.
            boolean same = newScale == (pendingScale != 0? pendingScale : contentScale) && newScrollX == (pendingScale != 0? anchorX : scrollX) && newScrollY == (pendingScale != 0? anchorY : scrollY);
            if (!same)
            {
               setViewportState(newScale, newScrollX, newScrollY + verticalOffset, true);
               handledScroll = true;
            }
         }

         // Skipped only when setViewportState has taken over, because that path pushes the state
         // through setScrollState.
         if (!handledScroll)
         {
            applyViewport();
         }
      }
      else
      {
         scrollX = 0;
         scrollY = 0;
         if (w > 0)
         {
            contentScale = clampScale(w);
         }
      }
   }

   /**
    * Pushes the viewport to native code, requests a frame and repositions the editor. scrollY is
    * shifted by currentState and the height is reduced by it.
    */
   final void applyViewport()
   {
      int offset = scrollHelper.currentState;
      int lockedScrollY = scrollY + offset;
      // A non-zero pendingScale marks an animation target; the zoom flag is set only when the
      // target scale differs from the current one.
      boolean forceRender = pendingScale != 0;
      boolean animate = pendingScale != 0 && pendingScale != contentScale;
      a(scrollX, lockedScrollY, viewWidth, viewHeight - offset, contentScale, 0, overlayVisible, forceRender, animate, anchorX, anchorY, pendingScale, suspended);
      requestRender();
      layoutEditor(contentScale);
   }

   /**
    * Stores a scroll position, a scale and an animation target. It returns false only when all six
    * values are unchanged, and then it requests a frame only if renderIfUnchanged is set.
    * Otherwise it reports vertical moves on the EventBus and calls applyViewport, and it restarts
    * the scrollbar timer when the position or scale changed.
    */
   public final boolean setScrollState(int scrollX, int scrollY, int scale, int targetX, int targetY, int targetScale, boolean userScroll, boolean renderIfUnchanged)
   {
      boolean result = false;
      boolean changed = !(this.scrollX == scrollX && this.scrollY == scrollY && this.contentScale == scale);

      if (!changed && anchorX == targetX && anchorY == targetY && pendingScale == targetScale)
      {
         if (renderIfUnchanged)
         {
            requestRender();
         }
      }
      else
      {
         int lastY = this.scrollY;
         this.scrollX = scrollX;
         this.scrollY = scrollY;
         this.contentScale = scale;

         anchorX = targetX;
         anchorY = targetY;
         pendingScale = targetScale;

         if (this.scrollY != lastY)
         {
            // result is true here only for the event's last argument: scrollY is above 0 and more
            // than bottomInset away from the limit. Example: limit 2000, scrollY 1900, inset 150
            // gives false. The method still returns true.
            boolean atTop = this.scrollY <= 0;
            int delta = this.scrollY - lastY;
            if (this.scrollY > 0 && getMaxScrollY() - this.scrollY > bottomInset)
            {
               result = true;
            }
            EventBus.dispatchEvent(PooledOptions.obtain(atTop, delta, userScroll, result));
         }

         applyViewport();
         if (changed)
         {
            scheduleScroll();
         }

         result = true;
      }

      return result;
   }

   public static void noOp() {}

   /**
    * Does nothing while either dimension is 0.
    */
   final void recalculateLayout()
   {
      if (this.viewWidth != 0 && this.viewHeight != 0)
      {
         // While this flag is set, setViewportState, onContentSizeChanged and setScaleLimits
         // ignore their requests.
         this.layoutInProgress = true;

         // The third size is the height below topOffset, also reduced by bottomInset in the bottom
         // app layout.
         int inset = AppSettings.getSettings().getAppLayout() == TripleOptionConstants.BOTTOM ? bottomInset : 0;
         d(viewWidth, viewHeight - scrollHelper.currentState, viewHeight - topOffset - inset);
         flushPendingLayout();
         updateFastScroller();

         this.layoutInProgress = false;
      }
   }

   final void updateFastScroller()
   {
      GestureController controller = getGestureController();
      FastScroller scroller = (controller != null) ? controller.edgeEffect : null;
      if (scroller != null)
      {
         // The track loses bottomInset only when bars overlay the page, the layout is at the
         // bottom and the keyboard is showing.
         int inset = AppSettings.getSettings().getBarMode() == BarMode.OVERLAY && AppSettings.getSettings().getAppLayout() == TripleOptionConstants.BOTTOM && this.keyboardVisible ? bottomInset : 0;
         scroller.setTrackBounds(topOffset, viewWidth, viewHeight - inset);
      }
   }

   public final GestureController getGestureController()
   {
      return this.surface != null ? this.surface.getController() : null;
   }

   @Override
   public final void setVisible(boolean focused)
   {
      // Activation goes through the ViewHost. When this view gains focus, the current active view
      // is first deactivated through its own host.
      boolean wasFocused = activeInstance == this;
      if (focused != wasFocused)
      {
         if (focused && activeInstance != null)
         {
            activeInstance.viewHost.setActive(activeInstance, false);
         }
         viewHost.setActive(this, focused);
      }
   }

   public final void setToolbarOffset(int offset)
   {
      topOffset = offset;
      if (surface != null)
         surface.requestUpdate();
   }

   public static boolean isSupportedPlatform()
   {
      return true;
   }

   public final void setSurface(RenderSurface surface)
   {
      // renderPending is reset so that the first requestRender on the new surface is not held back
      // by a flag left over from the old one.
      this.surface = surface;
      renderPending = false;
      updateFastScroller();
   }

   @Override
   public final void setSpinner(PullSpinner spinner)
   {
      this.spinner = spinner;
   }

   @ClassRetention
   public static void postUpdate()
   {
      // Does nothing without an active instance; otherwise the active instance's refreshRunnable
      // is posted to the main thread.
      ScrollView2 active = activeInstance;
      if (active != null)
      {
         mainHandler.post(active.refreshRunnable);
      }
   }

   @Override
   public void onInvalidate()
   {
      browserHost.scheduleRefresh();
      requestRender();
   }

   /**
    * Sends a frame request unless one is already outstanding; a request made meanwhile only sets
    * renderRequeued. renderPending is set before updateScrollbars, which calls back here during a
    * fade, so that nested call only marks a requeue. Nothing happens without a surface or while
    * suspended.
    */
   protected final void requestRender()
   {
      if (surface != null && !suspended)
      {
         if (renderPending)
         {
            renderRequeued = true;
         }
         else
         {
            renderPending = true;
            renderRequeued = false;
            updateScrollbars();
            surface.requestRender();
         }
      }
   }

   @ClassRetention
   private void postUpdateDelayed(int delay)
   {
      // Unlike postUpdate, this posts this instance's runnable whether or not it is the active
      // one.
      mainHandler.postDelayed(refreshRunnable, delay);
   }

   /**
    * lastTouchTime is updated on every call, which restarts the scrollbar fade. The fade task is
    * posted only once until finishAnimation clears scrollScheduled.
    */
   public final void scheduleScroll()
   {
      lastTouchTime = SystemClock.uptimeMillis();
      if (!scrollScheduled && surface != null)
      {
         scrollScheduled = true;
         mainHandler.postDelayed(scheduleRunnable, scrollDefaultDelay);
      }
   }

   @ClassRetention
   public static void refreshSurface()
   {
      ScrollView2 active = activeInstance;
      if (active != null)
      {
         RenderSurface activeSurface = active.surface;
         if (activeSurface != null)
         {
            activeSurface.refresh();
         }
      }
   }

   @ClassRetention
   public static void postRefresh()
   {
      // pendingTask is a single static RefreshTask shared by all instances.
      mainHandler.post(pendingTask);
   }

   @Override
   public final void setBottomMargin(int padding, int inset, boolean keyboardShown)
   {
      // The values are only stored here; computeScrollLimit, recalculateLayout, updateFastScroller
      // and getVisibleHeight read them later.
      scrollTopPadding = padding;
      bottomInset = inset;
      keyboardVisible = keyboardShown;
      if (surface != null)
      {
         surface.requestUpdate();
      }
   }

   @Override
   public int getVisibleWidth()
   {
      // ViewHost.displayFrame is a static Rect, so each call overwrites it before reading.
      viewHost.container.getView().getWindowVisibleDisplayFrame(ViewHost.displayFrame);
      return ViewHost.displayFrame.width();
   }

   @Override
   public int getVisibleHeight()
   {
      viewHost.container.getView().getWindowVisibleDisplayFrame(ViewHost.displayFrame);
      return ViewHost.displayFrame.height() - bottomInset;
   }

   public final void setTouching(boolean visible)
   {
      // applyViewport runs only on a change, and passes the new flag to native code.
      if (visible != overlayVisible)
      {
         overlayVisible = visible;
         applyViewport();
      }
   }

   public final int[] getSurfaceLocation()
   {
      // Returns the shared locationBuf, which the next call or toScreenX/toScreenY overwrites;
      // copy it if it must be kept.
      surface.getView().getLocationOnScreen(locationBuf);
      return locationBuf;
   }

   public final int toScreenX(int x, int y)
   {
      surface.getView().getLocationOnScreen(locationBuf);
      // Document to screen: convert at the current scale, subtract the scroll, then add the
      // surface's screen origin.
      return toViewX(x, y, contentScale) - scrollX + locationBuf[0];
   }

   public final int toScreenY(int y)
   {
      surface.getView().getLocationOnScreen(locationBuf);
      return scaleCoordinate(y, contentScale) - scrollY + locationBuf[1];
   }

   public final int getMaxScrollX()
   {
      // Negative when the scale is below the view width; setViewportState and onContentSizeChanged
      // clamp scrollX at 0.
      return contentScale - viewWidth;
   }

   public final int getMaxScrollY()
   {
      return computeScrollLimit(contentScale);
   }

   @Override
   public final BrowserCallbacks getListener()
   {
      return browserHost;
   }

   @Override
   public final void setListener(BrowserCallbacks callbacks)
   {
      this.browserHost = callbacks;
      // A TileCache keyed by the tab id is created only when the host has a tab; otherwise
      // spinnerHelper keeps its earlier value.
      if (callbacks.getTab() != null)
      {
         spinnerHelper = new TileCache(this, callbacks.getTab().getId());
      }
      scrollHelper.listener = callbacks;
   }

   @Override
   public void onUrlChanged(String url)
   {
      boolean isCacheFile = false;
      if (spinnerHelper != null)
      {
         TileCache cache = spinnerHelper;
         if (!TextUtils.isEmpty(url) && url.startsWith("file://"))
         {
            String path = url.substring(7);
            File file = cache.activeFile();
            if (file.getAbsolutePath().equals(path) && file.exists())
            {
               isCacheFile = true;
            }
         }
         if (isCacheFile)
         {
            return;
         }
      }
      browserHost.onUrlChanged(url);
   }

   @Override
   public void onTitleChanged(String title)
   {
      browserHost.onTitleChanged(title);
   }

   @Override
   public void onLoadFinished(int status, int reserved, String first, String second, String third, String fourth)
   {
      // Ends any touch in progress and cancels a pending cache save before the committed entry is
      // reported; the reserved int is not passed on.
      GestureController controller = getGestureController();
      if (controller != null)
      {
         controller.cancelTouch();
      }
      if (spinnerHelper != null)
      {
         spinnerHelper.saver.cancelPending();
      }
      browserHost.onNavigationEntryCommitted(status, first, second, third, fourth, false);
   }

   public final boolean isInContent(int x, int y)
   {
      try
      {
         // The finally block always makes the a(false, 0, 0) call after aD, even when aD throws.
         a(true, x, y);
         return aD();
      }
      finally
      {
         a(false, 0, 0);
      }
   }

   @Override
   public final void onScrollChange(int x, int y)
   {
      am();
   }

   @Override
   public boolean openLink(String url, int linkType)
   {
      boolean result = false;
      // The special server URL returns false without asking the host. Otherwise link types 120 and
      // 114 start from false and other types from true, and that value fills both flag arguments
      // of shouldIntercept.
      if (!"server:setup".equals(url))
      {
         if (linkType != 120 && linkType != 114)
         {
            result = true;
         }
         result = browserHost.shouldIntercept(url, result, result);
      }
      return result;
   }

   @Override
   public void onProgress(int current, int total)
   {
      browserHost.updateProgress(current, total);
   }

   @Override
   public void onLoadingChanged(boolean loading)
   {
      // Stored for isLoading, passed to the host, and then applyViewport re-pushes the viewport.
      this.loading = loading;
      browserHost.setActive(loading);
      applyViewport();
   }

   @Override
   public void onRequestStarted()
   {
      if (spinnerHelper != null)
      {
         TileCache cache = spinnerHelper;
         // Outside private mode, each request restarts the cache's delayed save: the pending one
         // is cancelled and a new one is posted for 10 seconds later, so saving waits until
         // requests stop for that long.
         if (cache.owner.accessMode != PrivacyMode.Private)
         {
            DelayedSave task = cache.saver;
            task.cancelPending();
            task.pending = true;
            TileCache.mainHandler.postDelayed(task, 10000L);
         }
      }
   }

   @Override
   public String getContacts()
   {
      AppServices.getPermissionHelper();
      // Returns an empty string when the contacts permission is missing.
      return !PermissionHelper.hasPermission("android.permission.READ_CONTACTS") ? "" : AppServices.getContactsProvider().exportContacts();
   }

   @Override
   public void requestContactsPermission()
   {
      AppServices.getPermissionHelper().requestPermission("android.permission.READ_CONTACTS", new ResultListener(this), 2131558890);
   }

   @Override
   public void reportCount(int count)
   {
      // The count goes into the third stats slot and into an ItemRef event for the host's tab.
      DataUsageStats.addStats(0, 0, count);
      EventBus.dispatchEvent(new ItemRef(browserHost.getTab(), count, (byte) 0));
   }

   @Override
   public void onFocusLost()
   {
      if (activeInstance == this)
      {
         hideEditor();
      }
   }

   @Override
   public void onFocusGained()
   {
      if (activeInstance == this)
      {
         am();
         browserHost.onActivated();
      }
      // At or above the top, scrollY is reset to the larger of -topOffset and -currentState.
      if (scrollY <= 0)
      {
         scrollY = Math.max(-topOffset, -scrollHelper.currentState);
      }
      applyViewport();
   }

   @Override
   public void onContentSizeChanged()
   {
      // Re-clamps the viewport for the new content size at the current scale. If nothing moves, it
      // only re-pushes the viewport; otherwise it cancels any animation and jumps to the clamped
      // state.
      if (surface != null && !layoutInProgress)
      {
         int scale = clampScale(contentScale);
         int newScrollX = Math.max(Math.min(scrollX, scale - viewWidth), 0);
         int newScrollY = Math.max(Math.min(scrollY, computeScrollLimit(scale)), -topOffset);
         if (scrollX == newScrollX && scrollY == newScrollY && contentScale == scale)
         {
            applyViewport();
         }
         else
         {
            scrollToTop();
            setScrollState(newScrollX, newScrollY, scale, 0, 0, 0, false, false);
         }
      }
   }

   @Override
   public void setSecurityState(int state)
   {
      int level = SecurityState.INSECURE;
      // States 0 to 2 and any unknown value map to INSECURE; only 3 maps to SECURE.
      switch (state)
      {
         case 0:
         case 1:
         case 2:
            level = SecurityState.INSECURE;
            break;
         case 3:
            level = SecurityState.SECURE;
            break;
         default:
            break;
      }
      browserHost.setSecurityLevel(level);
   }

   @Override
   public final boolean isEnabled()
   {
      // Enabled while aF() has the bit with value 4 clear.
      return (aF() & 4) == 0;
   }

   @Override
   public final void showMessage(String url, String referrer, int type)
   {
      // true is passed as userInitiated only for TYPED and SUGGESTION entries.
      pendingBrowserLayout = false;
      a(url, referrer, type == AnalyticsKeys.TYPED || type == AnalyticsKeys.SUGGESTION, type);
   }

   @Override
   public final BrowserWindow getHeader()
   {
      return viewHost;
   }

   @Override
   public final void onPause()
   {
      setProgress(-1);
   }

   @Override
   public final boolean isRefreshing()
   {
      return n(-1);
   }

   @Override
   public final boolean canPull()
   {
      return n(1);
   }

   @Override
   public final void onRelease()
   {
      aG();
   }

   @Override
   public final void showSpinner()
   {
      pendingBrowserLayout = false;
      finishRestore();
   }

   @Override
   public final void onHide() {}

   @Override
   public final boolean isLoading()
   {
      return loading;
   }

   @Override
   public final void resetPull() {}

   @Override
   public final void captureBitmap(ResultCallback listener, int width, int height)
   {
      // The scale passed is at least the requested width, and y is moved down by the toolbar
      // height held in the host's privateState.
      BitmapRef ref = BitmapRef.obtainErased(width, height, Bitmap.Config.RGB_565, -1, "browser");
      int scale = Math.max(contentScale, width);
      int x = this.scrollX;
      int y = scrollY + viewHost.privateState.toolbar.height;
      if (ref == null)
      {
         listener.onResult(null);
      }
      else
      {
         BitmapLoadCallback callback = new BitmapLoadCallback(this, ref, listener);
         try
         {
            // On success the bitmap belongs to BitmapLoadCallback; on a Throwable it is released
            // here and the listener receives null, as when no bitmap was available.
            a(ref.bitmap, x, y, scale, width, callback);
         }
         catch (Throwable e)
         {
            ref.release();
            listener.onResult(null);
         }
      }
   }

   /**
    * Marks the instance that last made a popup request as ready and asks it for a frame;
    * applyPendingRender clears the flag afterwards.
    */
   @ClassRetention
   private static void onPopupReady()
   {
      if (pendingOwner != null)
      {
         pendingOwner.popupPending = true;
         pendingOwner.requestRender();
      }
   }

   @Override
   public final void setPullListener(PopupRequest request)
   {
      // When the surface does not take the request, an earlier unanswered request runs its
      // onRequest before it is replaced, and this instance becomes pendingOwner for onPopupReady.
      if (surface == null || !surface.handlePopupRequest(request))
      {
         if (currentRequest != null)
         {
            currentRequest.onRequest();
         }
         popupPending = false;
         pendingOwner = this;
         currentRequest = request;
         a(scrollX, scrollY, viewWidth, viewHeight - scrollHelper.currentState, contentScale);
      }
   }

   /**
    * While suspended, requestRender does nothing and setActive skips updateScrollbars; resuming
    * sends the active view's scrollbar state right away.
    */
   public static void setSuspended(boolean suspended)
   {
      ScrollView2.suspended = suspended;
      k(suspended);
      if (!suspended && activeInstance != null)
      {
         activeInstance.updateScrollbars();
      }
   }

   @Override
   public final void onStop() {}

   @Override
   public final void hideSpinner()
   {
      am();
   }

   @Override
   public final void startTextSelection(int x, int y)
   {
      int[] point = {x, y};
      // The point is converted in place before being passed on with the text from Utils.
      getGestureController().toViewCoords(point);
      a(point[0], point[1], Utils.getText());
   }

   @Override
   public final void startDownload(String name, String value, String unused)
   {
      c(name, value);
   }

   @Override
   public final void onScroll()
   {
      // Detaches this instance: the tile cache leaves the static list with its save cancelled, the
      // host is cleared, the shared choice dialog is dismissed, the editor is hidden, and the
      // ViewHost is unlinked if it points here. browserHost is null afterwards, so forwarding
      // callbacks must not run after this.
      if (spinnerHelper != null)
      {
         TileCache cache = spinnerHelper;
         TileCache.instances.remove(cache);
         cache.saver.cancelPending();
      }
      browserHost = null;
      ChoiceDialog.dismissDialog();
      hideEditor();
      ax();
      ViewHost host = this.viewHost;
      if (host.activeView == this)
      {
         host.activeView = null;
      }
   }

   @Override
   public void setScaleLimits(int min, int max)
   {
      minScale = min;
      maxScale = max;
      // When the new limits change the clamped scale, the view is zoomed about its center: the
      // center's document point is found at the old scale and placed at the middle at the new one.
      if (surface != null && !layoutInProgress && viewWidth > 0)
      {
         int scale = clampScale(contentScale);
         if (contentScale != scale)
         {
            int centerX = scrollX + viewWidth / 2;
            int centerY = scrollY + viewHeight / 2;
            int docX = toContentX(centerX, centerY, contentScale);
            int docY = toContentY(centerY, contentScale);
            scrollToCenter(scale, toViewX(docX, docY, scale), scaleCoordinate(docY, scale));
         }
      }
   }

   @Override
   public void scrollTo(int x, int y, boolean animate)
   {
      // Keeps the current scale; x and y are clamped by setViewportState.
      setViewportState(contentScale, x, y, animate);
   }

   private int getDimensionPx(int resId)
   {
      // Reads the surface view's resources, so a surface must be set.
      return surface.getView().getResources().getDimensionPixelSize(resId);
   }

   /**
    * Leaves scrollX and scrollY untouched: it clears the animation target and start scale and
    * cancels the gesture controller.
    */
   @Override
   public final void scrollToTop()
   {
      anchorX = 0;
      anchorY = 0;
      pendingScale = 0;
      animStartScale = 0;
      GestureController controller = getGestureController();
      if (controller != null)
      {
         controller.cancel();
      }
   }

   @Override
   public void setTextInput(int kind, String first, String second, String third, String fourth, int flags, int x, int y, int width, int height)
   {
      // Kind 1 is ignored; other kinds store the field's screen rectangle, found by converting its
      // document corners, together with its strings and flags.
      if (kind != 1)
      {
         int left = toScreenX(x, y);
         int right = toScreenX(x + width, y);
         int top = toScreenY(y);
         int bottom = toScreenY(y + height);
         this.textInput = new RegionInfo(this, kind, first, second, third, fourth, flags, new Rect(left, top, right, bottom));
      }
   }

   @Override
   public void showJsDialog(int kind, String origin, String message, String title, String defaultValue)
   {
      DialogCallback callback = new DialogCallback(this);
      // Kind 0 shows an alert, kind 1 the secondary dialog, and any other kind a prompt with the
      // default value.
      if (kind == 0)
      {
         browserHost.showAlert(callback, title, message);
      }
      else if (kind == 1)
      {
         browserHost.showSecondaryDialog(callback, title, message);
      }
      else
      {
         browserHost.showPrompt(callback, title, message, defaultValue);
      }
   }

   // Native code fills the list through addOption while l(boolean) runs.
   @Override
   public final ResourceCollection getHistory(boolean multiple)
   {
      // pendingResponse exists only while l(multiple) runs, so addOption must be called only
      // during that call. The int returned by l becomes the list's position.
      pendingResponse = new ResourceList();
      int selected = l(multiple);
      pendingResponse.position = selected;
      ResourceList result = pendingResponse;
      pendingResponse = null;
      return result;
   }

   @Override
   public void addOption(int type, String label, String value, byte[] icon)
   {
      pendingResponse.add(new ResourceRecordData(type, value, label, icon));
   }

   @Override
   public final void setProgress(int offset)
   {
      pendingBrowserLayout = false;
      m(offset);
   }

   @Override
   public void onLoadFailed()
   {
      // Each error first posts an ErrorPageEvent for the host's tab, then shows its dialog.
      EventBus.dispatchEvent(new ErrorPageEvent(browserHost.getTab()));
      browserHost.showDialog(new PageErrorDialog(2131558515, 2131558516));
   }

   @Override
   public void onServerUnavailable()
   {
      EventBus.dispatchEvent(new ErrorPageEvent(browserHost.getTab()));
      browserHost.showDialog(new PageErrorDialog(2131558515, 2131558543));
   }

   @Override
   public void onConnectionTimeout()
   {
      EventBus.dispatchEvent(new ErrorPageEvent(browserHost.getTab()));
      showErrorDialog(ErrorDialogType.OK, 2131558517);
   }

   @Override
   public void onConnectionFailed()
   {
      EventBus.dispatchEvent(new ErrorPageEvent(browserHost.getTab()));
      showErrorDialog(ErrorDialogType.OK, 2131558518);
   }

   @Override
   public void confirmResend(boolean alternative)
   {
      // alternative only switches the message string; the buttons stay the same, and
      // ThresholdListener receives the answer.
      browserHost.showDialog(new ChoiceDialogFactory(2131558536, alternative ? 2131558538 : 2131558537, 2131558512, 2131558513, new ThresholdListener(this)));
   }

   /**
    * RELOAD and OK change only the positive label; YES_NO replaces both labels; all types share
    * one title and ModeChangeListener.
    */
   private void showErrorDialog(int type, int messageId)
   {
      int negativeId = 2131558511;
      int positiveId;
      if (type == ErrorDialogType.RELOAD)
      {
         positiveId = 2131558439;
      }
      else if (type == ErrorDialogType.YES_NO)
      {
         positiveId = 2131558512;
         negativeId = 2131558513;
      }
      else
      {
         positiveId = 2131558444;
      }
      browserHost.showDialog(new ChoiceDialogFactory(2131558515, messageId, positiveId, negativeId, new ModeChangeListener(this)));
   }

   @Override
   public void requestCredentials(String host, String realm, String user)
   {
      ValueListener listener = new ValueListener(this);
      // The last argument is true only outside private mode.
      HttpAuthDialogFactory dialog = new HttpAuthDialogFactory(host, realm, user, listener, accessMode != PrivacyMode.Private);
      browserHost.showDialog(dialog);
   }

   @Override
   public final PageEngine getSettingsPanel()
   {
      return PageEngine.OBML;
   }

   @Override
   public final PrivacyMode getMenuController()
   {
      return accessMode;
   }

   @Override
   public final ActivityListener startAction(ActivityListenerRegistry host, ActionListener request)
   {
      return new SelectionController(host, request);
   }

   /**
    * Adds the page to favorites and returns whether that worked. Without a storage path from aq()
    * it returns false. The URL is the given one or ap() when null, and the file name is the last
    * path element after the storage prefix is removed and StoragePaths.decode runs.
    */
   @Override
   public final boolean isPending(String url)
   {
      String storagePath = aq();
      boolean saved;
      if (storagePath == null)
      {
         saved = false;
      }
      else
      {
         String pageUrl = url == null ? ap() : url;
         String fileName = new File(StoragePaths.decode(storagePath.replaceFirst("^file://mopstorage:", ""))).getName();
         saved = AppServices.getFavoritesManager().addFavoriteWithTitle(pageUrl, ao(), fileName);
      }
      return saved;
   }

   @Override
   public final void restoreHistory(ResourceCollection options, int mode)
   {
      // items holds two strings per record, the mime type at even indices and the name at odd
      // ones, while types and icons hold one entry per record. Example: three records give six
      // items, and position 1 takes pendingToken from items[3], the second record's name.
      int length = options.size() << 1;
      String[] items = new String[length];
      int[] types = new int[options.size()];
      byte[][] icons = new byte[options.size()][];
      for (int index = 0; index < length; index += 2)
      {
         ResourceRecord option = options.getItem(index / 2);
         items[index] = option.getMimeType();
         items[index + 1] = option.getName();
         types[index / 2] = option.getId();
         icons[index / 2] = option.getBytes();
      }
      a(options.getPosition(), items, icons, types, mode);
      // Set so that the next flushPendingLayout with a sized surface posts a RefreshImageTask.
      pendingBrowserLayout = true;
      pendingToken = items[(options.getPosition() << 1) + 1];
      EventBus.dispatchEvent(new HistoryRestored(options.getPosition()));
   }

   @Override
   public final void onShow()
   {
      aM();
   }

   @Override
   public final NavigationBridgeBase getNavigationBridge()
   {
      return scrollHelper;
   }

   @ClassRetention
   private void downloadUrl(String mimeType, String disposition, boolean background)
   {
      // URLUtil.guessFileName with no URL derives a name from the disposition and mime type; the
      // normalized name goes into the request's URL slot, with no referrer, length or body.
      AppServices.getDownloadManager().startDownload(new DownloadRequest(UrlUtils.normalize(URLUtil.guessFileName(null, disposition, mimeType)), disposition, mimeType, null, 0L, false, 0, null, null, background), true, true, this);
   }

   @Override
   public void download(String url, String disposition, String mimeType, String referrer, long length, boolean hasBody, int method, String[] headers, byte[] body, boolean background)
   {
      // Only %20 becomes a space before normalizing; other escapes are left as they are.
      String decodedUrl = url.replace("%20", " ");
      AppServices.getDownloadManager().startDownload(new DownloadRequest(UrlUtils.normalize(decodedUrl), disposition, mimeType, referrer, length, hasBody, method, headers, body, background), true, true, this);
   }

   @Override
   public final void setTurboEnabled(boolean visible) {}

   /**
    * Hands the file chosen for a file input to the engine.
    */
   static void attachFile(ScrollView2 view, String id, String path)
   {
      view.b(id, path);
   }

   /**
    * Hands the answer of a choice dialog to the engine.
    */
   static void showDialog(ScrollView2 view, String id, byte[][] values, int[] types, boolean multiple)
   {
      view.a(id, values, types, multiple);
   }

   static void loadPage(ScrollView2 view, String url)
   {
      view.f(url);
   }

   static void clearPendingToken(ScrollView2 view)
   {
      // Clears the token that restoreHistory set from the selected record's name.
      view.pendingToken = null;
   }

   /**
    * The frame that shows a ready popup has been drawn.
    */
   static void applyPendingRender(ScrollView2 view)
   {
      view.popupPending = false;
   }

   /**
    * Clears the flag that asks the frame for another scroll step; the step sets it again while the
    * scroll goes on.
    */
   static void refreshScrollState(ScrollView2 view)
   {
      view.paused = false;
   }

   /**
    * The requested frame has been drawn, so the next requestRender asks for a new one.
    */
   static void flushPending(ScrollView2 view)
   {
      view.renderPending = false;
   }

   /**
    * The scrollbar fade has run its course; the next scheduleScroll posts the task again.
    */
   static void finishAnimation(ScrollView2 view)
   {
      view.scrollScheduled = false;
   }

   /**
    * The current popup request was answered, so setPullListener has nothing to run.
    */
   static void releaseRequest()
   {
      currentRequest = null;
   }

   private native void a(int scrollX, int scrollY, int width, int height, int scale);

   private native void a(int scrollX, int scrollY, int width, int height, int contentWidth, int scale, int offset, int topOffset, int topPadding, int alpha, int direction, int thumbLeft, int thumbTop, int thumbAlpha);

   private native void a(int scrollX, int scrollY, int width, int height, int scale, int flags, boolean overlayVisible, boolean hasTarget, boolean zooming, int targetX, int targetY, int targetScale, boolean suspended);

   private native void a(int x, int y, String text);

   private native void a(int selected, String[] items, byte[][] icons, int[] types, int mode);

   private native void a(Bitmap bitmap, int x, int y, int scale, int width, BitmapCallback3 callback);

   private native void a(String url, String referrer, boolean userInitiated, int type);

   private native void a(String id, byte[][] values, int[] types, boolean multiple);

   private static native void a(int[] upPixels, int[] downPixels, int width, int height);

   private native void aA();

   private native int aC();

   private native boolean aD();

   private native int aF();

   private native void aG();

   final native void finishRestore();

   private native void aM();

   public static native void resetNative();

   public static native void clearEditor();

   static native void am();

   public static native int getNativeState();

   private native void ax();

   static native void ay();

   private native void az();

   private native void b(int x, int y, int width, int height, int[] out);

   private native void b(String name, String value);

   private native void c(String name, String value);

   private native void d(int width, int height, int visibleHeight);

   private native void f(int x, int y, int scale);

   private native void f(String value);

   public static native void g(int x, int y);

   private static native void j(int color);

   private static native void k(boolean suspended);

   private native int l(boolean multiple);

   private native void m(int offset);

   private native boolean n(int offset);

   private static native void o(int width, int height);

   private static native void p(int width, int height);

   private native int r(int coord, int scale);

   public native int getContentWidth();

   public native int getContentHeight();

   public native int toContentX(int x, int y, int scale);

   native void getBlockBounds(int x, int y, int width, int height, int[] out);

   public native void onHttpAuth(String user, String password);

   native void submitEdit(String id, String value, boolean commit);

   public native void a(boolean enabled, int x, int y);

   public native void onPromptResult(boolean ok, String value);

   public native void onTouchMove();

   public native int[] getSelectionStart();

   public native int[] getSelectionEnd();

   public native String aj();

   public native String ao();

   public native String ap();

   public native String aq();

   public native int toViewX(int x, int y, int scale);

   public native void showPressAt(int x, int y, int scale);

   @Override
   public native void removeItem(String value);

   protected native long f(boolean isPrivate);

   public native void g(boolean active);

   native int toContentY(int coord, int scale);

   public native void setDisplayMode(int mode);

   public native void handleTap(int x, int y);

   public native void updateHitTest(int x, int y);

   native void startSelection(int x, int y);

   @Override
   public native boolean isAnimating();

   @Override
   public native boolean isAtTop();

   @Override
   public native void clearHistory();

   @Override
   public native void onAttach();

   @Override
   public native void onDetach();

   /**
    * Last popup request the surface did not handle; setPullListener runs and replaces it, and
    * releaseRequest clears it.
    */
   static PopupRequest currentRequest;
   /**
    * Instance that made the last unhandled popup request; onPopupReady marks it and requests its
    * frame.
    */
   private static ScrollView2 pendingOwner;

   static int scrollDefaultDelay;
   private static int scrollFadeDuration;

   static Handler mainHandler;

   /**
    * Set by setActive(true) and cleared by setActive(false); the static entry points route through
    * it.
    */
   static ScrollView2 activeInstance;

   private static boolean suspended;
   private static InlineEditor editor;
   private static Runnable pendingTask = new RefreshTask();

   private static final ScrollHost emptyMarker = new ViewportListener((byte) 0);
   private static final Rect tmpRect = new Rect();

   /**
    * Shared output buffer for b and getBlockBounds; callers read it right after each call.
    */
   static int[] scratchBounds = new int[4];

   TileCache spinnerHelper;
   private ResourceList pendingResponse;

   boolean popupPending;
   /**
    * True from a frame request until flushPending; requestRender only sets renderRequeued
    * meanwhile.
    */
   boolean renderPending;
   boolean renderRequeued;

   /**
    * anchorX, anchorY and pendingScale form the animation target; all three are zero when no
    * animation is pending.
    */
   private int anchorX;
   private int anchorY;
   private int animStartX;
   private int animStartY;
   /**
    * Scale at the start of an animation, the divisor in stepAnimation; zeroed when an animation
    * ends or is cancelled.
    */
   int animStartScale;
   private int bottomInset;
   private boolean keyboardVisible;
   private long animStartTime;
   private float animDuration;
   private boolean overlayVisible;
   private boolean layoutInProgress;
   private boolean pendingBrowserLayout;
   /** Whether the engine reports a page loading (onLoadingChanged). */
   private boolean loading;

   String pendingToken;

   /**
    * Set by scheduleScroll and read by updateScrollbars to time the fade.
    */
   long lastTouchTime;

   boolean scrollScheduled;

   FocusedSpan focusedSpan;
   BrowserCallbacks browserHost;
   RegionInfo textInput;
   boolean paused;

   public int viewWidth;
   public int viewHeight;

   int scrollX;
   int scrollY;
   /**
    * Content width in view pixels at the current zoom, kept within clampScale's range by the
    * setters in this class.
    */
   int contentScale;
   int pendingScale;

   protected int topOffset;
   protected int scrollTopPadding;

   PullSpinner spinner;

   private RenderSurface surface;

   @ClassRetention
   long nativeHandle;

   /**
    * With these defaults clampScale applies only the view-width floor and the ten-times cap.
    */
   private int minScale = 1;
   private int maxScale = Integer.MAX_VALUE;

   private final int[] locationBuf = new int[2];

   /**
    * Its currentState is the vertical offset that is added to scrollY before native calls and
    * subtracted from incoming targets.
    */
   PlayerStateListener scrollHelper = new PlayerStateListener(this);

   private final Runnable scheduleRunnable = new AnimationTask(this);
   private final Runnable refreshRunnable = new UpdateTask(this);
   final Runnable flingStepRunnable = new FrameTask(this);

   private final ViewHost viewHost;
   final PrivacyMode accessMode;
}
