/*
 * Callback with a single method that receives the new checked state as a boolean.
 */
package unnamed;

public interface CheckedChangeListener {
    void onCheckedChanged(boolean isChecked);
}
