package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.BrowserCallback;
import unnamed.SplashViewDismissRunnable;

/**
 * Posts SplashViewDismissRunnable once, after the first draw. The Handler uses the calling
 * thread's looper, so the runnable runs after this draw returns.
 */
public class SplashView extends FrameLayout implements BrowserCallback {
    // True until the first draw has posted the dismiss runnable.
    private boolean drawn;

    /** The splash leaves when the start is done (BrowserActivity), not on a tap on the dimmer. */
    @Override
    public final void dismiss() {
    }

    public SplashView(Context context) {
        super(context);
        this.drawn = true;
    }

    public SplashView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.drawn = true;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.drawn) {
            new Handler().post(new SplashViewDismissRunnable(this));
            this.drawn = false;
        }
    }
}
