package unnamed;

/**
 * Posted when a media file is played from the media dialog, with the kind of media.
 */
public class ServiceHolder {
    public final MediaType service;

    public ServiceHolder(MediaType service) {
        this.service = service;
    }
}
