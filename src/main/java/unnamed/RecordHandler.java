package unnamed;

/**
 * Hears about changes to the engine's history store: an entry added, changed, about to be removed,
 * and removed.
 */
@ClassRetention
public abstract class RecordHandler extends NativeObject {

    @ClassRetention
    public abstract void select(int entryId);

    @ClassRetention
    public abstract void setActive(int entryId, boolean changed);

    @ClassRetention
    public abstract void remove(int entryId);

    @ClassRetention
    public abstract void configure(int entryId, String url, boolean activate);

    @Override
    protected native long y_();
}
