/*
 * Each draw first advances this layer's animators and the host's fling, copying the fling position
 * into scrollOffset. It then draws at two depths: the background and label at -snapDuration, and a
 * thumbnail strip plus full-size cards a further settleDuration back. The strip only shows indices
 * around TabStrip.lastFocusIndex; the cards run from selectedIndex to lastVisibleEnd. The strip
 * rectangles are kept in tabRects and dirtyRect so that findTabAt and isInTabRow can hit-test
 * touches between frames. UI-thread tasks set the volatile scroll and pending fields. Once
 * scrollAnimator finishes, draw turns those flags into posted follow-up tasks and keeps requesting
 * frames while anything still moves.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;

import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;

import javax.microedition.khronos.opengles.GL10;

/**
 * Renders the tab gallery: background, label, tab strip, tab cards and the ghost tab.
 */
public final class TabGalleryRenderer implements GlLayer {
    /**
     * Separate from host.flingScroller. While this one runs, getProgress returns the cached value;
     * once it has finished, getProgress recomputes progress from scrollOffset.
     */
    public final TimedValue flingScroller;
    /**
     * Drawn at a top corner of each full-size card while nothing animates; its bitmap is loaded
     * once in the constructor.
     */
    final BitmapTexture deleteIcon;
    /**
     * Scales the delete icon alpha; the constructor gives it a 350 delay and a 200 duration, and
     * ClearTabsTask targets it to 1.
     */
    final InterpolatedAnimator fadeAnimator;
    final EmptyPreviewBuilder ghostTab;
    final TextTexture labelLayer;
    final CarouselView host;
    /**
     * Its current value scales the label alpha, the strip alpha and the card size. needsRender
     * checks whether it is exactly 0, and the pending flags are handled only once it has finished.
     */
    final InterpolatedAnimator scrollAnimator;
    /**
     * Starts at 1 and multiplies the alpha of both the strip thumbnails and the full-size cards.
     */
    final InterpolatedAnimator zoomAnimator;
    /**
     * When the host is in state 1 and this holds PageType.OBML, draw returns before doing
     * anything, including requesting another frame.
     */
    AtomicReference focusState;
    /**
     * Text drawn by labelLayer; refreshLabel pushes it to the texture only in state 2.
     */
    String label;
    boolean closing;
    /**
     * Written on the render thread during a fling and read on the UI thread by ScrollUpdateTask
     * through the host, hence volatile.
     */
    volatile float scrollOffset;
    /**
     * Consumed by the next draw, which redoes setupViewport with the view's current surface size.
     */
    volatile boolean needsViewportSetup;
    /**
     * One-shot flags, handled in draw only once scrollAnimator has finished. If both are set,
     * pendingRemoval is handled first.
     */
    volatile boolean pendingClose;
    volatile boolean pendingRemoval;

    /**
     * Union of the strip rectangles drawn this frame, padded vertically by rowPadding. It stays
     * empty when the strip is skipped, so isInTabRow then returns false.
     */
    private final RectF dirtyRect;
    private final int margin;
    private final int maxGhostWidth;
    /**
     * One RectF per tab, resized to the tab count each frame. Only entries inside the strip window
     * are rewritten.
     */
    private final Vector tabRects;
    private final RectF viewBounds;

    boolean dirty;
    /**
     * Set by setupViewport; draw places the label at half this value.
     */
    private int focusY;
    /**
     * Progress from the last full computation; while the renderer's flingScroller runs,
     * getProgress returns it instead.
     */
    private float cachedProgress;

