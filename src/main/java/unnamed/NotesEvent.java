package unnamed;

/**
 * Counted by StatsEventReceiver; carries no data.
 */
public class NotesEvent {
}
