/*
 * Integer setting whose value lives in the attribute preferences under the metric's pref key. It
 * loads any stored value at construction and writes each accepted change back.
 */
package unnamed;

final class IntPrefSetting extends PrefSetting {
    final AttributeManager owner4;

    @Override
    protected final void persist(Object newValue) {
        // newValue must be a non-null Integer; the cast or the unboxing throws otherwise.
        int intValue = (Integer) newValue;
        AttributeManager.getPreferences().edit()
                .putInt(AttributeManager.getPrefKey(metric), intValue).apply();
    }

    IntPrefSetting(AttributeManager attrMgr, Metric metric) {
        // contains() tells an absent key apart from a stored 0. An absent key gives null, so the
        // first setValue always counts as a change.
        super(attrMgr, metric, AttributeManager.getPreferences().contains(AttributeManager.getPrefKey
                (metric)) ? Integer.valueOf(AttributeManager.getPreferences().getInt(AttributeManager.getPrefKey
                (metric), 0)) : null);
        owner4 = attrMgr;
    }
}
