/*
 * Holds one tab card's front and back textures, plus the animators that zoom the card between its
 * carousel thumbnail and the full page. The back texture takes the tab's placeholder bitmap and
 * the front takes the page bitmap. updateScales derives crop scales from whichever texture is set,
 * preferring the front, and getScaleX and getScaleY blend them by progress. setZoomedIn loads the
 * front bitmap or starts the FrameWaiter, and zooming out releases the previews. The scale fields
 * are read and written only in methods synchronized on this object.
 */
package unnamed;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

final class TabThumbnailAnimator {
    private static final float THUMBNAIL_ANIMATION_DURATION = 350F;
    private boolean zoomedIn;
    final Tab tab;
    private final BitmapTexture frontPreview;
    private final BitmapTexture backPreview;
    /**
     * Thumbnail crop scales, based on the viewport's right and bottom; they are 1 when no bitmap
     * is set.
     */
    private float thumbScaleX = 1.0F;
    private float thumbScaleY = 1.0F;
    /**
     * Full-view crop scales, based on the viewport's left and top.
     */
    private float fullScaleX = 1.0F;
    private float fullScaleY = 1.0F;

    final PageListener callback;
    private final Bounds viewport;
    final FrameWaiter startZoom;
    /**
     * True for the card of the active tab, the one that zooms between the page and the carousel and
     * is drawn on top.
     */
    boolean privateMode;
    final boolean isPlaceholder;
    final InterpolatedAnimator zoomAnimator;
    final InterpolatedAnimator fadeAnimator;
    final InterpolatedAnimator toolbarAnimator;
    final InterpolatedAnimator overlayAnimator;

    TabThumbnailAnimator(Tab tab, TextureRenderer renderer, PageListener callback, Bounds viewport) {
        super();
        this.startZoom = new FrameWaiter(this);
        this.zoomAnimator = new InterpolatedAnimator();
        this.fadeAnimator = new InterpolatedAnimator();
        this.toolbarAnimator = new InterpolatedAnimator();
        this.overlayAnimator = new InterpolatedAnimator();
        this.tab = tab;
        this.frontPreview = new BitmapTexture(renderer);
        this.backPreview = new BitmapTexture(renderer);
        this.callback = callback;
        this.zoomAnimator.setDuration(THUMBNAIL_ANIMATION_DURATION);
        this.zoomAnimator.setInterpolator(smoothInterpolator);
        this.fadeAnimator.setDuration(THUMBNAIL_ANIMATION_DURATION);
        this.fadeAnimator.setInterpolator(smoothInterpolator);
        // The toolbar animator runs 100 ms and the overlay 200 ms, both linear, and the overlay
        // starts at 1. Zoom and fade take 350 ms on the smooth curve.
        this.toolbarAnimator.setDuration(100.0F);
        this.toolbarAnimator.setInterpolator(linearInterpolator);
        this.overlayAnimator.setDuration(200F);
        this.overlayAnimator.setInterpolator(linearInterpolator);
        this.overlayAnimator.setCurrentValue(1F);
        this.viewport = viewport;
        this.isPlaceholder = tab instanceof PlaceholderTab;
        // Computes the scales, which all start at 1 because no bitmap is set yet.
        this.refresh();
    }

    public final void resetAnimators() {
        toolbarAnimator.setTargetValue(0F);
        overlayAnimator.setTargetValue(0F);
    }

    public final void setZoomProgress(float progress) {
        zoomAnimator.setCurrentValue(progress);
    }

    public final void setFadeProgress(float progress) {
        fadeAnimator.setCurrentValue(progress);
    }

    public final void resetFade() {
        fadeAnimator.setTargetValue(0F);
    }

    public final void refresh() {
        MainThread.init();
        this.privateMode = tab.isVisible();
        updateScales();
    }

    public final void setZoomedIn(boolean zoomedIn, boolean animated) {

        MainThread.init();

        // if zoomedIn differ from set value
        if (zoomedIn != this.zoomedIn) {

            // set new value
            this.zoomedIn = zoomedIn;

            if (this.zoomedIn) { // if set "true"

                if (animated) { // if animated change
                    startZoom.start();
                } else { // non-animated

                    MainThread.init();

                    // If a FrameWaiter run is already scheduled, nothing is loaded. Otherwise the
                    // tab's front bitmap is used at once and the callback is told. With no bitmap,
                    // as with PlaceholderTab, a run is started.
                    if (!startZoom.scheduled) {
                        var bitmap = tab.getFrontBitmap();
                        if (bitmap != null) {
                            setFrontBitmap(bitmap);
                            this.callback.onPageUpdated(this);
                        } else {
                            startZoom.start();
                        }
                    }
                    // Runs even after a bitmap has been loaded, to restart the waiter if that
                    // bitmap's orientation does not fit the viewport.
                    updateZoomState();
                }
            } else { // zoomed out
                // Zooming out keeps the back preview.
                clearPreviews(false);
            }
        }
    }

     public final void updateZoomState() {
        if (zoomedIn) {
            // Example: a 720 by 1280 front bitmap on a viewport with right 1920 and bottom 1080
            // differs in orientation, so the waiter restarts. An empty front, with width 0,
            // restarts it too.
            boolean isAnimating = (this.frontPreview.getBitmapWidth() > this.frontPreview.getBitmapHeight()) != (this.viewport.right > this.viewport.bottom);
            if (isAnimating || this.frontPreview.getBitmapWidth() == 0) {
                this.startZoom.start();
            }
        }
    }

