package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.DialogDismissable;
import unnamed.SplashViewDismissRunnable;

/**
 * Posts SplashViewDismissRunnable once, after the first draw. The Handler uses the calling
 * thread's looper, so the runnable runs after this draw returns.
 */
public class SplashView extends FrameLayout implements DialogDismissable {
    // True until the first draw has posted the dismiss runnable.
    private boolean drawn;

    @Override
    public final void onSplashFinished() {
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
