/*
 * Notified with the list, the start position and the count of items an ObservableList reports
 * changed.
 */
package unnamed;

public interface ListListener {
    void onChanged(ObservableList observableList, int i, int i2);
}
