/*
 * Plain holder of width, height and depth integers, with no logic.
 */
package unnamed;

public final class TabMetrics {
    public int width;
    public int height;
    public int depth;
}
