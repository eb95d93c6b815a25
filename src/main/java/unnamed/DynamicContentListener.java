/*
 * Turns raw channel callbacks into bus events. Both methods map the numeric id to its
 * ContentChannel, then dispatch either a ContentDataEvent or a ContentStateEvent, which
 * DynamicContentEventHandler subscribes to.
 */
package unnamed;

final class DynamicContentListener extends StreamHandler
{

    private DynamicContentListener()
    {
    }

    DynamicContentListener(byte byte0)
    {
        this();
    }

    @Override
    public final void applyData(int channelId, byte data[], int value)
    {
        ContentChannel channel = ContentChannel.UNKNOWN;
        ContentChannel acontentchannel[] = ContentChannel.values();
        int i = acontentchannel.length;
        int j = 0;
        // Linear search over all constants: 17 maps to TRAFFIC_ROUTING, while an id with no
        // constant, such as 3, falls back to UNKNOWN.
        do
        {
            if (j >= i)
                break;
            ContentChannel contentchannel = acontentchannel[j];
            if (contentchannel.channelId == channelId)
            {
                channel = contentchannel;
                break;
            }
            j++;
        } while (true);
        EventBus.dispatchEvent(new ContentDataEvent(channel, value, data, (byte)0));
    }

    @Override
    public final void setFlag(int channelId, boolean flag, int value)
    {
        ContentChannel channel = ContentChannel.UNKNOWN;
        ContentChannel acontentchannel[] = ContentChannel.values();
        int i = acontentchannel.length;
        int j = 0;
        do
        {
            if (j >= i)
                break;
            ContentChannel contentchannel = acontentchannel[j];
            if (contentchannel.channelId == channelId)
            {
                channel = contentchannel;
                break;
            }
            j++;
        } while (true);
        // The value and flag pass through unchanged; the trailing byte only selects the
        // package-level constructor.
        EventBus.dispatchEvent(new ContentStateEvent(channel, value, flag, (byte)0));
    }
}
