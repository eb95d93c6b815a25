package unnamed;

/**
 * Where the browser session was when the app last stopped; SessionStateSaver stores the ordinal
 * under "phase" (and the one before under "previous_phase"), so a start can tell that the last
 * run did not end cleanly and in which phase it died.
 */
public enum SessionPhase {
    /** The activity stopped cleanly; nothing runs. */
    NOT_RUNNING,
    /** The saved tabs are being read back. */
    DESERIALIZE,
    /** The session runs. */
    RUNNING
}