    TabGalleryRenderer(CarouselView host) {
        this.viewBounds = new RectF();
        this.scrollAnimator = new InterpolatedAnimator();
        this.focusState = new AtomicReference(PageType.None);
        this.dirtyRect = new RectF();
        this.tabRects = new Vector();
        this.fadeAnimator = new InterpolatedAnimator();
        this.zoomAnimator = new InterpolatedAnimator();
        this.flingScroller = new TimedValue();
        this.host = host;

        this.scrollAnimator.setInterpolator(CarouselView.DECELERATE);
        Resources res = CarouselView.getView(host).getResources();
        this.labelLayer = new TextTexture(CarouselView.getView(host).glLifecycle, CarouselView.getView(host).getResources()
            .getDimensionPixelSize(R.dimen.tabGallery_textSize));
        this.margin = res.getDimensionPixelSize(R.dimen.tabGallery_margins);
        this.deleteIcon = new BitmapTexture(CarouselView.getView(host).glLifecycle);
        CachableBitmap delete = CachableBitmap.fromDrawable(ContextCompat.getDrawable(CarouselView.getView(host).getContext(),
            R.drawable.overlay_delete_40x40), Bitmap.Config.ARGB_8888, "tab-gallery-delete");
        // When fromDrawable returns null, the icon texture gets no bitmap. Otherwise the local
        // reference is released once the texture holds the bitmap.
        if (delete != null) {
            this.deleteIcon.setBitmap(delete);
            delete.decrementRefCount();
        }
        this.fadeAnimator.setDelay(350.0F);
        this.fadeAnimator.setDuration(200.0F);
        this.zoomAnimator.setCurrentValue(1.0F);
        this.zoomAnimator.setDuration(200.0F);
        this.ghostTab = new EmptyPreviewBuilder(CarouselView.getView(host).glLifecycle);
        this.maxGhostWidth = res.getDimensionPixelSize(R.dimen.ghost_tab_max_width);

        // Same length as the 350 scroll duration that ClearTabsTask uses.
        this.flingScroller.duration = 350.0F;
    }

    public final void refreshLabel() {
        if(this.host.state == 2) {
            // The available width is the parent width minus the margin on both sides; for example,
            // 1080 with a margin of 16 gives 1048.
            this.labelLayer.updateText(this.host.getParentWidth() - (this.margin << 1), this.label);
            CarouselView.getView(this.host).requestRender();
        }
    }

    /**
     * Only an actual change does work. The host's ScrollUpdateTask is posted at most once until it
     * runs and clears pending, so many frame-rate updates merge into one UI-thread update.
     */
    public final void setScrollOffset(float oset) {
        if(oset != this.scrollOffset) {
            this.scrollOffset = oset;
            ScrollUpdateTask task = this.host.scrollRunnable;
            if(!task.pending) {
                task.pending = true;
                CarouselView.getView(task.host).post(task);
            }

            CarouselView.getView(this.host).requestRender();
        }
    }

    public final boolean isAnimating() {
        return this.needsRender() || this.isClosing();
    }

    /**
     * True when pendingRemoval is set. Otherwise it is true only while scrollAnimator is exactly 0
     * and the host is in state 1 or 2; any non-zero scroll value returns false straight away.
     */
    public final boolean needsRender() {
        boolean val = false;
        if(this.pendingRemoval) {
            val = true;
        } else if(this.scrollAnimator.getCurrentValue() != 0.0F) {
            return val;
        } else {
            CarouselView carousel = this.host;
            if(carousel.state == 2 || carousel.state == 1) {
                val = true;
            }
        }

        return val;
    }

    public final boolean isClosing() {
        return pendingClose || closing;
    }

    /**
     * Advances every animator once per frame and returns whether another frame is wanted. While
     * host.flingScroller runs, its position is copied into scrollOffset under the fling's lock.
     */
    private boolean updateAnimations() {
        boolean needsUpdate;
        this.fadeAnimator.update();
        this.zoomAnimator.update();
        this.scrollAnimator.update();
        // Advances the renderer's own TimedValue, which getProgress consults, separately from the
        // host's fling.
        this.flingScroller.advance();
        synchronized(this.host.flingScroller) {
            if(!this.host.flingScroller.isFinished()) {
                this.host.flingScroller.update();
                setScrollOffset(this.host.flingScroller.getCurrX());
            }

            // No further frame is needed only when all five of these have finished; the per-card
            // check below can still turn this back to true.
            if(this.host.flingScroller.isFinished() && this.scrollAnimator.isFinished() && this.fadeAnimator.isFinished()
                && this.flingScroller.isFinished() && this.zoomAnimator.isFinished()) {
                needsUpdate = false;
            } else {
                needsUpdate = true;
            }
        }

        int tabCount = this.host.pageManager.tabs.size();
        // Any card with an unfinished zoom, fade, toolbar or overlay animator also keeps frames
        // coming.
        for(int i = 0; i < tabCount; i++) {
            TabThumbnailAnimator layer = this.host.pageManager.getTabCard(i);
            if(layer != null) {
                layer.cancelAnimators();
                if(!layer.zoomAnimator.isFinished() || !layer.fadeAnimator.isFinished() || !layer.toolbarAnimator.isFinished() || !layer.overlayAnimator
                    .isFinished()) {
                    needsUpdate = true;
                }
            }
        }

        return needsUpdate;
    }

