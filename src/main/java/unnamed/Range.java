/*
 * Holds a count and a step, the step defaulting to 1.
 */
package unnamed;

public class Range {
    public final int count;
    public final int step;

    public Range(int count) {
        this(count, 1);
    }

    public Range(int count, int step) {
        this.count = count;
        this.step = step;
    }
}
