package unnamed;

/**
 * Asks the URL bar to refresh its search state.
 */
public class SearchRefreshEvent {
}
