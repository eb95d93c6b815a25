/*
 * Draws a compound button's switch as a track with a thumb placed along it by thumbPosition, using
 * drawables from the style attributes or, when those are absent, ones built from the theme accent
 * colour. onMeasure reserves room for the switch at the end of the view, and onDraw places the
 * track and thumb from the same width and height. setChecked either slides the thumb with a
 * SwitchCompatThumbAnimation built from this view and its start and end positions, or moves it at
 * once. The static methods let code outside the class set the thumb position and read or clear the
 * running animation.
 */
package com.opera.android.custom_views.compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.CompoundButton;

import com.opera.android.R;

import unnamed.SwitchCompatAnimationListener;
import unnamed.SwitchCompatThumbAnimation;
import unnamed.ThemeColorHelper;

/**
 * On/off switch drawn as a thumb sliding along a track, the same on every Android version. A
 * change of the checked state while the switch is shown slides the thumb over.
 */
public class SwitchCompat extends CompoundButton {
    /**
     * Length of the thumb's slide, in milliseconds.
     */
    private static final int THUMB_ANIMATION_DURATION = 250;

    private final Drawable thumbDrawable;
    private final Drawable trackDrawable;
    private final int switchMinWidth;
    private final int switchPadding;
    /**
     * Scratch rect that onDraw fills, held as a field so drawing allocates nothing.
     */
    private final Rect padding = new Rect();
    /** 0 is fully off, 1 fully on. */
    private float thumbPosition;
    /**
     * The running slide, or null; setChecked stops it before starting a new one or jumping.
     */
    private Animation positionAnimation;

    public SwitchCompat(Context context) {
        this(context, null);
    }

