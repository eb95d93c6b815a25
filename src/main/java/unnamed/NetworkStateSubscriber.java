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

            // A positive status switches to the local proxy with that value. Zero or negative:
            // no local proxy runs, so requests go straight to the native stack.
            if (proxyStatusEvent.status > 0 ) {
                owner.useLocalProxy(proxyStatusEvent.status);
            }
        else {

            owner.stopProxy();
            owner.markReady(true);
        }
    }
}
