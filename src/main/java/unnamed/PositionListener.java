/*
 * Receives the final x and y position reported by TouchPathTracker.
 */
package unnamed;

public interface PositionListener
{
    void onPosition(int i, int j);
}
