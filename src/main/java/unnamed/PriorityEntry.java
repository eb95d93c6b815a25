/*
 * Holds a topic, a method name and a target, plus a mutable priority and order. Entries sort by
 * priority and count as equal by priority alone.
 */
package unnamed;

public final class PriorityEntry implements Comparable {

    public final String topic;
    public final String methodName;
    public final Object target;

    public int priority;
    public int order;

    public PriorityEntry(
        String topic, String methodName, Object target) {

        this.topic = topic;
        this.methodName = methodName;
        this.target = target;
    }

    @Override
    public final int compareTo(Object another) {
        return compareByPriority((PriorityEntry) another);
    }

    private int compareByPriority(PriorityEntry other) {
        // Comparing explicitly avoids the overflow that subtraction can cause. For example,
        // priorities 1 and 5 give -1.
        return this.priority < other.priority ? -1
            : this.priority == other.priority ? 0 : 1;
    }

    @Override
    public final boolean equals(Object another) {
        return (another instanceof PriorityEntry)
            ? (this.compareByPriority((PriorityEntry) another) == 0)
            : false;
    }

    @Override
    public final int hashCode() {
        // A constant hash stays consistent with the priority-only equals, even though priority can
        // change.
        return 0;
    }
}
