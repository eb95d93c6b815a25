package unnamed;

/**
 * Empty event posted when the add button of the speed dial is tapped; the speed dial then opens
 * the page to add a favorite from.
 */
class AddButtonClickedEvent {
    AddButtonClickedEvent() {
    }
}
