package unnamed;

/**
 * Posted when the user chose to clear the browsing history in the clear-data dialog.
 */
public class ClearHistoryEvent {
}
