/*
 * Immutable wrapper around a single long time value.
 */
package unnamed;

public final class Timestamp {
    public final long timestamp;

    public Timestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
