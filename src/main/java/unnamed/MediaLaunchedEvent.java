/*
 * Marker event with no data; DownloadEventSubscriber sets mediaLaunched when it receives one.
 */
package unnamed;

public final class MediaLaunchedEvent {
    MediaLaunchedEvent(byte b) {
        this();
    }

    private MediaLaunchedEvent() {
    }
}
