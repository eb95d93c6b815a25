/*
 * Serves the "content-channel" route by listing every channel with a non-negative id, together
 * with its current state from the manager's shared states map.
 */
package unnamed;

import org.json.JSONArray;

final class ContentChannelHandler
{

    final DynamicContentManager manager;

    private ContentChannelHandler(DynamicContentManager manager)
    {
        this.manager = manager;
    }

    ContentChannelHandler(DynamicContentManager manager, byte byte0)
    {
        this(manager);
    }

    // Lists each known channel as id, name, enabled flag and formatted value
    @Route(path = "content-channel")
    public final Response getContentChannels(Request request)
    {
        JSONArray jsonarray = new JSONArray();
        ContentChannel acontentchannel[] = ContentChannel.values();
        int i = acontentchannel.length;
        for (int j = 0; j < i; j++)
        {
            ContentChannel contentchannel = acontentchannel[j];
            // Skipping UNKNOWN leaves four entries for each of the other 19 constants, in
            // declaration order, so CAMPAIGN (4) comes before PUSHED_SEARCH_ENGINES (2).
            if (contentchannel.channelId < 0)
                continue;
            jsonarray.put(contentchannel.channelId);
            jsonarray.put((new StringBuilder("dcn")).append(String.valueOf(contentchannel.channelId)).toString());
            ChannelState channelstate = (ChannelState)manager.states.get(contentchannel.channelId);
            // A channel with no status event yet is reported as disabled with value 0. For
            // example, CAMPAIGN enabled with value 7 yields 4, "dcn4", true, formatInt(7).
            if (channelstate != null)
            {
                jsonarray.put(channelstate.enabled);
                jsonarray.put(IoUtils.formatInt(channelstate.value));
            } else
            {
                jsonarray.put(false);
                jsonarray.put(IoUtils.formatInt(0));
            }
        }

        return Response.ofJson(jsonarray.toString());
    }
}
