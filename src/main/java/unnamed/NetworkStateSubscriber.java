package unnamed;

final class NetworkStateSubscriber {
    final TurboNetworkStack owner;

    private NetworkStateSubscriber(TurboNetworkStack owner) {
        this.owner = owner;
    }

    NetworkStateSubscriber(TurboNetworkStack owner, byte marker) {
        this(owner);
    }

    @Subscribe
    public final void onConnectivityEvent(final ProxyStatusEvent proxyStatusEvent) {

            // A positive status switches to the local proxy with that value. Zero or negative
            // stops the proxy and restarts on the main thread.
            if (proxyStatusEvent.status > 0 ) {
                owner.useLocalProxy(proxyStatusEvent.status);
            }
        else {

            owner.stopProxy();
            owner.startOnMainThread();
        }
    }
}
