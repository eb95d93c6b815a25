package unnamed;

/**
 * Carries a DialogAction value (kind) and a result code, both fixed at construction.
 */
public class ActionEvent {

    public final int kind;
    public final int result;

    ActionEvent(int kind, int result) {
        this.kind = kind;
        this.result = result;
    }
}
