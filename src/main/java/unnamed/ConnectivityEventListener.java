/*
 * Bus subscribers that drive ConnectivityChecker from browser events. They hand over a parked
 * portal URL once a login page opens and clear the portal when a matching tab is selected. They
 * also probe again after a matching tab's URL changes, or after any page finishes loading while
 * the network is unvalidated.
 */
package unnamed;

final class ConnectivityEventListener {
    final ConnectivityChecker owner;

    private ConnectivityEventListener(ConnectivityChecker owner) {
        this.owner = owner;
    }

    ConnectivityEventListener(ConnectivityChecker owner, byte marker) {
        this(owner);
    }

    @Subscribe
    public final void onLoginPageOpened(ActivityLaunchInfo event) {
        owner.loginPageRequested = true;
        if (owner.pendingRedirect != null) {
            // Clearing pendingRedirect right after the dispatch means the URL is sent only once.
            EventBus.dispatchEvent(new PendingCheck(owner.pendingRedirect, owner.urlChecker));
            owner.pendingRedirect = null;
        }
    }

    @Subscribe
    public final void onConnectionLost(TabSelectEvent event) {
        if (owner.portalDetected && owner.urlChecker.matches(event.tab, owner.portalUrl)) {
            owner.resetPortalState();
        }
    }

    @Subscribe
    public final void onNetworkAvailable(TabUrlEvent event) {
        if (owner.portalDetected && owner.urlChecker.matches(event.tab, owner.portalUrl) && owner.probeWanted) {
            owner.startProbe();
        }
    }

    @Subscribe
    public final void onPortalCheckRequested(PageLoadEvent event) {
        // Skipped while a probe is queued or running, so repeated page loads do not restart it.
        if (!event.loading && owner.probeWanted && !owner.networkValidated && owner.probeTask == null) {
            owner.startProbe();
        }
    }
}
