/*
 * Applies channel events from the event bus to the manager's shared states map and logs each
 * change. A status event creates the channel's entry when it is missing and sets both fields. A
 * data event only updates the value of a channel that already has an entry.
 */
package unnamed;

final class DynamicContentEventHandler
{

    final DynamicContentManager manager;

    private DynamicContentEventHandler(DynamicContentManager manager)
    {
        this.manager = manager;
    }

    DynamicContentEventHandler(DynamicContentManager manager, byte byte0)
    {
        this(manager);
    }

    @Subscribe
    public final void onContentStatus(ContentStateEvent contentstateevent)
    {
        int i = contentstateevent.channel.channelId;
        ChannelState channelstate = (ChannelState)manager.states.get(i);
        // The first status event for an id creates its entry; UNKNOWN events are stored under -1.
        if (channelstate == null)
        {
            channelstate = new ChannelState((byte)0);
            manager.states.put(i, channelstate);
        }
        channelstate.enabled = contentstateevent.enabled;
        channelstate.value = contentstateevent.value;
        DynamicContentManager dynamiccontentmanager = manager;
        LogSource logsource = LogSource.DYNAMIC_CONTENT;
        // Enabled channels log at level 2 and disabled ones at level 3; data updates below use
        // level 1.
        int level = contentstateevent.enabled ? 2 : 3;
        String s = InfoLogger.highlight((new StringBuilder("dcn")).append(String.valueOf(i)).toString());
        InfoLogger infologger = dynamiccontentmanager.logger;
        infologger.logPlain(logsource, level, s, i, IoUtils.formatInt(contentstateevent.value));
    }

    @Subscribe
    public final void onContentUpdate(ContentDataEvent contentdataevent)
    {
        int i = contentdataevent.channel.channelId;
        ChannelState channelstate = (ChannelState)manager.states.get(i);
        // A data event that arrives before any status event for its channel is dropped without
        // logging.
        if (channelstate != null)
        {
            channelstate.value = contentdataevent.value;
            DynamicContentManager dynamiccontentmanager = manager;
            LogSource logsource = LogSource.DYNAMIC_CONTENT;
            byte byte0 = 1;
            String s = InfoLogger.highlight((new StringBuilder("dcn")).append(String.valueOf(i)).toString());
            InfoLogger infologger = dynamiccontentmanager.logger;
            infologger.logPlain(logsource, byte0, s, i, IoUtils.formatInt(contentdataevent.value));
        }
    }
}
