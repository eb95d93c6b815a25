/*
 * When run, passes the view's measured width and height to its size listener, and does nothing if
 * no listener is set. Measured sizes are only meaningful once the view has been measured.
 */
package unnamed;

import com.opera.android.recommendations.views.SizeNotifyingImageView;

public final class SizeNotifyRunnable implements Runnable {
    final SizeNotifyingImageView view;

    public SizeNotifyRunnable(SizeNotifyingImageView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if(this.view.sizeListener != null) {
            this.view.sizeListener.onSizeChanged(this.view.getMeasuredWidth(), this.view.getMeasuredHeight());
        }

    }
}
