package unnamed;

/**
 * Asks the browser activity to go back in the current tab, or close it.
 */
public class GoBackEvent {
}
