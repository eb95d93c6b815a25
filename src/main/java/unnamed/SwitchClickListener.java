/*
 * Handles a tap on the header action. It starts the spinner, stops the controller's refresh timer
 * and starts a load whose callback hides the spinner again.
 */
package unnamed;

import android.view.View;

final class SwitchClickListener implements View.OnClickListener {
    final SwitchItem item;
    final Runnable showSpinner;
    final Runnable hideSpinner;

    SwitchClickListener(SwitchItem item, Runnable showSpinner, Runnable hideSpinner) {
        this.item = item;
        this.showSpinner = showSpinner;
        this.hideSpinner = hideSpinner;
    }

    @Override
    public final void onClick(View view) {
        this.showSpinner.run();
        ContentFeedController controller;
        Runnable callback;
        // When enabled (the feed failed), this retries the failed sides. Otherwise it loads the front page and dispatches both tap
        // events.
        if (this.item.enabled) {
            controller = item.controller;
            callback = hideSpinner;
            // The timer is cancelled first. DismissCallback and RefreshCallback call resetTimers
            // when the load ends, which starts a new period from that moment.
            controller.cancelScheduledUpdate();
            controller.loader.loadAll(new DismissCallback(controller, callback));
        } else {
            controller = this.item.controller;
            callback = this.hideSpinner;
            controller.cancelScheduledUpdate();
            controller.loader.loadFront(new RefreshCallback(controller, callback));
            EventBus.dispatchEvent(new ReadMoreEvent());
            EventBus.dispatchEvent(new EntryPointTapEvent(EntryPoint.DISCOVER_READ_MORE));
        }

    }
}
