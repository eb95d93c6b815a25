package unnamed;

/**
 * Sent when the search UI closes.
 */
public class SearchCloseEvent {
}
