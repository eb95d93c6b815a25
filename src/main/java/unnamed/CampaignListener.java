package unnamed;

/**
 * Holds the version info until the ready event, so the install or upgrade event goes out once both
 * have arrived, in either order. After ready, each version event sends at once.
 */
final class CampaignListener {
    final AppInstallTracker owner;
    private boolean ready;
    private VersionInfo pendingVersion;

    private CampaignListener(AppInstallTracker owner) {
        this.owner = owner;
    }

    CampaignListener(AppInstallTracker owner, byte unused) {
        this(owner);
    }

    @Subscribe
    public final void onReady(ReadyEvent event) {
        this.ready = true;
        if (this.pendingVersion != null) {
            this.owner.sendInstallOrUpgrade(this.pendingVersion);
            this.pendingVersion = null;
        }

    }

    @Subscribe
    public final void onVersionLoaded(VersionInfo versionInfo) {
        this.pendingVersion = versionInfo;
        if (this.ready) {
            this.owner.sendInstallOrUpgrade(this.pendingVersion);
            this.pendingVersion = null;
        }

    }
}
