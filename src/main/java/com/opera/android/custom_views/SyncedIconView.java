/*
 * Draws an icon described by a string, either as a solid rectangle in the icon's color or as an
 * AvatarDrawable built from the name parts parsed from that string. setIcon stores the spec and
 * the parts and clears the cached drawable. onDraw rebuilds the avatar whenever it is missing or
 * its size differs from the view's, and can pre-render it into a bitmap. With an unspecified
 * height the view measures itself as a square, and on direction changes it reapplies its
 * ViewLayoutAdjuster.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AvatarDrawable;
import unnamed.BitmapUtils;
import unnamed.DirectionOwner;
import unnamed.IconSpec;
import unnamed.IoUtils;
import unnamed.LayoutDirectionHelper;
import unnamed.NameParts;
import unnamed.ViewLayoutAdjuster;

public class SyncedIconView extends View implements DirectionOwner {
    /**
     * One Paint is shared by every instance, and its color is set right before each rectangle is
     * drawn.
     */
    private static final Paint paint = new Paint();
    public boolean cacheBitmap;
    private IconSpec iconSpec;
    private ViewLayoutAdjuster drawableHelper;
    private AvatarDrawable iconDrawable;
    private NameParts iconSource;
    private LayoutDirectionHelper backgroundHelper;
    /**
     * False draws the plain colored rectangle instead of the avatar.
     */
    private boolean shouldUseAvatar = true;

    public final void setIcon(String icon, boolean useAvatar) {
        this.iconSpec = new IconSpec(getContext(), icon);
        this.shouldUseAvatar = useAvatar;
        this.iconSource = NameParts.parse(getContext(), icon);
        // Clearing the cached avatar forces onDraw to build a new one from the new parts.
        this.iconDrawable = null;
        requestLayout();
        invalidate();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // A height mode of 0 is MeasureSpec.UNSPECIFIED; with a positive width, e.g. width 120 and
        // an unspecified height, the view measures 120 by 120, and otherwise the base measure
        // applies.
        if (MeasureSpec.getMode(heightMeasureSpec) != 0 || size <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(size, size);
        }
    }

    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setIcon has been called.
        if (this.iconSpec != null) {
            if (!this.shouldUseAvatar) {
                // The fill color comes from iconSpec.height, and the rectangle covers the area
                // inside the padding.
                paint.setColor(this.iconSpec.height);
                canvas.drawRect((float) getPaddingLeft(), (float) getPaddingTop(), (float) (getWidth() - getPaddingRight()), (float) (getHeight() - getPaddingBottom()), paint);
            } else if (this.iconDrawable != null && this.iconDrawable.width == getWidth() && this.iconDrawable.height == getHeight()) {
                this.iconDrawable.draw(canvas);
            } else {
                // Built on first draw with the current size. It is rebuilt after setIcon clears it
                // or when the view size changes.
                this.iconDrawable = new AvatarDrawable(getContext(), getWidth(), getHeight(), 0.0f, this.iconSpec.height, this.iconSource);
                if (this.cacheBitmap) {
                    // Pre-render the avatar into an offscreen bitmap.
                    AvatarDrawable avatarDrawable = this.iconDrawable;
                    // createBitmapSafe can return null, in which case the content is not
                    // pre-rendered; the draw call below runs either way.
                    if (avatarDrawable.bitmap == null) {
                        avatarDrawable.bitmap = BitmapUtils.createBitmapSafe(avatarDrawable.width, avatarDrawable.height, Bitmap.Config.ARGB_8888);
                        if (avatarDrawable.bitmap != null) {
                            avatarDrawable.drawContent(new Canvas(avatarDrawable.bitmap));
                        }
                    }
                }
                this.iconDrawable.draw(canvas);
            }
        }
    }

    public SyncedIconView(Context context) {
        super(context);
        initHelpers(context, null);
    }

    public SyncedIconView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initHelpers(context, attributeSet);
    }

    public SyncedIconView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initHelpers(context, attributeSet);
    }

    private void initHelpers(Context context, AttributeSet attributeSet) {
        this.backgroundHelper = new LayoutDirectionHelper(context, this, attributeSet);
        this.drawableHelper = ViewLayoutAdjuster.fromAttributes(context, attributeSet);
    }

    public final LayoutDirectionHelper getDirectionHelper() {
        return this.backgroundHelper;
    }

    public final DirectionOwner getParent2() {
        return IoUtils.findDirectionOwner(this);
    }

    public final void notifyDirectionChanged(boolean directionKnowledgeLost) {
        if (this.drawableHelper != null) {
            this.drawableHelper.applyToView(this);
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Lets the background helper refresh once the view is attached.
        this.backgroundHelper.invalidate();
    }
}
