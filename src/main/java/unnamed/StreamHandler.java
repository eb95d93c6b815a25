package unnamed;

/**
 * Receives data and state that the server pushes on a content channel.
 */
@ClassRetention
public abstract class StreamHandler extends NativeObject {

    @ClassRetention
    public abstract void applyData(int channelId, byte[] data, int value);

    @ClassRetention
    public abstract void setFlag(int channelId, boolean flag, int value);

    @Override
    protected native long y_();
}
