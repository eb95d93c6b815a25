package unnamed;

/**
 * Sent when the user answered the save-password question; accepted when the password was saved.
 */
public class ChoiceEvent {
    public final boolean accepted;

    public ChoiceEvent(boolean accepted) {
        this.accepted = accepted;
    }
}
