/*
 * Passes a click to the subclass and then ignores clicks until a 300 ms callback, posted on the
 * clicked view, clears the cooldown.
 */
package unnamed;

import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener, Runnable {

    private boolean inCooldown;
    private final int delayMillis;

    public static View.OnClickListener wrap(View.OnClickListener listener) {
        return new DelegatingClickListener(listener);
    }

    public ThrottledClickListener() {
        this((byte) 0);
    }

    // The argument is ignored; the delay is always 300 ms.
    public ThrottledClickListener(byte ignored) {
        this.delayMillis = 300;
    }

    @Override
    public final void onClick(View view) {
        if (!this.inCooldown) {
            this.onSingleClick(view);
            // postDelayed returns false when the post fails. The cooldown then stays off, so the
            // next click passes through.
            this.inCooldown = view.postDelayed(this, this.delayMillis);
        }
    }

    @Override
    public void run() {
        this.inCooldown = false;
    }

    public abstract void onSingleClick(View view);
}
