package unnamed;

/**
 * An OBML page of a tab failed to load and its error dialog is shown.
 */
public class ErrorPageEvent extends TabEvent {
    public ErrorPageEvent(Tab tab) {
        super(tab);
    }
}