    @Override
    public final void init(GL10 gl, int width, int height) {
    }

    @Override
    public final void resize(GL10 gl, int width, int height) {
        setupViewport(gl, width, height);
    }

    @Override
    public final void setActive(GL10 gl, int width, int height, boolean active) {
        if(active) setupViewport(gl, width, height);
    }

    private void setupViewport(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
        gl.glShadeModel(7425);
        gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        gl.glEnable(3042);
        gl.glBlendFunc(770, 771);
        gl.glEnable(3553);
        gl.glMatrixMode(5889);
        gl.glLoadIdentity();

        // Example: a 1080x1920 surface with insets 60 and 0 gives halfHeight 930, top -990 and
        // bottom 930. The bounds are then 1920 tall but shifted up by the first inset.
        int hInsets = this.host.insets.width;
        int vInsets = this.host.insets.height;
        int statusbarHeight = hInsets + vInsets;
        this.viewBounds.left = -width / 2.0f;
        this.viewBounds.right = width / 2.0f;
        float halfHeight = (float) (height - statusbarHeight) / 2.0f;
        this.viewBounds.top = (-halfHeight - (float) hInsets);
        this.viewBounds.bottom = ((float) vInsets + halfHeight);

        // The scene depths are updated before the host fields below are read.
        this.host.updateDepths(width, height);

        // The background and label sit at depth backZ and the cards at frontZ. The 0.01 padding on
        // the near and far planes keeps geometry at exactly those depths from being clipped.
        float backZ = this.host.snapDuration;
        float frontZ = backZ + this.host.settleDuration;
        float labelRow = this.labelLayer.getHeight() * this.host.scale;
        float minScroll = (-((float) this.host.layoutState.top) / 2.0f) - labelRow - labelRow;
        float maxScroll = labelRow + (this.viewBounds.top + (float) this.host.insets.depth) / 0.5f;
        // Dividing by 0.5 doubles the offset. dragOffset is how far maxScroll exceeds minScroll,
        // floored at 0; for example, minScroll -480 and maxScroll -300 give 180.
        this.host.dragOffset = Math.max(0.0f, maxScroll - minScroll);
        // The label row sits halfway between the top limit and the tab row
        this.focusY = (int) (maxScroll + (minScroll + this.host.dragOffset - maxScroll) / 2.0f);
        // Passing viewBounds.bottom as the frustum's bottom and the negative viewBounds.top as its
        // top makes y grow downward, like screen coordinates.
        gl.glFrustumf(this.viewBounds.left, this.viewBounds.right, this.viewBounds.bottom, this.viewBounds.top, backZ - 0.01f, frontZ + 0.01f);
    }

