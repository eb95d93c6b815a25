/*
 * A string preference whose text is a JSON array. writeTo adds it to the report as a parsed array,
 * but only while the value is stale.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonArrayPref extends RetryingStringPref {
  final StatsTracker owner11;

  JsonArrayPref(StatsTracker owner, String key, int id, String defaultValue) {
    super(owner, key, id, defaultValue);
    owner11 = owner;
  }

  @Override final boolean writeTo(JSONObject output) {
    if (!isStale()) {
      return false;
    }
    String value = getValue();
    if (value != null) {
      try {
        // Text that does not parse as a JSON array makes writeTo return false instead of throwing.
        output.put(key, new JSONArray(value));
        return true;
      } catch (JSONException e) {
        return false;
      }
    }
    return false;
  }

}
