/*
 * Starts a legacy omni layout transition. It clears the layout's pending runnable and builds a
 * value animator that moves the left side between the two range starts and the right side between
 * the two range ends. It starts that animator, starts the layout's mode animation with the given
 * duration, and invalidates the layout so it redraws.
 */
package unnamed;

import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;
import com.opera.android.bar.LegacyOmniLayout;

public final class LegacyOmniLayoutLayoutRunnable implements Runnable {

    final LegacyOmniLayout layout;
    private final int mode;
    private final LayoutRange startRange;
    private final LayoutRange endRange;
    private final int duration;
    private final Runnable callback;

    /**
     * Static accessor for the duration handed to animateMode.
     */
    public static int getDuration(LegacyOmniLayoutLayoutRunnable r) {
        return r.duration;
    }

    public LegacyOmniLayoutLayoutRunnable(LegacyOmniLayout layout, int mode, LayoutRange leftRange, LayoutRange rightRange, int duration) {
        this.layout = layout;
        this.mode = mode;
        this.startRange = leftRange;
        this.endRange = rightRange;
        this.duration = duration;
        callback = null;
    }

    @Override
    public void run() {
        LegacyOmniLayout.clearPendingRunnable(layout);
        LegacyOmniLayout.setTransition(layout, ValueAnimator.ofPropertyValuesHolder(new PropertyValuesHolder[]{
                PropertyValuesHolder.ofInt("left side", new int[]{startRange.start, endRange.start}),
                PropertyValuesHolder.ofInt("right side", new int[]{startRange.end, endRange.end})})
        );
        LegacyOmniLayout.getTransition(layout).setDuration(mode);
        LegacyOmniLayout.getTransition(layout).start();
        LegacyOmniLayout.animateMode(layout, mode, duration);

        layout.invalidate();

        if (callback != null)
            callback.run();
    }
}
