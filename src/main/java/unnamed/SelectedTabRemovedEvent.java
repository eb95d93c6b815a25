package unnamed;

/**
 * The tab bar finished removing the view of the selected tab.
 */
public class SelectedTabRemovedEvent {
}
