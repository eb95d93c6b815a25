/*
 * Long setting whose value lives in the attribute preferences under the metric's pref key. It
 * loads any stored value at construction and writes each accepted change back.
 */
package unnamed;

final class LongPrefSetting extends PrefSetting {
    final AttributeManager owner5;

    @Override
    protected final void persist(Object newValue) {
        // newValue must be a non-null Long; the cast or the unboxing throws otherwise.
        long longValue = (Long) newValue;
        AttributeManager.getPreferences().edit()
                .putLong(AttributeManager.getPrefKey(metric), longValue).apply();
    }

    LongPrefSetting(AttributeManager attrMgr, Metric metric) {
        // contains() tells an absent key apart from a stored 0L. An absent key gives null, so the
        // first setValue always counts as a change.
        super(attrMgr, metric, AttributeManager.getPreferences().contains(AttributeManager.getPrefKey
                (metric)) ? Long.valueOf(AttributeManager.getPreferences().getLong(AttributeManager.getPrefKey
                (metric), 0L)) : null);
        owner5 = attrMgr;
    }
}
