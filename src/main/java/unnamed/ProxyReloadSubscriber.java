package unnamed;

final class ProxyReloadSubscriber {
    ProxyReloadSubscriber() {
    }

    @Subscribe
    public final void onNetworkChanged(FeatureFlags featureFlags) {
        // Refetches the system proxy after a network change that leaves a readable, connected state.
        if (featureFlags.connected && featureFlags.valid) {
            ProxyManager.fetchSystemProxy();
        }
    }
}
