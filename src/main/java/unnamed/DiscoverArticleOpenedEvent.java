package unnamed;

/**
 * Posted when the user opens a Discover article; the Appboy listener records it.
 */
public class DiscoverArticleOpenedEvent {
}
