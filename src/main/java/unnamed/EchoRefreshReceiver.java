/*
 * Event-bus subscriber for WaveProgressFragment: an InitEvent, or a PushedContentEvent that
 * reports failure, switches the fragment to its retry state.
 */
package unnamed;

final class EchoRefreshReceiver {
    final WaveProgressFragment owner;

    EchoRefreshReceiver(WaveProgressFragment fragment) {
        owner = fragment;
    }

    @Subscribe
    public final void onRetryEvent(InitEvent event) {
        owner.showRetryState();
    }

    @Subscribe
    public final void onPushedContentLoaded(PushedContentEvent event) {
        // Only a failed load switches to the retry state.
        if (!event.succeeded) {
            owner.showRetryState();
        }
    }
}
