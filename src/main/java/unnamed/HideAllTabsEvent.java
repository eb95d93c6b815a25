package unnamed;

/**
 * Asks for every tab to be hidden.
 */
public class HideAllTabsEvent {
}
