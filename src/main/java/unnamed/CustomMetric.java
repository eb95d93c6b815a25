/*
 * A numeric value registered with a tracker by its constructor. add accumulates into it and set
 * replaces it, and both are logged. The value stays until the tracker sends it on a hit and calls
 * reset.
 */
package unnamed;

public class CustomMetric {
    final BaseTracker tracker;
    Long value;
    public final int index;
    public final String name;

    CustomMetric(BaseTracker tracker, int index) {
        this.tracker = tracker;
        this.index = index;
        tracker.metrics.add(this);
        this.name = "gam" + index;
    }

    void reset() {
        this.value = null;
    }

    void add(long amount) {
        // Null means nothing has been added since the last send; add(5) then add(3) gives 8.
        if (this.value == null) {
            this.value = amount;
        } else {
            this.value = this.value + amount;
        }

        this.tracker.log(2, new Object[]{this.name, Long.valueOf(amount)});
    }

    void set(long newValue) {
        this.value = newValue;
        this.tracker.log(18, new Object[]{this.name, Long.valueOf(newValue)});
    }
}
