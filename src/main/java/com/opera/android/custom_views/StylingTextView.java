/*
 * Tints its four compound drawables through a TintedDrawableHolder, adds RTL and private-mode
 * drawable states, and puts start and end drawables in the left or right slot according to the
 * layout direction. A TextDirectionHelper takes the text direction from attributes, resolves
 * directional gravity and is refreshed when the text changes. On a direction change the view swaps
 * the drawables if needed, reapplies the ViewLayoutAdjuster, rebuilds the drawable state and
 * reapplies gravity. Drawing also drops a multi-line end ellipsis once the laid-out text no longer
 * matches the current text.
 */
package com.opera.android.custom_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;

import unnamed.CheckableTextView;
import unnamed.DirectionOwner;
import unnamed.DrawableUtils;
import unnamed.GravityHost;
import unnamed.IoUtils;
import unnamed.LayoutDirectionHelper;
import unnamed.ResourceIds;
import unnamed.TextDirectionHelper;
import unnamed.TintedDrawableHolder;
import unnamed.ViewLayoutAdjuster;

public class StylingTextView extends CheckableTextView implements DirectionOwner, GravityHost {
    private static final int[] rtlStateAttrs;
    private static final int[] privateStateAttrs;
    private boolean privateMode;
    private LayoutDirectionHelper backgroundHelper;
    private ViewLayoutAdjuster drawableHelper;
    private Drawable endDrawable;
    final TextDirectionHelper textDirectionHelper;
    /**
     * The direction used when the start and end drawables were last placed; it starts at 0.
     */
    private int lastDirection = 0;
    /**
     * The last value passed to setMaxLines, kept because draw compares the layout's line count
     * with it.
     */
    private int maxLinesValue;
    public Drawable startDrawable;
    private final TintedDrawableHolder tintHelper;

    public StylingTextView(Context context) {
        this(context, null);
    }

