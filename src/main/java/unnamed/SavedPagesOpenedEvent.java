package unnamed;

/**
 * Posted when the saved pages screen is opened.
 */
public final class SavedPagesOpenedEvent {
}