    @Override
    public final synchronized void draw(GL10 gl) {
        RenderThread.check();
        // Clearing the flag before the setup means a request made during this frame triggers
        // another setup on the next frame.
        if(this.needsViewportSetup) {
            this.needsViewportSetup = false;
            setupViewport(gl, CarouselView.getView(this.host).surfaceWidth,
                CarouselView.getView(this.host).surfaceHeight);
        }

        if(this.host.state == 1 && this.focusState.get() == PageType.OBML) return;

        // Animators are stepped before anything is drawn, so every value read below belongs to
        // this frame.
        boolean hasAnim = this.updateAnimations();

        gl.glEnableClientState(32886);
        gl.glMatrixMode(5888);
        gl.glPushMatrix();
        gl.glLoadIdentity();
        // Overshoot-shaped progress. It fades strip entries at or after focusedIndex and full-size
        // cards, and it scales the ghost tab.
        float prog = CarouselView.OVERSHOOT.getInterpolation(this.getProgress());
        gl.glTranslatef(0.0f, 0.0f, -this.host.snapDuration);

        // Render the backgrounds
        float fadeProgress = this.getProgress();
        // Progress 0 gives the first tint palette and 1 the second. Only the red, green and blue
        // bytes are passed on, so the tint's alpha is dropped.
        int startVal = ColorUtils.blendARGB(TabUiStyle.getTintStart1(), TabUiStyle.getTintStart2(), fadeProgress);
        int endVal = ColorUtils.blendARGB(TabUiStyle.getTintEnd1(), TabUiStyle.getTintEnd2(), fadeProgress);
        CarouselView.getView(this.host).glLifecycle.drawBackground(this.viewBounds.left, this.viewBounds.top, this.viewBounds.width(), this.viewBounds.height(), this.scrollOffset, startVal >> 16 & 255, startVal >> 8 & 255, startVal & 255, endVal >> 16 & 255, endVal >> 8 & 255, endVal & 255);

        // Render the label
        float textAlpha = this.scrollAnimator.getCurrentValue();
        TabThumbnailAnimator focusedLayer = this.host.pageManager.getFocusedCard();
        if(focusedLayer != null) {
            textAlpha *= 1.0F - this.tabDimFactor(focusedLayer);
        }

        BitmapTexture textTex = this.labelLayer.getTexture();
        // The texture's size and id are read under its lock, so a label update running in parallel
        // cannot mix old and new values.
        synchronized(textTex) {
            int imgW = textTex.getBitmapWidth();
            int imgH = textTex.getBitmapHeight();
            // -imgW / 2 centers the label horizontally; toLabelX and toLabelY snap it to the pixel
            // grid of viewBounds.
            float fx = this.toLabelX((float) (-imgW / 2));
            float fy = this.toLabelY((float) this.focusY * 0.5f);
            CarouselView.getView(this.host).glLifecycle.drawTexture(fx, fy, (float) imgW, (float) imgH, textTex.getTextureId(), textTex.getScaleX(), textTex.getScaleY(), textAlpha);
        }

        gl.glPushMatrix();
        gl.glTranslatef(0.0f, 0.0f, -this.host.settleDuration);
        int count = this.host.pageManager.tabs.size();

        // tabRects is grown with fresh RectFs and then trimmed from the end, so its size always
        // equals the tab count before any index is written.
        this.tabRects.ensureCapacity(count);

        for(int i = this.tabRects.size(); i < count; ++i) {
            this.tabRects.add(i, new RectF());
        }

        for(int i = this.tabRects.size() - 1; i >= count; --i) {
            this.tabRects.remove(i);
        }

        // The rectangle stays empty if the strip is not drawn this frame, which turns off
        // isInTabRow and findTabAt.
        this.dirtyRect.setEmpty();
        float zoomAnim = this.zoomAnimator.getCurrentValue();
        // Strip thumbnails are one tenth of the card size; for example, a width of 600 gives
        // tabWidth 60, tabGap 12 and tabStep 72.
        float tabWidth = (float)this.host.layoutState.left * 0.1F;
        float tabHeight = (float)this.host.layoutState.top * 0.1F;
        float tabGap = tabWidth * 0.2F;
        float tabStep = tabWidth + tabGap;
        float rowPadding = tabHeight * 1.15F;
        // Both map carousel units to strip units; for example, pageStep 720 and tabStep 72 give
        // zScale 0.1, and scrollOffset 1440 then becomes 144.
        float zScale = tabStep / this.host.pageStep;
        float yOffset = scrollOffset / this.host.pageStep * tabStep;
        float scale = this.host.scale;
        float top = (float)this.getTabTop() + (float)this.host.layoutState.top + tabHeight / 2.0F + rowPadding;
        // The strip is drawn only when layoutState.right is not larger than layoutState.bottom.
        if(this.host.layoutState.right <= this.host.layoutState.bottom) {
            // Example: parent width 1080, tabStep 72 and scale 1 give 16 thumbnails, so
            // halfVisible is 8. The loop then covers lastFocusIndex ±8, clamped to the valid
            // indices.
            float tabsPerPage = (this.host.getParentWidth() / tabStep + 1.0F) * this.host.scale;
            int tabsToDisplay = (int)Math.ceil((double)tabsPerPage);
            int halfVisible = (int)Math.ceil((double)((float)tabsToDisplay / 2.0F));
            int first = Math.max(this.host.pageManager.lastFocusIndex - halfVisible, 0);
            int last = Math.min(halfVisible + this.host.pageManager.lastFocusIndex, count - 1);

            for(int index = first; index <= last; ++index) {
                TabThumbnailAnimator card = this.host.pageManager.getTabCard(index);
                if(card != null) {
                    float x = card.zoomAnimator.getCurrentValue() * zScale - yOffset;
                    float sigma = (float)this.host.layoutState.left * 0.1F / 2.0F;
                    // Gaussian bump: tabs near the center of the strip grow and push their neighbours aside
                    float curve = (float)Math.exp((double)(-x * x / (sigma * (2.0F * sigma))));
                    float shift = Math.signum(x) * (1.0F - curve) * tabGap * 1.5F;
                    float vertCurve = 1.0F + 0.5F * curve;
                    float dimFactor = this.tabDimFactor(card) * 0.6F;
                    // Brightness runs from 0.5 far from the center to 1 at the center, reduced by
                    // the card's dim factor.
                    float brightness = (curve * 0.5F + 0.5F) * (1.0F - dimFactor);
                    float alpha = this.scrollAnimator.getCurrentValue() * card.overlayAnimator.getCurrentValue() * (1.0F - dimFactor) * zoomAnim;
                    float fade;
                    // Entries before focusedIndex are fully shown; the focused entry and later
                    // ones fade in with prog.
                    if(index >= this.host.pageManager.focusedIndex) {
                        fade = prog;
                    } else {
                        fade = 1.0F;
                    }

                    RectF rect = (RectF)this.tabRects.get(index);
                    rect.left = x - tabWidth * vertCurve / 2.0F + shift;
                    rect.top = top - tabHeight * vertCurve / 2.0F;
                    rect.right = rect.left + tabWidth * vertCurve;
                    rect.bottom = rect.top + tabHeight * vertCurve;
                    this.dirtyRect.union(rect);
                    // Placeholder entries are drawn only when no tab follows the focused one.
                    if(!card.isPlaceholder || !this.host.pageManager.hasTabsAfterFocus()) {
                        gl.glPushMatrix();
                        gl.glTranslatef(rect.left, rect.top, 0.0F);
                        synchronized(card) {
                            CarouselView.getView(this.host).glLifecycle.drawCard(rect.width(), rect.height(), card.getBackIndex(), card.getBackWidth(), card.getBackHeight(), scale, 1.0F, 1.0F, brightness * alpha * fade);
                        }

                        // A darkening overlay covers the part of the fade that is still missing,
                        // with alpha (1 - fade) times the style's overlay alpha.
                        if(fade < 1.0F && !card.isPlaceholder) {
                            CarouselView.getView(this.host).glLifecycle.drawCard(rect.width(), rect.height(), 0, 0.0F, 0.0F, scale, 0.0F, 0.0F, (1.0F - fade) * TabUiStyle.getOverlayAlpha());
                        }

                        gl.glPopMatrix();
                    }
                }
            }

            // The vertical padding lets touches just above or below the thumbnails still count as
            // the strip row.
            this.dirtyRect.top -= rowPadding;
            this.dirtyRect.bottom += rowPadding;
        }

        // The active tab's card (privateMode) is drawn after all others so it ends up on top
        TabThumbnailAnimator topCard = null;
        int topIndex = -1;
        // If several cards in the range are in privateMode, only the last one found is held back
        // and drawn after the loop.
        for(int index = this.host.pageManager.selectedIndex; index <= this.host.pageManager.lastVisibleEnd; ++index) {
            TabThumbnailAnimator card = this.host.pageManager.getTabCard(index);
            if(card != null) {
                if(card.privateMode) {
                    topIndex = index;
                    topCard = card;
                } else {
                    this.drawTabCard(gl, card, index, prog);
                }
            }
        }

        if(topCard != null) {
            this.drawTabCard(gl, topCard, topIndex, prog);
        }

        gl.glPopMatrix();
        // The non-short-circuit | makes drawGhost run every frame, even when hasAnim is already
        // true.
        boolean needsFrame = this.drawGhost(prog) | hasAnim;
        // Both flags wait for scrollAnimator to finish. pendingRemoval wins, so a pendingClose set
        // at the same time is handled on a later frame.
        if(this.scrollAnimator.isFinished()) {
            if(this.pendingRemoval) {
                this.pendingRemoval = false;
                if(this.host.blocked) {
                    CarouselView.getView(this.host).post(new CloseTabTask(this));
                }
            } else if(this.pendingClose) {
                this.pendingClose = false;
                // Setting closing keeps isClosing, and so isAnimating, true while ReopenTabTask is
                // still queued.
                this.closing = true;
                CarouselView.getView(this.host).post(new ReopenTabTask(this));
            }
        }

        gl.glDisableClientState(32886);
        gl.glBindTexture(3553, 0);
        gl.glPopMatrix();
        // Each frame requests the next until nothing animates and the host state no longer asks
        // for it.
        if(needsFrame || this.isAnimating()) {
            CarouselView.getView(this.host).requestRender();
        }

        if(FpsMonitor.enabled) {
            // The monitor is created lazily on the first frame with FpsMonitor enabled and kept on
            // the host.
            if(this.host.scroller == null) {
                this.host.scroller = new FpsMonitor("TabUI GL renderer", CarouselView.getView(this.host));
            }

            this.host.scroller.onFrame();
        }
    }

