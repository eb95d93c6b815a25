/*
 * Paints the camera overlay in one of three ways. While drawing is disabled it is filled black.
 * While the animated level is above zero or animating, a black layer whose alpha follows that
 * level is drawn. Otherwise it draws a button row with flash and switch icons and a round shutter
 * button. setLevel drives the level through a ValueAnimator, and drawContent keeps invalidating
 * the overlay while that animator runs. Each button draw writes the hit areas into the
 * OverlayButtonState fields. Below Honeycomb the canvas is rotated by the orientation, and the hit
 * areas are mapped through the same matrix.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.nineoldandroids.animation.ValueAnimator;
import com.opera.android.custom_views.GenericCameraView;

public final class ViewfinderDrawer extends BorderDrawer {
    private final ValueAnimator levelAnimator = new ValueAnimator();
    /**
     * Widest intrinsic width among modeIcons; the switch button's slot and hit area use this width
     * rather than the current switchIcon's own width.
     */
    private final int iconWidth;
    public boolean drawEnabled;
    public Drawable switchIcon;
    private final Drawable flashIcon;
    /**
     * Indexed by FlashMode ordinal; the constructor fills the Off, Auto and On entries and reads
     * every entry to find the widest.
     */
    public final Drawable[] modeIcons = new Drawable[FlashMode.values().length];
    private final int iconPadding;
    /**
     * Three quarters of a dimension resource; drawContent further caps the shutter radius at one
     * twelfth of the smaller view side.
     */
    private final float arcRadius;
    private final RectF arcBounds = new RectF();

    public final GenericCameraView.Overlay overlay;
    /**
     * Target of the latest setLevel call; the value actually drawn is the animator's current
     * value.
     */
    private float animatedLevel;
    public final OverlayButtonState shutterState = new OverlayButtonState(2131492924);
    public final OverlayButtonState switchState = new OverlayButtonState(2131492925);
    public final OverlayButtonState flashState = new OverlayButtonState(2131492926);
    /**
     * Orientation in degrees, used only below Honeycomb to turn the drawing relative to the
     * display rotation.
     */
    public int orientation;
    public boolean touchActive;
    private final RectF viewBounds = new RectF();
    private final RectF clipBounds = new RectF();
    private final Matrix rotationMatrix = new Matrix();

    public ViewfinderDrawer(GenericCameraView.Overlay overlay) {
        this.overlay = overlay;
        this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // The animator gets the single value 0 and is ended at once, so getAnimatedValue already
        // yields 0 before any setLevel call.
        this.levelAnimator.setFloatValues(new float[]{0.0F});
        this.levelAnimator.end();
        Context context = overlay.getContext();
        this.modeIcons[FlashMode.Off.ordinal()] = DrawableUtils.getDrawable(context, 2131559105);
        this.modeIcons[FlashMode.Auto.ordinal()] = DrawableUtils.getDrawable(context, 2131559106);
        this.modeIcons[FlashMode.On.ordinal()] = DrawableUtils.getDrawable(context, 2131559107);
        int width = 0;
        for (Drawable d : this.modeIcons) {
            width = Math.max(width, d.getIntrinsicWidth());
        }
        this.iconWidth = width;
        this.flashIcon = DrawableUtils.getDrawable(context, 2131559104);
        this.iconPadding = this.overlay.getResources().getDimensionPixelSize(2131362051);
        this.arcRadius = context.getResources().getDimension(2131361862) * 0.75f;
    }

    private float getAnimatedLevel() {
        return (Float) this.levelAnimator.getAnimatedValue();
    }

    public final void setLevel(float level, boolean fadeIn) {
        // Retargets when the level changes, or when a fadeIn call arrives during an animation, so
        // that call can finish it instantly.
        if (level != animatedLevel || (fadeIn && levelAnimator.isRunning())) {
            animatedLevel = level;
            // current is read before end(), which would otherwise snap the animator to its old end
            // value; the new animation starts from what is shown now.
            float current = getAnimatedLevel();
            levelAnimator.end();
            levelAnimator.setFloatValues(new float[]{current, animatedLevel});
            // Example: from 0.4 to 1.0 with fadeIn false lasts 150 * 0.6 = 90 ms; with fadeIn true
            // the duration is 0.
            levelAnimator.setDuration(fadeIn ? 0 : (long) (150.0f * Math.abs(animatedLevel - current)));
            levelAnimator.start();
            overlay.invalidate();
        }
    }

    @Override
    public final void drawContent(Canvas canvas, Rect dirtyBounds) {
        boolean isLayoutRtl;
        RectF bounds;
        RectF clip;
        int dw = overlay.getWidth(), dh = overlay.getHeight();
        // Disabled drawing covers the whole overlay with opaque black and draws no buttons.
        if (!drawEnabled) {
            paint.setColor(Color.BLACK);
            canvas.drawRect(0, 0, dw, dh, paint);
        } else {
            float level = getAnimatedLevel();
            // While dimmed or animating, the buttons are not drawn at all.
            if (level > 0 || levelAnimator.isRunning()) {
                if (level > 0) {
                    // Level 1.0 maps to alpha 255, and 0.5 maps to 127 after truncation.
                    paint.setColor(Color.argb((int) (level * 255), 0, 0, 0));
                    canvas.drawRect(0, 0, dw, dh, paint);
                }

                if (levelAnimator.isRunning()) {
                    // Each frame requests the next one while the animator runs, so the dimming is
                    // redrawn until the animation ends.
                    overlay.invalidate();
                }

            } else {
                int sw;
                int degrees;
                // From Honeycomb on no rotation is applied. Example below it: orientation 90 with
                // display rotation 270 gives (360 + 90 - 270) % 360 = 180.
                if (CameraManager.isSdkAtLeastHoneycomb()) {
                    degrees = 0;
                } else {
                    sw = AndroidUtils.getRotationDegrees();
                    degrees = (360 + orientation - sw) % 360;
                }
                viewBounds.set(0, 0, dw, dh);
                clipBounds.set(dirtyBounds);
                // sw is reused as the canvas save count, where 0 means nothing was saved and
                // nothing is restored later.
                sw = 0;
                if (degrees != 0) {
                    sw = canvas.save();
                    // The rotation is about the view centre, and the clip and view rectangles are
                    // mapped so the layout below works in the rotated frame. mapRect yields a
                    // bounding box, so a 90-degree turn swaps width and height.
                    rotationMatrix.setRotate(degrees, viewBounds.left + viewBounds.width() / 2.0f, viewBounds.top + viewBounds.height() / 2.0f);
                    canvas.concat(rotationMatrix);
                    rotationMatrix.mapRect(clipBounds);
                    rotationMatrix.mapRect(viewBounds);
                }
                bounds = viewBounds;
                clip = clipBounds;
                float f1 = 2.0f;
                float width = bounds.width();
                float height = bounds.height();
                // The row is as tall as the flash icon plus one padding above and below; for
                // example, icon 48 with padding 12 gives 72.
                float buttonRowHeight = (float) (this.iconPadding * 2 + this.flashIcon.getIntrinsicHeight());


                if (this.switchState.visible || this.flashState.visible) {
                    this.paint.setColor(Integer.MIN_VALUE);
                    // A backdrop rectangle spans the full width of the button row before the icons
                    // are drawn over it.
                    canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.top + buttonRowHeight, this.paint);
                    isLayoutRtl = IoUtils.isRtl(this.overlay);
                    int side;
                    // Icons are laid out from the end edge inward, so degrees is reused as the
                    // running x cursor: it starts at the right edge moving left in LTR, and at the
                    // left edge moving right in RTL.
                    if (isLayoutRtl) {
                        side = -1;
                        degrees = (int) bounds.left;
                    } else {
                        side = 1;
                        degrees = (int) bounds.right;
                    }

                    float centerY = bounds.top + buttonRowHeight / 2.0F;
                    int intrinsicWidth;
                    int intrinsicHeight;
                    int buttonY;
                    int x;
                    if (this.flashState.visible) {
                        intrinsicWidth = this.flashIcon.getIntrinsicWidth();
                        intrinsicHeight = this.flashIcon.getIntrinsicHeight();
                        // Example LTR: right 1080, padding 12, icon 48 gives x = 1080 - 12 - 48 =
                        // 1020, and the cursor moves to 1020 - 12 = 1008. In RTL from left 0, x =
                        // 12 and the cursor ends at 72.
                        x = degrees - this.iconPadding * side;
                        if (!isLayoutRtl) {
                            x -= intrinsicWidth * side;
                        }

                        // The icon is centred vertically in the row.
                        buttonY = (int) (centerY - (float) intrinsicHeight / 2.0F);
                        this.flashIcon.setBounds(x, buttonY, x + intrinsicWidth, buttonY + intrinsicHeight);
                        degrees = x;
                        if (isLayoutRtl) {
                            degrees = x - intrinsicWidth * side;
                        }

                        degrees -= this.iconPadding * side;
                        this.flashIcon.draw(canvas);
                        // The hit area is the icon grown by one padding on every side.
                        this.flashState.bounds.set(this.flashIcon.getBounds());
                        this.flashState.bounds.inset((float) (-this.iconPadding), (float) (-this.iconPadding));
                    }

                    // If the flash button is hidden, the cursor still sits at the edge, so the
                    // switch icon takes the end position.
                    if (this.switchState.visible) {
                        intrinsicWidth = this.switchIcon.getIntrinsicWidth();
                        intrinsicHeight = this.switchIcon.getIntrinsicHeight();
                        buttonY = (int) (centerY - (float) intrinsicHeight / 2.0F);
                        // Example LTR: cursor 1008, padding 12, iconWidth 48 gives x = 948. The
                        // hit area is iconWidth wide from x, plus the padding.
                        x = degrees - this.iconPadding * side;
                        if (!isLayoutRtl) {
                            x -= this.iconWidth * side;
                        }

                        this.switchIcon.setBounds(x, buttonY, x + intrinsicWidth, buttonY + intrinsicHeight);
                        this.switchIcon.draw(canvas);
                        this.switchState.bounds.set(x, buttonY, x + this.iconWidth, buttonY + intrinsicHeight);
                        this.switchState.bounds.inset((float) (-this.iconPadding), (float) (-this.iconPadding));
                    }
                }

                // Example: a radius field of 60 in a 720 by 1280 view gives min(60, 720 / 12 = 60)
                // = 60.
                float arcRadius = Math.min(this.arcRadius, Math.min(width, height) / 12.0F);
                float cx = bounds.left + width / 2.0F;
                // The shutter is centred horizontally, with its centre two radii above the bottom
                // of the dirty clip rectangle.
                float cy = clip.bottom - f1 * arcRadius;
                this.arcBounds.set(cx - arcRadius, cy - arcRadius, cx + arcRadius, cy + arcRadius);
                // A focused shutter uses a different fill color. The same circle is then outlined
                // with a stroke an eighth of the radius wide, at least 2.
                this.paint.setColor(this.shutterState.focused ? -2139062144 : Integer.MIN_VALUE);
                canvas.drawArc(this.arcBounds, 0.0F, 360.0F, false, this.paint);
                this.paint.setColor(-1);
                this.paint.setStyle(Paint.Style.STROKE);
                this.paint.setStrokeWidth(Math.max(2.0F, arcRadius / 8.0F));
                canvas.drawArc(this.arcBounds, 0.0F, 360.0F, false, this.paint);
                // The paint is reused on every draw, so the fill style is restored for later
                // rectangle fills.
                this.paint.setStyle(Paint.Style.FILL);
                // The shutter hit area extends two radii beyond the circle on each side, six radii
                // across in total; for example, radius 60 gives 360.
                this.arcBounds.inset(-f1 * arcRadius, -f1 * arcRadius);
                this.shutterState.bounds.set(this.arcBounds);
                // The canvas is restored only when it was rotated. The hit areas, computed in
                // rotated coordinates, are then mapped through the same rotation matrix.
                if (sw > 0) {
                    canvas.restoreToCount(sw);
                    this.rotationMatrix.mapRect(this.shutterState.bounds);
                    this.rotationMatrix.mapRect(this.flashState.bounds);
                    this.rotationMatrix.mapRect(this.switchState.bounds);
                }
            }
        }
    }
}
