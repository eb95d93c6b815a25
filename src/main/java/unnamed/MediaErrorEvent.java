/*
 * Event that MediaPlayerListener.onError posts on the bus, holding the player's what and extra
 * codes and a boolean flag.
 */
package unnamed;

public class MediaErrorEvent {
    public final int extra;
    public final boolean fullscreen;
    public final int what;

    public MediaErrorEvent(boolean isFullscreen, int playerError, int systemError) {
        fullscreen = isFullscreen;
        what = playerError;
        extra = systemError;
    }
}
