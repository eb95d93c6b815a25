/*
 * A string value registered with a tracker. setValue marks it changed only when the value differs,
 * so the tracker attaches it to the next hit and then clears the flag.
 */
package unnamed;

public class Dimension {
    final BaseTracker tracker;
    String value;
    boolean changed;
    public final int index;
    public final String name;

    Dimension(BaseTracker tracker, int index) {
        this.tracker = tracker;
        this.index = index;
        tracker.dimensions.add(this);
        this.name = "gad" + index;
    }

    void setValue(String value) {
        // Setting the current value again does nothing, while any value, even null, replaces a
        // null one and marks it changed.
        if(this.value == null || !this.value.equals(value)) {
            this.changed = true;
            this.value = value;
            this.tracker.log(1, InfoLogger.highlight(this.name), value);
        }
    }

    final void setBooleanValue(boolean val) {
        this.setValue(String.valueOf(val));
    }

    final void setLongValue(long val) {
        this.setValue(String.valueOf(val));
    }

    final void increment() {
        if(this.value == null) {
            this.setLongValue(1L);
        } else {
            long amount = 0L;

            // A value that is not a number counts as 0, so 'abc' becomes '1' and '4' becomes '5'.
            try {
                amount = Long.parseLong(this.value);
            } catch (NumberFormatException ignored) {
            }

            this.setLongValue(amount + 1L);
        }

    }
}
