package unnamed;

/**
 * Sent once the browser activity has finished its start, saying whether this is a fresh
 * installation or an upgrade.
 */
public class StartupCompleteEvent {
    public final boolean freshInstall;
    public final boolean upgraded;

    public StartupCompleteEvent(boolean freshInstall, boolean upgraded) {
        this.freshInstall = freshInstall;
        this.upgraded = upgraded;
    }
}
