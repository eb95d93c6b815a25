/*
 * Boolean setting whose value lives in the attribute preferences under the metric's pref key. The
 * constructor loads the stored value, and persist writes each accepted change back.
 */
package unnamed;

final class BooleanPrefSetting extends PrefSetting {
    final AttributeManager owner3;

    @Override
    protected final void persist(Object newValue) {
        // newValue must be a non-null Boolean; the cast or the unboxing throws otherwise.
        boolean booleanValue = (boolean) ((Boolean) newValue);
        AttributeManager.getPreferences().edit()
                .putBoolean(AttributeManager.getPrefKey(metric), booleanValue).apply();
    }

    BooleanPrefSetting(AttributeManager attrMgr, Metric metric) {
        // contains() tells an absent key apart from a stored false. An absent key gives null, so
        // the first setValue always counts as a change.
        super(attrMgr, metric, AttributeManager.getPreferences().contains(AttributeManager.getPrefKey
                (metric)) ? Boolean.valueOf(AttributeManager.getPreferences().getBoolean(AttributeManager
                .getPrefKey(metric), false)) : null);
        owner3 = attrMgr;
    }
}
