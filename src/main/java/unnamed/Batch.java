package unnamed;

/**
 * Receives pushed article ids and the data-saver mode.
 */
@ClassRetention
public abstract class Batch extends NativeObject {

    @ClassRetention
    public abstract void processBatch(String[] ids, int mode);

    @Override
    protected native long y_();
}
