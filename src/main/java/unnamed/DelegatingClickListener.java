/*
 * Adapts a plain click listener to the throttled base class, so any click that arrives during the
 * cooldown after an accepted click is dropped.
 */
package unnamed;

import android.view.View;

final class DelegatingClickListener extends ThrottledClickListener {

    final View.OnClickListener listener;

    /**
     * Constructor.
     * 
     * @param listener The listener.
     */
    DelegatingClickListener(View.OnClickListener listener) {
        super((byte) 0);
        this.listener = listener;
    }

    @Override
    public final void onSingleClick(View view) {
        this.listener.onClick(view);
    }
}
