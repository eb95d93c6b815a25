/*
 * Makes NetworkRequest.cancel run on the owner's handler thread. Called there, it cancels at once;
 * called elsewhere, it posts itself to that handler and checks again.
 */
package unnamed;

import android.os.Looper;

final class LooperRunnable implements Runnable
{
    final NativeHistoryStore owner;
    private final NetworkRequest callback;

    LooperRunnable(NativeHistoryStore owner, NetworkRequest callback)
    {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        if (owner.handler.getLooper() == Looper.myLooper())
            callback.cancel();
        else
            owner.handler.post(this);
    }
}
