package unnamed;

/**
 * Empty event: the suggestions the cool dial shows changed, so it redraws them.
 */
class SuggestionsChangedEvent {
    SuggestionsChangedEvent() {
    }
}
