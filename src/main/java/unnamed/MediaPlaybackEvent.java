package unnamed;

/**
 * Posted when the download dialog tried to play its file: the kind of media that started, or NONE
 * when nothing could be played.
 */
public final class MediaPlaybackEvent {
    public final MediaType mediaType;

    public MediaPlaybackEvent(MediaType mediaType) {
        this.mediaType = mediaType;
    }
}