    public SwitchCompat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchCompat, defStyleAttr, 0);
        Drawable thumb = a.getDrawable(R.styleable.SwitchCompat_android_thumb);
        Drawable track = a.getDrawable(R.styleable.SwitchCompat_track);
        // Defaults to 36 dp; at density 2 that is 72 px.
        switchMinWidth = a.getDimensionPixelSize(R.styleable.SwitchCompat_switchMinWidth, Math.round(36 * density));
        switchPadding = a.getDimensionPixelSize(R.styleable.SwitchCompat_switchPadding, 0);
        a.recycle();
        thumbDrawable = thumb != null ? thumb : createThumb(context, density);
        trackDrawable = track != null ? track : createTrack(context, density);
        thumbDrawable.setCallback(this);
        trackDrawable.setCallback(this);
        // The first position is set directly, with no slide.
        thumbPosition = isChecked() ? 1f : 0f;
    }

    /** The theme's accent colour when on, grey when off. */
    private static ColorStateList stateColors(Context context, int offColor) {
        int accent = ThemeColorHelper.getColor(context, R.attr.colorAccent);
        // A ColorStateList takes the first state set that matches; the empty set matches every
        // state, so it must come last as the off colour.
        return new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{accent, offColor});
    }

    private static Drawable createThumb(Context context, float density) {
        GradientDrawable thumb = new GradientDrawable();
        thumb.setShape(GradientDrawable.OVAL);
        thumb.setColor(stateColors(context, 0xfff1f1f1));
        int size = Math.round(20 * density);
        thumb.setSize(size, size);
        return thumb;
    }

    private static Drawable createTrack(Context context, float density) {
        GradientDrawable track = new GradientDrawable();
        track.setShape(GradientDrawable.RECTANGLE);
        track.setCornerRadius(7 * density);
        track.setColor(stateColors(context, 0xffb2b2b2));
        // 0x80 of 0xff draws the track at about half opacity.
        track.setAlpha(0x80);
        track.setSize(Math.round(34 * density), Math.round(14 * density));
        return track;
    }

    private int getSwitchWidth() {
        // Two thumb widths at least, so the thumb has room to travel; at density 1 the built
        // drawables give max(36, max(34, 40)) = 40.
        return Math.max(switchMinWidth, Math.max(trackDrawable.getIntrinsicWidth(), 2 * thumbDrawable.getIntrinsicWidth()));
    }

    private int getSwitchHeight() {
        return Math.max(trackDrawable.getIntrinsicHeight(), thumbDrawable.getIntrinsicHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure has already sized the text; the larger of the two sizes is kept on each
        // axis.
        int width = getSwitchWidth() + switchPadding + getPaddingLeft() + getPaddingRight();
        int height = getSwitchHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(Math.max(getMeasuredWidth(), resolveSize(width, widthMeasureSpec)),
                Math.max(getMeasuredHeight(), resolveSize(height, heightMeasureSpec)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getSwitchWidth();
        int height = getSwitchHeight();
        int right = getWidth() - getPaddingRight();
        int left = right - width;
        // Centres the switch vertically in the view.
        int top = (getHeight() - height) / 2;
        // A drawable with no intrinsic height reports -1, so the switch height is used instead.
        int trackHeight = trackDrawable.getIntrinsicHeight() > 0 ? trackDrawable.getIntrinsicHeight() : height;
        int trackTop = top + (height - trackHeight) / 2;
        trackDrawable.setBounds(left, trackTop, right, trackTop + trackHeight);
        trackDrawable.draw(canvas);

        int thumbWidth = thumbDrawable.getIntrinsicWidth() > 0 ? thumbDrawable.getIntrinsicWidth() : height;
        int thumbHeight = thumbDrawable.getIntrinsicHeight() > 0 ? thumbDrawable.getIntrinsicHeight() : height;
        thumbDrawable.getPadding(padding);
        // With width 40 and thumb 20 the thumb travels 20 px; at position 0.5 thumbLeft is left +
        // 10.
        int travel = width - thumbWidth;
        // In a right-to-left layout "on" is at the start, so the thumb travels the other way.
        float position = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL ? 1f - thumbPosition : thumbPosition;
        int thumbLeft = left + Math.round(travel * position);
        int thumbTop = top + (height - thumbHeight) / 2;
        thumbDrawable.setBounds(thumbLeft, thumbTop, thumbLeft + thumbWidth, thumbTop + thumbHeight);
        thumbDrawable.draw(canvas);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without these, invalidateDrawable calls from the thumb or track would not redraw the
        // view.
        return super.verifyDrawable(who) || who == thumbDrawable || who == trackDrawable;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        int[] state = getDrawableState();
        // The state includes state_checked, which picks the accent colour in the built drawables.
        thumbDrawable.setState(state);
        trackDrawable.setState(state);
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // The constructor of CompoundButton already sets the state, before the drawables exist.
        if (thumbDrawable == null) {
            return;
        }
        if (positionAnimation != null) {
            // Dropped first, so the stopped animation's listener leaves the thumb where it is.
            positionAnimation = null;
            clearAnimation();
        }
        float target = checked ? 1f : 0f;
        // A slide is only worth running while attached and visible and the thumb is not already at
        // the target; otherwise the thumb jumps there.
        if (getWindowToken() != null && isShown() && thumbPosition != target) {
            positionAnimation = new SwitchCompatThumbAnimation(this, thumbPosition, target, (byte) 0);
            positionAnimation.setDuration(THUMB_ANIMATION_DURATION);
            positionAnimation.setAnimationListener(new SwitchCompatAnimationListener(this, checked));
            startAnimation(positionAnimation);
        } else {
            setThumbPosition(this, target);
        }
    }

    /**
     * Invalidates so each new position is drawn, which an animation stepping the thumb needs.
     */
    public static void setThumbPosition(SwitchCompat view, float position) {
        view.thumbPosition = position;
        view.invalidate();
    }

    public static Animation getPositionAnimation(SwitchCompat view) {
        return view.positionAnimation;
    }

    public static void clearPositionAnimation(SwitchCompat view) {
        view.positionAnimation = null;
    }
}
