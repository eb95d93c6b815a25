/*
 * Immutable count over a duration in milliseconds; a sample is empty when its count is zero.
 */
package unnamed;

final class Sample {
    public final long count;
    public final long duration;

    Sample(long duration, long count, byte unused) {
        this(duration, count);
    }

    private Sample(long duration, long count) {
        this.duration = duration;
        this.count = count;
    }

    final boolean isEmpty() {
        return count == 0;
    }
}
