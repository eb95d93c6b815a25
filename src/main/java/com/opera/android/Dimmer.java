package com.opera.android;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

import unnamed.BrowserCallback;
import unnamed.DimmerAlphaListener;
import unnamed.DimmerHideListener;
import unnamed.FloatHolder;
import unnamed.StatusBarTint;

/**
 * A black layer over the content that popups, overlays and the splash dim the screen with. Each
 * owner dims with its own level; the most recent owner's level is shown, and the layer fades out
 * once the last owner has undimmed. A tap on the dimmed layer asks the most recent owner, and
 * every listener, to go away (BrowserCallback.dismiss). Listeners hear taps without dimming.
 */
public class Dimmer extends View {
    private static final int DEFAULT_DURATION = 200;

    /** The level (0-255) dim(owner) uses. */
    public int defaultAlpha = 128;
    /** The level popups that follow the dimmer's own setting dim with. */
    public int dimLevel = 128;
    /** The fade running now, or null. */
    public Animator currentAnimator;
    /** The share of the status bar tint this dimmer holds, while StatusBarTint tracks it. */
    public FloatHolder tintHolder;
    private final List<BrowserCallback> owners = new ArrayList<BrowserCallback>();
    private final List<Integer> levels = new ArrayList<Integer>();
    private final List<BrowserCallback> listeners = new ArrayList<BrowserCallback>();
    private int alpha;

    public Dimmer(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public Dimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public final void dim(BrowserCallback owner) {
        dim(owner, defaultAlpha, DEFAULT_DURATION);
    }

    /**
     * Dims to level (0-255) over duration ms for owner; an owner already dimming moves to the
     * top with its new level.
     */
    public final void dim(BrowserCallback owner, int level, int duration) {
        int index = owners.indexOf(owner);
        if (index >= 0) {
            owners.remove(index);
            levels.remove(index);
        }
        owners.add(owner);
        levels.add(level);
        setVisibility(VISIBLE);
        fadeTo(level, duration);
    }

    /** The same as dim(owner, level, duration). */
    public final void show(BrowserCallback owner, int level, int duration) {
        dim(owner, level, duration);
    }

    /** Ends owner's dimming; the layer falls back to the previous owner's level, or fades out. */
    public final void undim(BrowserCallback owner) {
        int index = owners.indexOf(owner);
        if (index < 0) {
            return;
        }
        owners.remove(index);
        levels.remove(index);
        fadeTo(levels.isEmpty() ? 0 : levels.get(levels.size() - 1), DEFAULT_DURATION);
    }

    /** Lets listener hear taps on the dimmed layer without dimming. */
    public final void addListener(BrowserCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Stops listener hearing taps, and ends its dimming if it dims. */
    public final void removeListener(BrowserCallback listener) {
        listeners.remove(listener);
        undim(listener);
    }

    private void fadeTo(int level, int duration) {
        if (currentAnimator != null) {
            Animator running = currentAnimator;
            currentAnimator = null;
            running.cancel();
        }
        if (duration <= 0 || level == alpha) {
            setDimAlpha(this, level);
            onAnimationFinished(this);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(alpha, level);
        animator.setDuration(duration);
        animator.addUpdateListener(new DimmerAlphaListener(this));
        animator.addListener(new DimmerHideListener(this));
        currentAnimator = animator;
        animator.start();
    }

    /** Hides the layer once a fade has ended with nobody dimming. */
    public static void onAnimationFinished(Dimmer dimmer) {
        if (dimmer.currentAnimator == null && dimmer.owners.isEmpty() && dimmer.alpha == 0) {
            dimmer.setVisibility(GONE);
        }
    }

    /** Shows level (0-255) and passes the share on to the status bar tint. */
    public static void setDimAlpha(Dimmer dimmer, int level) {
        dimmer.alpha = Math.max(0, Math.min(255, level));
        dimmer.invalidate();
        if (dimmer.tintHolder != null) {
            dimmer.tintHolder.value = dimmer.alpha / 255f;
            float strongest = 0f;
            for (Object holder : StatusBarTint.getDimmers()) {
                strongest = Math.max(strongest, ((FloatHolder) holder).value);
            }
            StatusBarTint.setDimAlpha(strongest);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (alpha > 0) {
            canvas.drawARGB(alpha, 0, 0, 0);
        }
    }

    /** Takes the touches while something dims, so the content below cannot be used. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (owners.isEmpty()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            BrowserCallback top = owners.get(owners.size() - 1);
            top.dismiss();
            for (BrowserCallback listener : new ArrayList<BrowserCallback>(listeners)) {
                if (listener != top) {
                    listener.dismiss();
                }
            }
        }
        return true;
    }
}
