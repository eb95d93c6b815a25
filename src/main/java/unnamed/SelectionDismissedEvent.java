package unnamed;

/**
 * The text selection of an OBML page and its action menu were closed.
 */
public class SelectionDismissedEvent {
    final SelectionController controller;

    SelectionDismissedEvent(SelectionController controller) {
        this.controller = controller;
    }
}
