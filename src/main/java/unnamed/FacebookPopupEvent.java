package unnamed;

/**
 * Asks the browser activity to show the Facebook notifications popup.
 */
public class FacebookPopupEvent {
}
