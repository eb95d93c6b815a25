package unnamed;

/**
 * Asks the browser activity to close its open menus.
 */
public class CloseMenusEvent {
}
