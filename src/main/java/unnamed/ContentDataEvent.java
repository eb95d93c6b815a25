package unnamed;

/**
 * New data arrived on a dynamic content channel (DynamicContentListener.applyData): the channel,
 * its value and the data bytes.
 */
public class ContentDataEvent
{

    public final ContentChannel channel;
    public final int value;
    public final byte[] data;

    private ContentDataEvent(ContentChannel contentchannel, int i, byte[] abyte0)
    {
        channel = contentchannel;
        value = i;
        data = abyte0;
    }

    /**
     * The byte argument is ignored. It only exposes the private constructor to package code.
     */
    ContentDataEvent(ContentChannel contentchannel, int i, byte[] abyte0, byte byte0)
    {
        this(contentchannel, i, abyte0);
    }
}
