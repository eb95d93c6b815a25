package unnamed;

/**
 * Carries a DialogAction value and a source code, both fixed at construction.
 */
public class ActionEvent {

    public final int action;
    public final int source;

    ActionEvent(int action, int source) {
        this.action = action;
        this.source = source;
    }
}
