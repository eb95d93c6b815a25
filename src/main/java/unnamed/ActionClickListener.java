/*
 * Click handler for a popup entry: it closes the host popup first, then posts the stored payload
 * object on the event bus.
 */
package unnamed;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    final ListPopup host;
    final Object payload;

    public ActionClickListener(ListPopup listPopup, Object payload) {
        host = listPopup;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        host.dismiss();
        EventBus.dispatchEvent(payload);
    }
}
