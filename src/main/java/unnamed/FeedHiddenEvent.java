package unnamed;

/**
 * Dispatched when the news feed page of the start page stops being shown (FeedStateHandler).
 */
public class FeedHiddenEvent {
}
