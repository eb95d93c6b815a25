/*
 * Base for settings kept in shared preferences. Threshold 0 means any change is sent on the next
 * commit, and each accepted change is also saved through the subclass's persist.
 */
package unnamed;

abstract class PrefSetting extends AttributeSetting {
    final AttributeManager owner2;

    PrefSetting(AttributeManager attrMgr, Metric metric, Object initialValue) {
        super(attrMgr, metric, initialValue, 0);
        owner2 = attrMgr;
    }

    // Also stores every changed value in the shared preferences.
    @Override
    public final boolean setValue(Object newValue) {
        boolean changed = super.setValue(newValue);
        if (changed) {
            persist(newValue);
        }
        return changed;
    }

    /**
     * Gets the value setValue just accepted; each subclass casts it to its own type and writes it
     * under the metric's pref key.
     */
    protected abstract void persist(Object newValue);
}
