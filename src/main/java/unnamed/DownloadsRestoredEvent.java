package unnamed;

/**
 * The saved downloads of an engine were read back at start-up; sent also when there were none or
 * reading failed.
 */
public class DownloadsRestoredEvent {
    public final PageEngine engine;

    DownloadsRestoredEvent(PageEngine engine) {
        this.engine = engine;
    }
}
