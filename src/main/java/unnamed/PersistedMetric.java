/*
 * A CustomMetric mirrored in the tracker's preferences. add and set save the new value, reset
 * removes the key, and a saved value is reloaded on construction.
 */
package unnamed;

public final class PersistedMetric extends CustomMetric {
    private final String prefKey;
    final BaseTracker tracker3;

    PersistedMetric(BaseTracker tracker, int index) {
        super(tracker, index);
        this.tracker3 = tracker;
        this.prefKey = BaseTracker.formatString("%s_metric_%d", tracker.trackingId, index);
        if (tracker.preferences.contains(this.prefKey)) {
            // The base set is used so that loading does not write the same value back.
            super.set(tracker.preferences.getLong(this.prefKey, 0L));
        }

    }

    @Override
    final void reset() {
        super.reset();
        this.tracker3.preferences.edit().remove(this.prefKey).apply();
    }

    @Override
    final void add(long amount) {
        super.add(amount);
        this.persist();
    }

    @Override
    final void set(long newValue) {
        super.set(newValue);
        this.persist();
    }

    private void persist() {
        // Called only after add or set, so value is non-null here.
        tracker3.preferences.edit().putLong(this.prefKey, this.value).apply();
    }
}
