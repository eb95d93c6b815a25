// Stand-in for the Appboy SDK's AppboyProperties: the string properties of a custom event, kept in
// a JSONObject.
package com.appboy.models.outgoing;

import org.json.JSONException;
import org.json.JSONObject;

public class AppboyProperties {
    private final JSONObject properties = new JSONObject();

    /** Adds or replaces a property; a null or empty key is ignored. */
    public AppboyProperties addProperty(String key, String value) {
        if (key != null && key.length() != 0) {
            try {
                properties.put(key, value);
            } catch (JSONException e) {
                // Not thrown for a non-null key.
            }
        }
        return this;
    }

    public int size() {
        return properties.length();
    }

    /** The properties as the JSON object an event carries. */
    public JSONObject forJsonPut() {
        return properties;
    }
}
