package unnamed;

/**
 * Sent on the first start of a new installation or of a new version.
 */
public class VersionChangedEvent {
    public final boolean freshInstall;
    public final int versionCode;
    public final String versionName;

    public VersionChangedEvent(boolean freshInstall, int versionCode, String versionName) {
        this.freshInstall = freshInstall;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }
}
