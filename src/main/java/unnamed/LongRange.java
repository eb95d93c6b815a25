/*
 * Immutable pair of long start and end values; their order isn't checked.
 */
package unnamed;

public class LongRange {
    public final long start;
    public final long end;

    LongRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
