package unnamed;

/**
 * Sent when the page view was shown or hidden; a hidden page collapses the expanded action bar.
 */
public class ViewStateEvent {
    public final ViewState state;

    public ViewStateEvent(ViewState state) {
        this.state = state;
    }
}
