/*
 * Mutable per-channel value and enabled flag, kept in DynamicContentManager.states.
 */
package unnamed;

final class ChannelState
{

    public int value;
    public boolean enabled;

    private ChannelState()
    {
    }

    ChannelState(byte byte0)
    {
        this();
    }
}