    private float toLabelX(float value) {
        // Drops the fraction of value and keeps the fraction of viewBounds.left. For example,
        // value -100.7 and left -540.5 give -100.5, which lines textures up with half-pixel view
        // edges.
        return (float)((int)value) + this.viewBounds.left - (float)((int)this.viewBounds.left);
    }

    private float toLabelY(float value) {
        return (float)((int)value) + this.viewBounds.top - (float)((int)this.viewBounds.top);
    }

    /**
     * Returns false when prog is 0. Otherwise returns whether the ghost animator is still
     * running.
     */
    private boolean drawGhost(float prog) {
        if(prog == 0.0F) {
            return false;
        } else {
            // Create the ghost tab preview
            int ghostW = (int)((float)(this.host.layoutState.left + (this.host.pageOffset << 1)) * 0.5F);
            ghostW -= this.margin << 1;
            ghostW = Math.min(ghostW, this.maxGhostWidth);
            int ghostH = (int)((float)this.host.layoutState.top * 0.5F);
            this.ghostTab.renderPreview(CarouselView.getView(this.host).getContext(), ghostW, ghostH);

            // Set up the ghost tab's animation
            this.ghostTab.setAnimValue(this.host.pageManager.hasTabsAfterFocus() ? 0.0F : 1.0F);
            this.ghostTab.animator.update();
            float a = this.ghostTab.getAnimValue();
            if(a > 0.0F) {
                // Draw the ghost
                synchronized(this.ghostTab) {
                    BitmapTexture tabTex = this.ghostTab.getPreviewImage();
                    int tabImgW = tabTex.getBitmapWidth();
                    int tabImgH = tabTex.getBitmapHeight();
                    // This is the distance from the current scroll to the end of the scroll
                    // extent, kept only on the side the direction points to. The ghost is centered
                    // at half of it.
                    float extent = this.host.getScrollExtent() * this.host.direction - this.scrollOffset;
                    float visibleExtent;
                    if(this.host.direction > 0) {
                        visibleExtent = Math.max(extent, 0.0F);
                    } else {
                        visibleExtent = Math.min(extent, 0.0F);
                    }

                    float ghostX = visibleExtent * 0.5F - (float)tabImgW / 2.0F;
                    // The ghost sits at half the tab top, but never higher than minus its own
                    // preview height.
                    int ghostY = Math.max(Math.round(this.getTabTop() * 0.5f), -this.ghostTab.getPreviewHeight());
                    CarouselView.getView(this.host).glLifecycle.drawTexture(this.toLabelX(ghostX), this.toLabelY((float)ghostY), (float)tabImgW, (float)tabImgH, tabTex.getTextureId(), tabTex.getScaleX(), tabTex.getScaleY(), a * prog);
                }
            }
            return !this.ghostTab.animator.isFinished();
        }
    }

