package unnamed;

/**
 * A tab got a new thumbnail.
 */
public class ThumbnailChangedEvent extends TabEvent {
    public final CachableBitmap thumbnail;

    public ThumbnailChangedEvent(Tab tab, CachableBitmap thumbnail) {
        super(tab);
        this.thumbnail = thumbnail;
    }
}
