package unnamed;

/**
 * Int constants, numbered from 1, for the downloads_disposition setting. Settings store them
 * minus one, so the default ASK reads as an unchecked switch.
 */
public final class DownloadsDisposition {
    /** Each download asks where to save. */
    public static final int ASK = 1;

    private DownloadsDisposition() {
    }
}
