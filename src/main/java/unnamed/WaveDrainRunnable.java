package unnamed;

import com.opera.android.custom_views.WaveView;

import java.util.List;

/**
 * Passes each pending value of a {@link WaveView} to the callback.
 */
public final class WaveDrainRunnable implements Runnable {

    final WaveView view;
    final IntegerCallback callback;

    public WaveDrainRunnable(WaveView view, IntegerCallback callback) {
        this.view     = view;
        this.callback = callback;
    }

    /**
     * Accept each integer in {@link WaveView}, then clear it.
     */
    @Override
    public final void run() {
        for (Integer i : (List<Integer>) WaveView.getPendingValues(view)) {
            // A null entry would throw when it is unboxed for accept.
            callback.accept(i);
        }
        // The list is cleared once after the loop, because removing entries during iteration would
        // break it.
        WaveView.getPendingValues(view).clear();
    }
}
