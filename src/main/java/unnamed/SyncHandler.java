package unnamed;

/**
 * Receives the experiment config that the server assigns, pushed through the engine.
 */
@ClassRetention
public abstract class SyncHandler extends NativeObject {

    @ClassRetention
    public abstract void dispatchEvent(String name, boolean enabled, String[] keys, String[] values);

    @Override
    protected native long y_();
}
