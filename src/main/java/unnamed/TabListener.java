package unnamed;

/**
 * Receives the result of a tab dialog (a page's alert, confirm or prompt): the entered text
 * (ignored for an alert or confirm), or that the dialog was cancelled.
 */
public interface TabListener {
    void onSubmit(String inputData);

    void onCancel();
}
