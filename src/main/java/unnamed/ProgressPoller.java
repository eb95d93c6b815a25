/*
 * Polls native progress once a second while the callback is ready: a value of 100 hides the dialog
 * and other values update it. Once hidden, the next run finds the callback not ready and stops
 * rescheduling.
 */
package unnamed;

final class ProgressPoller implements Runnable
{
    final EngineCallback callback;

    ProgressPoller(EngineCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        if (callback.isReady()) {
            int j = ScrollView2.getNativeState();
            if (j == 100)
                callback.cancelHide();
            else
                callback.onEvent(j);
            callback.handler.postDelayed(this, 1000L);
        }
    }
}