    public StylingTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public StylingTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Four tint slots, one for each compound drawable position.
        this.tintHelper = TintedDrawableHolder.create(this, 4);
        this.textDirectionHelper = TextDirectionHelper.create(this);
        this.backgroundHelper = new LayoutDirectionHelper(context, this, attributeSet);
        // Without an attribute set nothing is read, so no start or end drawable is set and
        // drawableHelper stays null; later uses check for null.
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, ResourceIds.StylingTextView);
            this.tintHelper.setTintList(obtainStyledAttributes);
            obtainStyledAttributes.recycle();
            obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, ResourceIds.DirectionalText);
            // The helper's own default is kept when the attribute is missing.
            this.textDirectionHelper.textDirection = obtainStyledAttributes.getInteger(0, this.textDirectionHelper.textDirection);
            obtainStyledAttributes.recycle();
            obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, ResourceIds.LayoutDirection);
            // Indexes 7 and 8 of the LayoutDirection array hold the start and end drawables; 0
            // means none.
            int startResId = obtainStyledAttributes.getResourceId(7, 0);
            int endResId = obtainStyledAttributes.getResourceId(8, 0);
            this.startDrawable = startResId != 0 ? DrawableUtils.getDrawable(context, startResId) : null;
            this.endDrawable = endResId != 0 ? DrawableUtils.getDrawable(context, endResId) : null;
            obtainStyledAttributes.recycle();
            // setCompoundDrawables uses the bounds a drawable already has, so empty bounds would
            // draw nothing; these drawables get their intrinsic size.
            ensureBounds(this.startDrawable);
            ensureBounds(this.endDrawable);
            this.drawableHelper = ViewLayoutAdjuster.fromAttributes(context, attributeSet);
        }
    }

    public int[] onCreateDrawableState(int extraSpace) {
        boolean rtl = IoUtils.isRtl(this);
        // Reserves room for the RTL and private states merged below.
        int[] onCreateDrawableState = super.onCreateDrawableState((rtl ? rtlStateAttrs.length : 0)
                + (this.privateMode ? privateStateAttrs.length : 0) + extraSpace);
        // The private state is merged before RTL; with private mode on, RTL off and extraSpace 0,
        // super reserves 1 slot.
        if (this.privateMode) {
            onCreateDrawableState = mergeDrawableStates(onCreateDrawableState, privateStateAttrs);
        }
        return rtl ? mergeDrawableStates(onCreateDrawableState, rtlStateAttrs) : onCreateDrawableState;
    }

    /**
     * Gives the view the private-mode look: the private_mode drawable state, as PrivateStateButton
     * has.
     */
    public final void setPrivateMode(boolean privateMode) {
        if (privateMode != this.privateMode) {
            this.privateMode = privateMode;
            refreshDrawableState();
        }
    }

    protected void drawableStateChanged() {
        super.drawableStateChanged();
        this.tintHelper.refreshState();
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.tintHelper.resetDrawables();
    }

    @SuppressLint({"WrongCall"})
    public void draw(Canvas canvas) {
        // Drops the ellipsis when the laid out text no longer matches the current text.
        if (getEllipsize() == TextUtils.TruncateAt.END && this.maxLinesValue > 1) {
            Layout layout = getLayout();
            int lineCount = layout.getLineCount();
            // The text check compares references, so an equal but distinct CharSequence still
            // counts as different; with maxLines 3, a two-line layout built from other text clears
            // the ellipsis.
            if (lineCount > 0 && lineCount != this.maxLinesValue && layout.getText() != getText()) {
                setEllipsize(null);
            }
        }
        TintedDrawableHolder tintedDrawableHolder = this.tintHelper;
        Drawable[] compoundDrawables = getCompoundDrawables();
        int[] drawableState = tintedDrawableHolder.view.getDrawableState();
        // Slots follow the getCompoundDrawables order of left, top, right, bottom, and empty slots
        // are skipped.
        for (int i = 0; i < compoundDrawables.length; i++) {
            Drawable drawable = compoundDrawables[i];
            if (drawable != null) {
                tintedDrawableHolder.setTintedDrawable(drawableState, i, drawable);
            }
        }
        super.draw(canvas);
    }

    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLinesValue = maxLines;
    }

    public final void setDirectionalGravity(int gravity) {
        // The helper maps the gravity for the current text direction before it is applied.
        setGravity(this.textDirectionHelper.resolveGravity(gravity));
    }

    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // TextView's constructor can set text before this subclass assigns the helper, so the
        // helper may still be null here.
        if (this.textDirectionHelper != null) {
            this.textDirectionHelper.refresh();
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.backgroundHelper.invalidate();
    }

    public final LayoutDirectionHelper getDirectionHelper() {
        return this.backgroundHelper;
    }

    public final DirectionOwner getParent2() {
        return IoUtils.findDirectionOwner(this);
    }

    public final void notifyDirectionChanged(boolean force) {
        int direction = getDirectionHelper().getDirection();
        // The swap runs only when a start or end drawable exists and either force is set or the
        // direction differs from the last placement.
        if ((this.startDrawable != null || this.endDrawable != null) && (force || direction != this.lastDirection)) {
            Drawable[] compoundDrawables = getCompoundDrawables();
            // Direction 1 puts the end drawable in the left slot and the start drawable in the
            // right; the top and bottom slots keep what they hold.
            setCompoundDrawables(direction == 1 ? this.endDrawable : this.startDrawable, compoundDrawables[1], direction == 1 ? this.startDrawable : this.endDrawable, compoundDrawables[3]);
            this.lastDirection = direction;
        }
        if (this.drawableHelper != null) {
            this.drawableHelper.applyToView(this);
        }
        // The state is rebuilt so the RTL state follows, then gravity is reapplied for the new
        // direction.
        refreshDrawableState();
        this.textDirectionHelper.applyGravity();
    }

    /**
     * Sets gravity as given, without the direction mapping that setDirectionalGravity applies.
     */
    public final void setGravity2(int gravity) {
        setGravity(gravity);
    }

    public final boolean isRtlText() {
        return IoUtils.isRtl(this);
    }

    private static void ensureBounds(Drawable drawable) {
        // Null drawables and drawables that already have a size are left alone.
        if (drawable != null && drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    /**
     * With fillBounds false, empty bounds are not filled in. The swap is applied even if the direction is
     * unchanged.
     */
    public final void setDirectionalDrawables(Drawable start, Drawable end, boolean fillBounds) {
        this.startDrawable = start;
        this.endDrawable = end;
        if (fillBounds) {
            ensureBounds(this.startDrawable);
            ensureBounds(this.endDrawable);
        }
        int direction = getDirectionHelper().getDirection();
        Drawable[] compoundDrawables = getCompoundDrawables();
        // Uses the same placement rule as notifyDirectionChanged; lastDirection is updated, so a
        // later unforced notify with the same direction skips the swap.
        setCompoundDrawables(direction == 1 ? this.endDrawable : this.startDrawable, compoundDrawables[1], direction == 1 ? this.startDrawable : this.endDrawable, compoundDrawables[3]);
        this.lastDirection = direction;
    }

    static {
        // Each array holds one attribute id, so each state that applies takes one reserved slot.
        rtlStateAttrs = new int[] {2130772055};
        privateStateAttrs = new int[] {2130772045};
    }
}
