/*
 * When run, sends a new SplashDismissEvent through EventBus; run never reads the stored
 * SplashView.
 */
package unnamed;

import com.opera.android.custom_views.SplashView;

/**
 * Posts a new {@link SplashDismissEvent} event.
 */
public final class SplashViewDismissRunnable implements Runnable {

    final SplashView view;

    public SplashViewDismissRunnable(SplashView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        EventBus.dispatchEvent(new SplashDismissEvent());
    }
}
