// Stand-in for the Appboy SDK's AppboyUser: keeps the user's custom attributes in memory; no server.
package com.appboy;

import java.util.HashMap;
import java.util.Map;

public class AppboyUser {
    private final String userId;
    /** Attribute values by key: Boolean, Long, Integer, Float, String or String[]. */
    final Map<String, Object> customAttributes = new HashMap<>();

    AppboyUser(String userId) {
        this.userId = userId;
    }

    /** The id given to changeUser, or null for the anonymous user. */
    public String getUserId() {
        return userId;
    }

    public boolean setCustomUserAttribute(String key, boolean value) {
        return put(key, value);
    }

    public boolean setCustomUserAttribute(String key, long value) {
        return put(key, value);
    }

    public boolean setCustomUserAttribute(String key, int value) {
        return put(key, value);
    }

    public boolean setCustomUserAttribute(String key, float value) {
        return put(key, value);
    }

    public boolean setCustomUserAttribute(String key, String value) {
        return put(key, value);
    }

    public boolean setCustomAttributeArray(String key, String[] values) {
        return put(key, values != null ? values.clone() : null);
    }

    /** Adds to a number already stored under the key; anything else is replaced by the increment. */
    public synchronized boolean incrementCustomUserAttribute(String key, int incrementValue) {
        if (key == null) {
            return false;
        }
        Object old = customAttributes.get(key);
        if (old instanceof Long) {
            customAttributes.put(key, (Long) old + incrementValue);
        } else if (old instanceof Integer) {
            customAttributes.put(key, (Integer) old + incrementValue);
        } else {
            customAttributes.put(key, incrementValue);
        }
        return true;
    }

    private synchronized boolean put(String key, Object value) {
        if (key == null) {
            return false;
        }
        customAttributes.put(key, value);
        return true;
    }
}
