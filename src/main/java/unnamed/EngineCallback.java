/*
 * Base for engine progress listeners. onProgress runs the poller at once, and cancelHide removes
 * any posts of it queued on the handler.
 */
package unnamed;

import android.os.Handler;

public abstract class EngineCallback {

    final Handler handler = new Handler();
    private final Runnable delayedCallback = new ProgressPoller(this);

    public abstract boolean isReady();

    public abstract void onEvent(int arg);

    public void onProgress(int progress) {
        delayedCallback.run();
    }

    public void cancelHide() {
        handler.removeCallbacks(delayedCallback);
    }

}
