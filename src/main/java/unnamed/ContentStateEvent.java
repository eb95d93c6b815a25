/*
 * Immutable status event: DynamicContentListener.setFlag creates it and
 * DynamicContentEventHandler.onContentStatus applies it to the channel's stored state.
 */
package unnamed;

public class ContentStateEvent
{

    public final ContentChannel channel;
    public final int value;
    public final boolean enabled;

    private ContentStateEvent(ContentChannel contentchannel, int i, boolean flag)
    {
        channel = contentchannel;
        value = i;
        enabled = flag;
    }

    ContentStateEvent(ContentChannel contentchannel, int i, boolean flag, byte byte0)
    {
        this(contentchannel, i, flag);
    }
}
