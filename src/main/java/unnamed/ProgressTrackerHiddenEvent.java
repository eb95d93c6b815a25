package unnamed;

/**
 * Empty event posted when the page whose scroll progress the default ItemStateTracker follows is
 * hidden.
 */
class ProgressTrackerHiddenEvent {
    ProgressTrackerHiddenEvent() {
    }
}
