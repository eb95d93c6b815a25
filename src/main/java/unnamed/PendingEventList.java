/*
 * Keeps up to ten millisecond values as comma-separated text in a preference. writeTo moves the
 * list into the report as a JSON array and saves a copy under "pending." plus key; clear removes
 * that copy. When the list is full, a new value is dropped and the owner's truncated counter goes
 * up by one.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PendingEventList {
  final StatsTracker owner;
  public final String key;
  public final String eventId;

  PendingEventList(StatsTracker owner, String key, int id) {
    this.owner = owner;
    this.key = key;
    eventId = "osV" + id;
    owner.timings.add(this);
  }

  final void clear() {
    IoUtils.removePreference(owner.preferences, "pending." + key);
  }

  final void reset() {
    owner.preferences.edit().remove(key).apply();
    owner.logInternal(8, eventId, "");
  }

  final void append(long ms) {
    String existing = owner.preferences.getString(key, null);
    String newValue;
    if (TextUtils.isEmpty(existing)) {
      newValue = String.valueOf(ms);
    } else {
      // Example: "5,9,12" holds three items, so appends go on until ten are stored. The eleventh
      // value only bumps truncated and leaves the list unchanged.
      if (countItems(existing) >= 10) {
        owner.truncated.add(1L);
        return;
      }
      newValue = existing + "," + ms;
    }
    save(newValue);
  }

  final void save(String value) {
    owner.preferences.edit().putString(key, value).apply();
    owner.log(8, InfoLogger.highlight(eventId), value);
  }

  final boolean writeTo(JSONObject output) throws JSONException {
    String value = owner.preferences.getString(key, null);
    // The stored list is removed and logged before parsing, so text that fails to parse is
    // dropped, not kept for the next report.
    reset();
    if (value != null) {
      JSONArray array;
      try {
        array = new JSONArray("[" + value + "]");
      } catch (JSONException e) {
        return false;
      }
      owner.preferences.edit().putString("pending." + key, value).apply();
      output.put(key, array);
      return true;
    }
    return false;
  }

  // Counts the comma-separated items in the stored list.
  static int countItems(String csv) {
    // Starts at one because n commas separate n+1 items; 44 is the comma character. An empty
    // string still counts 1, but append checks for empty text before calling this.
    int count = 1;
    int pos = 0;
    while (true) {
      pos = csv.indexOf(44, pos);
      if (pos == -1) {
        break;
      }
      count++;
      pos++;
    }
    return count;
  }

}