    public final void refreshPreview() {
        var placeholderBitmap = this.tab.getPlaceholderBitmap();
        if (placeholderBitmap != null) {
            this.setBackBitmap(placeholderBitmap);
        }
    }

    public final void clearPreviews(boolean clearBack) {
        frontPreview.release();
        if (clearBack) {
            backPreview.release();
        }
        // The tab's own thumbnail is released even when clearBack is false; its small copy stays.
        tab.releaseThumbnails(false);
        toolbarAnimator.setCurrentValue(0F);
    }

    public final void cancelAnimators() {
        zoomAnimator.update();
        fadeAnimator.update();
        toolbarAnimator.update();
        overlayAnimator.update();
    }

    final synchronized void setFrontBitmap(CachableBitmap bitmap) {
        if (bitmap != null) {
            this.frontPreview.setBitmap(bitmap);
            // A new front bitmap aims the toolbar animator at 1; clearing the front leaves it
            // alone.
            this.toolbarAnimator.setTargetValue(1F);
        } else {
            this.frontPreview.setBitmap(null);
        }

        updateScales();
    }

    final synchronized void setBackBitmap(CachableBitmap bitmap) {
        this.backPreview.setBitmap(bitmap);
        updateScales();
    }

    private synchronized void updateScales() {
        CachableBitmap tabBitmap;

        // The front bitmap takes precedence when present, so the scales follow what is drawn on
        // top.
        if (this.frontPreview.getBitmap() != null) {
            tabBitmap = this.frontPreview.getBitmap();
        } else {
            tabBitmap = this.backPreview.getBitmap();
        }

        if (tabBitmap == null) {
            fullScaleX = 1.0F;
            fullScaleY = 1.0F;
            thumbScaleX = 1.0F;
            thumbScaleY = 1.0F;

        } else {
            float scaledWidth = tabBitmap.getWidth();
            float scaledHeight = tabBitmap.getHeight();
            // crop to the left/top aspect ratio of the viewport
            float viewportRatio = (float)this.viewport.left / (float)this.viewport.top;
            float bitmapRatio = scaledWidth / scaledHeight;
            // A bitmap narrower than the ratio keeps its width and loses height; a wider one keeps
            // its height and loses width.
            if (bitmapRatio < viewportRatio) {
                scaledHeight *= bitmapRatio / viewportRatio;
            } else if (bitmapRatio > viewportRatio) {
                scaledWidth = viewportRatio * scaledHeight;
            }

            // crop to the right/bottom aspect ratio of the viewport
            float browserWidth = tabBitmap.getWidth();
            float browserHeight = tabBitmap.getHeight();
            float browserRatio = (float)this.viewport.right / (float)this.viewport.bottom;
            float browserTabRatio = browserWidth / browserHeight;
            // Example: a 1080 by 1920 bitmap (ratio 0.5625) with a square right/bottom (ratio 1.0)
            // is narrower, so browserHeight becomes 1080. That gives thumbScaleX 1 and thumbScaleY
            // 0.5625. If left/top is also 1080 by 1920, both full scales stay 1.
            if (browserTabRatio < browserRatio) {
                browserHeight *= browserTabRatio / browserRatio;
            } else if (browserTabRatio > browserRatio) {
                browserWidth = browserRatio * browserHeight;
            }

            this.thumbScaleX = browserWidth / tabBitmap.getWidth();
            this.thumbScaleY = browserHeight / tabBitmap.getHeight();
            this.fullScaleX = scaledWidth / tabBitmap.getWidth();
            this.fullScaleY = scaledHeight / tabBitmap.getHeight();
        }
    }

    public final synchronized float getScaleX(float progress) {
        // A linear blend: progress 0 gives the thumbnail scale and 1 the full one. For example,
        // thumb 0.5625 and full 1 at progress 0.5 gives 0.78125, which is then multiplied by the
        // front texture's own scale.
        return (this.thumbScaleX - (this.thumbScaleX - this.fullScaleX) * progress) * this.frontPreview.getScaleX();
    }

    public final synchronized float getScaleY(float progress) {
        return (this.thumbScaleY - (this.thumbScaleY - this.fullScaleY) * progress) * this.frontPreview.getScaleY();
    }

    public final synchronized float getBackWidth() {
        // The expression reduces to fullScaleX times the back texture's scale, so it does not
        // depend on progress.
        return (this.thumbScaleX - (this.thumbScaleX - this.fullScaleX)) * this.backPreview.getScaleX();
    }

    public final synchronized float getBackHeight() {
        return (this.thumbScaleY - (this.thumbScaleY - this.fullScaleY)) * this.backPreview.getScaleY();
    }

    public final synchronized int getFrontIndex() {
        return this.frontPreview.getTextureId();
    }

    public final synchronized int getBackIndex() {
        return this.backPreview.getTextureId();
    }

    /**
     * Shared by every instance for the zoom and fade animators.
     */
    public static final Interpolator smoothInterpolator = new SmoothInterpolator();
    private static final Interpolator linearInterpolator = new LinearInterpolator();
    static final NameHolder screenshotTrace = new NameHolder("TabGfx screenshot");
    boolean showingScreenshot;
}
