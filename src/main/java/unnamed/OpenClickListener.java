/*
 * Dispatches a new OpenEvent on the EventBus for every click, whatever view was clicked. Both
 * timing arguments go to BaseClickListener.
 */
package unnamed;

import android.view.View;

public final class OpenClickListener extends BaseClickListener {
    public OpenClickListener(int maxTimeMs, int minDisplayTimeMs) {
        super(maxTimeMs, minDisplayTimeMs);
    }

    @Override
    public final void onClick(View view) {
        EventBus.dispatchEvent(new OpenEvent());
    }
}
