/*
 * Base for counters kept in the owner's preferences. The running total lives under key, and a copy
 * of a sent total lives under "pending." plus key. flushPending adds that copy back into the total
 * and removes it, sendPending only removes it, and hasPending reports whether it exists.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

abstract class PendingCounter {
  final StatsTracker owner;
  public final String prefix;
  public final String jsonKey;
  private final String key;

  PendingCounter(StatsTracker owner, String prefix, String jsonKey, String key) {
    this.owner = owner;
    this.prefix = prefix;
    this.jsonKey = jsonKey;
    this.key = key;
  }

  void onLoad() {}

  void sendPending() {
    clearPending();
  }

  void flushPending() {
    long count = owner.preferences.getLong("pending." + key, 0);
    // A zero or missing pending value is not added, but the entry is removed either way.
    if (count > 0) {
      add(count);
    }
    clearPending();
  }

  boolean hasPending() {
    return owner.preferences.contains("pending." + key);
  }

  protected final void setPending(long count) {
    owner.preferences.edit().putLong("pending." + key, count).apply();
  }

  abstract boolean writeTo(JSONObject output) throws JSONException;

  private void clearPending() {
    IoUtils.removePreference(owner.preferences, "pending." + key);
  }

  void clear() {
    owner.preferences.edit().remove(key).apply();
  }

  final long getTotal() {
    return owner.preferences.getLong(key, 0);
  }

  /**
   * Example: stored total 4 and add(3) stores 7; a missing key counts as 0.
   */
  void add(long count) {
    owner.preferences.edit().putLong(key, getTotal() + count).apply();
  }

}
