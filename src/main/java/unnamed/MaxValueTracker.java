/*
 * Each instance holds an int, and the instances with nonzero values are kept in one static set.
 * setValue takes the maximum over that set before and after the change, and dispatches an IntEvent
 * only when the maximum changes. For example, with values 3 and 5, setting the 5 to 0 moves the
 * maximum from 5 to 3 and dispatches 3. An empty set counts as 0.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class MaxValueTracker {
	
    private static Set instances;
    public int value;

    public MaxValueTracker() {
        super();
        this.value = 0;
    }
    
    private static int maxValue() {
        int value = 0;
        final Iterator iterator = instances.iterator();
        while (iterator.hasNext()) {
            value = Math.max(value, ((MaxValueTracker)iterator.next()).value);
        }
        return value;
    }

    public final void setValue(final int n) {
        if (n != this.value) {
            final int max = maxValue();
            this.value = n;
            // Zero takes the instance out of the set, so only nonzero values count toward the
            // maximum.
            if (this.value == 0) {
                instances.remove(this);
            } else {
                instances.add(this);
            }
            final int max2 = maxValue();
            if (max2 != max) {
                EventBus.dispatchEvent(new IntEvent(max2, (byte)0));
            }
        }
    }

    static {
        instances = new HashSet();
    }
}
