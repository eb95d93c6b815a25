package unnamed;

/**
 * Empty event posted when the speed dial folder editor closes.
 */
class FolderEditClosedEvent {
    FolderEditClosedEvent() {
    }
}