    /**
     * Skipped when the toolbar alpha is 0 or the card is a placeholder. The active tab's card grows
     * while animating: e.g. left 600, right 1080 and scrollProgress 0.5 give 840.
     */
    private void drawTabCard(GL10 gl, TabThumbnailAnimator layer, int index, float progress) {
        float tabAlpha = layer.toolbarAnimator.getCurrentValue();
        if(tabAlpha != 0.0F && !layer.isPlaceholder) {
            float scrollProgress = this.scrollAnimator.getCurrentValue();
            boolean scrolling = this.isAnimating();
            // The growth treatment applies only while isAnimating is true; otherwise a privateMode
            // card is drawn like any other.
            boolean isPrivateTab = scrolling && layer.privateMode;
            float size = (!isPrivateTab) ? 1.0F : scrollProgress;
            float tabW = (float)this.host.layoutState.left;
            float tabH = (float)this.host.layoutState.top;
            if(isPrivateTab) {
                tabW += ((float)this.host.layoutState.right - tabW) * (1.0F - scrollProgress);
                tabH += ((float)this.host.layoutState.bottom - tabH) * (1.0F - scrollProgress);
            }

            // With settleDuration 200 and size 0.5, the card moves 100 toward the viewer; at size
            // 1 it stays in the card plane.
            float yOffset = this.host.settleDuration - this.host.settleDuration * size;
            float dragY = this.host.dragOffset * size;
            float tabX = layer.zoomAnimator.getCurrentValue() - this.scrollOffset - tabW / 2.0F;
            // The card's fadeAnimator value works as a vertical drag offset here, and tabDimFactor
            // dims the card from the same value.
            float tabY = -tabH / 2.0F + layer.fadeAnimator.getCurrentValue();
            float yAngle = scrollProgress * 0.0F;
            float dimFactor = 0.6F * this.tabDimFactor(layer);
            float adjustedAlpha = (1.0F - dimFactor) * tabAlpha;
            float colorScale = 1.0F * (1.0F - dimFactor);
            // While animating, cards that are not in privateMode also fade with scrollAnimator.
            if(scrolling && !layer.privateMode) {
                adjustedAlpha *= this.scrollAnimator.getCurrentValue();
            }

            // Cards before focusedIndex ignore the fade-in progress and are drawn fully.
            if(index < this.host.pageManager.focusedIndex) {
                progress = 1.0F;
            }

            float cardScale = this.scrollAnimator.getCurrentValue() * this.host.scale;
            gl.glPushMatrix();
            gl.glTranslatef(tabX, tabY + dragY, yOffset);
            gl.glRotatef(yAngle, 0.0f, 1.0f, 0.0f);
            synchronized(layer) {
                CarouselView.getView(this.host).glLifecycle.drawCard(tabW, tabH, layer.getFrontIndex(), layer.getScaleX(size), layer.getScaleY(size), cardScale, colorScale, colorScale, this.zoomAnimator.getCurrentValue() * (adjustedAlpha * progress));
            }

            if(progress < 1.0F) {
                CarouselView.getView(this.host).glLifecycle.drawCard(tabW, tabH, 0, 0.0F, 0.0F, cardScale, 0.0F, 0.0F, (1.0F - progress) * TabUiStyle.getOverlayAlpha());
            }

            float deleteAlpha = adjustedAlpha * progress * this.fadeAnimator.getCurrentValue();
            if(!scrolling && deleteAlpha > 0.0F) {
                float deleteW = this.host.scale * (float)this.deleteIcon.getBitmapWidth();
                float deleteH = this.host.scale * (float)this.deleteIcon.getBitmapHeight();
                // A negative direction puts the icon over the left edge and any other direction
                // over the right edge, sticking out by 35%; for example, tabW 600 and deleteW 40
                // give x 574.
                float deleteX = this.host.direction < 0 ? (-deleteW * 0.35F) : tabW - deleteW + 0.35F * deleteW;
                // The delete icon fades out while the card is dragged vertically
                float visibleAlpha = deleteAlpha * (1.0F - Math.min(Math.abs(2.0F * layer.fadeAnimator.getCurrentValue()) / deleteH, 1.0F));
                CarouselView.getView(this.host).glLifecycle.drawTexture(deleteX, -deleteH * 0.35F, deleteW, deleteH, this.deleteIcon.getTextureId(), this.deleteIcon.getScaleX(),
                    this.deleteIcon.getScaleY(), visibleAlpha);
            }

            gl.glPopMatrix();
        }
    }

