/*
 * A callback interface whose one method is passed an int value.
 */
package unnamed;

public interface SectionStateListener {
    void onValueChanged(int i);
}
