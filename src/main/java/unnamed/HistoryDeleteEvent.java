package unnamed;

/**
 * Posted when the user deletes one entry from the history list.
 */
public final class HistoryDeleteEvent {
}