    public final float getProgress() {
        float tmp;
        // While the renderer's fling runs, the cached value is returned. During a drag it can only
        // fall, toward 1 minus the fling's progress.
        if(!this.flingScroller.isFinished()) {
            if(this.host.dragging) {
                this.cachedProgress = Math.min(this.cachedProgress, 1.0F - this.flingScroller.getProgress());
            }

            tmp = this.cachedProgress;
        } else {
            float transit = this.host.pageStep / 2.0F;
            float stops = this.host.pageOffset + transit;
            TabThumbnailAnimator previousCard = null;
            if(this.host.pageManager.focusedIndex > 0) {
                previousCard = this.host.pageManager.getTabCard(this.host.pageManager.focusedIndex - 1);
            }

            TabThumbnailAnimator focusedCard = this.host.pageManager.getTabCard(this.host.pageManager.focusedIndex);
            int fudge;
            // fudge is the scroll position halfway between the previous card and the focused card.
            // Without both cards it is estimated from focusedIndex, pageStep and pageOffset.
            if(previousCard != null && focusedCard != null) {
                float baseline = previousCard.zoomAnimator.getCurrentValue();
                fudge = (int)((focusedCard.zoomAnimator.getCurrentValue() - previousCard.zoomAnimator.getCurrentValue()) / 2.0F + baseline) * this.host.direction;
            } else {
                fudge = (int)((float)this.host.pageManager.focusedIndex * this.host.pageStep + this.host.pageOffset - (this.host.pageStep + this.host.pageOffset) / 2.0F);
            }

            // Example with the estimate: focusedIndex 3, pageStep 720, pageOffset 60 and direction
            // 1 give fudge 1830 and stops 420. A scrollOffset of 1830 then maps to (0 + 210) / 420
            // = 0.5, clamped to [0, 1].
            this.cachedProgress = IoUtils.clamp((this.scrollOffset * (float)this.host.direction - (float)fudge + stops / 2.0F) / stops, 0.0F, 1.0F);
            tmp = this.cachedProgress;
        }

        return tmp;
    }

