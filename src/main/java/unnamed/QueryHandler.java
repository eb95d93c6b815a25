package unnamed;

/**
 * Answers the server's question which URL schemes and settings the device supports.
 */
@ClassRetention
public abstract class QueryHandler extends NativeObject {

    @ClassRetention
    public abstract void onResult(int version, String[] protocols, String[] settings);

    @Override
    protected native long y_();
}
