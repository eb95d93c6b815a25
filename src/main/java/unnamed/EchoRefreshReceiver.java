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
    public final void onConnectivityEvent(ConnectivityEvent event) {
        // Only a lost connection switches to the retry state. Reconnect events are ignored.
        if (!event.connected) {
            owner.showRetryState();
        }
    }
}
