/*
 * A string preference that adds itself to the owner's dimensions list. getValue falls back to the
 * given default. setValue writes and logs only on a real change, and reset removes the key and
 * logs the default. writeTo adds any non-null value under key. onPersist does nothing here, so
 * subclasses can override it.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StringPref {
  final StatsTracker owner;
  public final String key;
  private final String defaultValue;
  public final String eventId;

  StringPref(StatsTracker owner, String key, int id, String defaultValue) {
    this.owner = owner;
    this.key = key;
    this.defaultValue = defaultValue;
    owner.dimensions.add(this);
    eventId = "osd" + id;
  }

  void reset() {
    owner.preferences.edit().remove(key).apply();
    owner.logInternal(7, eventId, defaultValue);
  }

  final String getValue() {
    return owner.preferences.getString(key, defaultValue);
  }

  void setValue(String value) {
    if (!TextUtils.equals(value, getValue())) {
      owner.preferences.edit().putString(key, value).apply();
      owner.logInternal(7, eventId, value);
    }
  }

  void onPersist() {}

  boolean writeTo(JSONObject output) {
    String value = getValue();
    // With no stored value and a null default, nothing is written and writeTo returns false.
    if (value != null) {
      try {
        output.put(key, value);
        return true;
      } catch (JSONException e) {
        return false;
      }
    }
    return false;
  }

}
