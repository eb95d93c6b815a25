package unnamed;

/**
 * How an inline edit ends (InlineEditor.finish): CANCEL reports the typed text without
 * committing, SUBMIT reports and commits it, TAG reports the text the edit started with.
 */
public final class EditAction {
    public static final int CANCEL = 0;
    public static final int SUBMIT = 1;
    public static final int TAG = 2;

    private EditAction() {
    }
}
