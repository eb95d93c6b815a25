/*
 * A Dimension whose value is saved to the tracker's preferences under a key built from the
 * tracking id and index. The saved value is restored from there on construction.
 */
package unnamed;

public final class PersistedDimension extends Dimension {
    protected String prefKey;
    final BaseTracker tracker2;

    PersistedDimension(BaseTracker tracker, int index, String defaultValue) {
        super(tracker, index);
        tracker2 = tracker;
        prefKey = BaseTracker.formatString("%s_dimension_%d", tracker.trackingId, index);
        String storedValue = tracker.preferences.getString(prefKey, null);
        if(storedValue != null) {
            // The stored value goes through the base setter, so it is not written back; a default
            // goes through the override and is saved.
            super.setValue(storedValue);
        } else if(defaultValue != null) {
            setValue(defaultValue);
        }
    }

    @Override
    final void setValue(String value) {
        super.setValue(value);
        if(changed) {
            tracker2.preferences.edit().putString(prefKey, value).apply();
        }

    }
}
