package unnamed;

/**
 * Counted by StatsEventReceiver as a zoom or a reload.
 */
public class ZoomOrReloadEvent {
    public final PageAction mode;

    ZoomOrReloadEvent(PageAction mode) {
        this.mode = mode;
    }
}
