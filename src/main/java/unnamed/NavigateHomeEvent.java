package unnamed;

/**
 * Asks the browser activity to go to the start page.
 */
public class NavigateHomeEvent {
}
