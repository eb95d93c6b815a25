package unnamed;

/**
 * Dispatched when the news feed page of the start page is shown (FeedStateHandler).
 */
public class FeedShownEvent {
}
