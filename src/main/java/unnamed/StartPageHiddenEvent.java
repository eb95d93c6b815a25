package unnamed;

/**
 * Dispatched when the start page stops being shown.
 */
public class StartPageHiddenEvent {
}
