/*
 * A string preference that stores, under key plus "_r", the FeatureTracker sequence number from
 * when it was persisted. isStale is true while that number, reading 0 when missing, is below the
 * current sequence. writeTo reports the value only then. Changing the value or calling reset
 * removes the number.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public class RetryingStringPref extends StringPref {
  final StatsTracker owner10;
  private final String versionKey;

  RetryingStringPref(StatsTracker owner, String key, int id, String defaultValue) {
    super(owner, key, id, defaultValue);
    owner10 = owner;
    versionKey = key + "_r";
  }

  @Override final void reset() {
    super.reset();
    owner10.preferences.edit().remove(versionKey).apply();
  }

  @Override final void setValue(String value) {
    // Only a real change drops the stored number; setting the same value keeps it.
    if (!TextUtils.equals(value, getValue())) {
      owner10.preferences.edit().remove(versionKey).apply();
    }
    super.setValue(value);
  }

  @Override final void onPersist() {
    owner10.preferences.edit().putInt(versionKey, FeatureTracker.instance.sequence.get()).apply();
  }

  @Override boolean writeTo(JSONObject output) {
    return isStale() && super.writeTo(output);
  }

  final boolean isStale() {
    return owner10.preferences.getInt(versionKey, 0) < FeatureTracker.instance.sequence.get();
  }

}