    private float tabDimFactor(TabThumbnailAnimator layer) {
        // Only an upward (negative) offset dims the card; for example, top 800 and offset -200
        // give 0.5, and any positive offset gives 0.
        return IoUtils.clamp(-layer.fadeAnimator.getCurrentValue() / ((float)this.host.layoutState.top * 0.5F), 0.0F, 1.0F);
    }

    final int getTabTop() {
        // Integer division halves layoutState.top before dragOffset is added; for example, 801
        // gives -400 + dragOffset.
        return (int)((float)(-this.host.layoutState.top / 2) + this.host.dragOffset);
    }

    public final boolean isPointInTabArea(float mx, float my) {
        MainThread.init();
        boolean contains = true;
        int tabTop = this.getTabTop();
        // Points above or below the full-size card row are rejected before any horizontal check.
        if(my < (float)tabTop || my > (float)(tabTop + this.host.layoutState.top)) {
            return false;
        } else {
            int size;
            // size is the last card index: count - 1 in privateMode, otherwise usable count - 1,
            // floored at 0.
            if(this.host.privateMode) {
                size = CarouselView.getItems(this.host).getCount();
                --size;
            } else {
                size = Math.max(0, CarouselView.getItems(this.host).getUsableCount() - 1);
            }

            int halfTab = this.host.layoutState.left / 2;
            int rightLock = this.host.offsetForPosition(size) * this.host.direction + halfTab;
            int leftLock = this.host.getMinScrollOffset() + halfTab;
            int leftKill = this.host.getScrollExtent() - halfTab;
            float absPos = (this.scrollOffset + mx) * (float)this.host.direction;
            // Scaling by direction makes the test work for both scroll directions. A point is
            // outside when it lies before the first card's left half, past rightLock, or strictly
            // between leftLock and leftKill.
            if(absPos < (float)(-halfTab) || absPos > (float)rightLock || absPos > (float)leftLock && absPos < (float)leftKill) {
                contains = false;
            }

            return contains;
        }
    }

    public final boolean isInTabRow(float yPos) {
        boolean row = false;
        // Only the top edge is tested, so every y at or below the padded strip top counts while
        // the strip was drawn.
        if(!this.dirtyRect.isEmpty() && yPos >= this.dirtyRect.top) {
            row = true;
        }

        return row;
    }

    public final int findTabAt(float mx, float my) {
        int tabNum = -1;
        if(this.isInTabRow(my)) {
            synchronized(this.tabRects) {
                int size = this.tabRects.size();
                // Only x is compared, in index order, so the first rectangle whose horizontal span
                // contains mx wins; -1 means no match.
                for(int ix = 0; ix < size; ++ix) {
                    RectF rect = (RectF) this.tabRects.get(ix);

                    if(rect.left <= mx && rect.right >= mx) {
                        tabNum = ix;
                        break;
                    }
                }
            }
        }

        return tabNum;
    }
}
