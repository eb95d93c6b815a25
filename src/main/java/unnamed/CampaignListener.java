package unnamed;

/**
 * Holds the version info until startup is complete, so the install or upgrade event goes out once
 * both have arrived, in either order. After that, each version event sends at once.
 */
final class CampaignListener {
    final AppInstallTracker owner;
    private boolean ready;
    private VersionChangedEvent pendingVersion;

    private CampaignListener(AppInstallTracker owner) {
        this.owner = owner;
    }

    CampaignListener(AppInstallTracker owner, byte unused) {
        this(owner);
    }

    @Subscribe
    public final void onReady(StartupCompleteEvent event) {
        this.ready = true;
        if (this.pendingVersion != null) {
            this.owner.sendInstallOrUpgrade(this.pendingVersion);
            this.pendingVersion = null;
        }

    }

    @Subscribe
    public final void onVersionLoaded(VersionChangedEvent versionInfo) {
        this.pendingVersion = versionInfo;
        if (this.ready) {
            this.owner.sendInstallOrUpgrade(this.pendingVersion);
            this.pendingVersion = null;
        }

    }
}
