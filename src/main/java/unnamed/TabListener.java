package unnamed;

/**
 * Receives the result of a tab dialog: a plain confirmation or the entered text.
 */
public interface TabListener {
    void onConfirm();

    void onInput(String inputData);
}
