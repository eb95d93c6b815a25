package unnamed;

final class ProxyReloadSubscriber {
    ProxyReloadSubscriber() {
    }

    @Subscribe
    public final void onNetworkChanged(FeatureFlags featureFlags) {
        // Refetches the system proxy only after a connectivity change while connected.
        if (featureFlags.connected && featureFlags.changed) {
            ProxyManager.fetchSystemProxy();
        }
    }
}
