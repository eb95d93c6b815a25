package unnamed;

/**
 * Empty event posted when the speed dial folder editor opens.
 */
class FolderEditOpenedEvent {
    FolderEditOpenedEvent() {
    }
}
