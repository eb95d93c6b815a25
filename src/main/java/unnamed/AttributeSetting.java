/*
 * Holds one metric's value for a user attribute, counts how often it changes, and sends it to the
 * current user's custom attributes when committed. setValue counts a change only when the new
 * value differs from the held one. commit sends the value only when the owner's appboy is not null
 * and there are pending changes, and then only once the count reaches the threshold or the call is
 * forced; afterwards it resets the count. The attribute key is the metric's label, while the
 * setting's name joins a key prefix with the metric's code.
 */
package unnamed;

class AttributeSetting implements Setting {
    final AttributeManager owner;
    int changeCount;
    protected final Metric metric;
    Object value;
    final int threshold;
    final String attributeKey;
    protected final String attributeName;

    AttributeSetting(AttributeManager attrMgr, Metric metric, Object value,
                     int threshold) {
        owner = attrMgr;
        changeCount = 0;
        this.metric = metric;
        this.value = value;
        this.threshold = threshold;
        attributeKey = metric.label;
        // getKeyPrefix can be overridden and is called from this constructor, so an override runs
        // before the subclass's own fields are set. With the default prefix, a metric with code 7
        // gives the name "abp7".
        attributeName = getKeyPrefix() + metric.code;
    }

    @Override
    public final String getName() {
        return attributeName;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    public boolean setValue(Object newValue) {
        boolean change;
        // A null held value always counts as a change, even when newValue is also null. A null
        // newValue against a non-null value also counts, because equals returns false for null.
        if (value == null || !value.equals(newValue)) {
            value = newValue;
            changeCount++;
            change = true;
        } else {
            change = false;
        }
        return change;
    }

    // Pushes the value to the user's custom attributes once enough changes
    // have piled up, or at once when forced.
    @Override
    public boolean commit(boolean forceUpdate) {
        boolean persisted;
        if (owner.appboy == null) {
            persisted = false;
        } else if (changeCount > 0 && (changeCount >= threshold || forceUpdate)) {
            owner.log(1, attributeName);
            // A value of any other type, or null, matches no branch: nothing is sent, yet the
            // count is still reset and true is returned.
            if (value instanceof Boolean) {
                owner.appboy.getCurrentUser()
                        .setCustomUserAttribute(attributeKey, (boolean) (Boolean) value);
            } else if (value instanceof Long) {
                owner.appboy.getCurrentUser()
                        .setCustomUserAttribute(attributeKey, (long) (Long) value);
            } else if (value instanceof Integer) {
                owner.appboy.getCurrentUser()
                        .setCustomUserAttribute(attributeKey, (int) (Integer) value);
            } else if (value instanceof Float) {
                owner.appboy.getCurrentUser()
                        .setCustomUserAttribute(attributeKey, (float) (Float) value);
            } else if (value instanceof String) {
                owner.appboy.getCurrentUser()
                        .setCustomUserAttribute(attributeKey, (String) value);
            } else if (value instanceof String[]) {
                owner.appboy.getCurrentUser()
                        .setCustomAttributeArray(attributeKey, (String[]) value);
            }
            changeCount = 0;
            persisted = true;
        } else {
            persisted = false;
        }
        return persisted;
    }

    /**
     * Forms the start of getName's result; subclasses may return another prefix.
     */
    protected String getKeyPrefix() {
        return "abp";
    }
}
