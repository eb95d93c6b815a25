/*
 * String setting whose value lives in the attribute preferences under the metric's pref key. It
 * loads any stored value at construction and writes each accepted change back.
 */
package unnamed;

final class StringPrefSetting extends PrefSetting {
    final AttributeManager owner6;

    @Override
    protected final void persist(Object newValue) {
        // A null newValue passed to putString removes the key, so the next load gives null.
        String stringValue = (String) newValue;
        AttributeManager.getPreferences().edit()
                .putString(AttributeManager.getPrefKey(metric), stringValue).apply();
    }

    StringPrefSetting(AttributeManager attrMgr, Metric metric) {
        // A missing key gives null through the default, so no contains() check is needed here.
        super(attrMgr, metric, AttributeManager.getPreferences().getString(AttributeManager
                .getPrefKey(metric), null));
        owner6 = attrMgr;
    }
}
