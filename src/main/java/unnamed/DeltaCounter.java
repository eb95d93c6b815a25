/*
 * A stored counter that logs each clear and add and adds itself to the owner's metrics list.
 * writeTo moves its total into a pending copy and into the report's "DeltaCounters" object.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class DeltaCounter extends PendingCounter {
  final StatsTracker owner7;

  DeltaCounter(StatsTracker owner, String prefix, int id) {
    super(owner, prefix, "osm" + id, prefix);
    owner7 = owner;
    owner.metrics.add(this);
  }

  @Override final void clear() {
    super.clear();
    owner7.logInternal(1, jsonKey, 0L);
  }

  @Override final void add(long count) {
    super.add(count);
    owner7.logInternal(2, jsonKey, count);
  }

  /**
   * output must already hold a "DeltaCounters" object, or getJSONObject throws JSONException.
   */
  @Override boolean writeTo(JSONObject output) throws JSONException {
    long total = getTotal();
    clear();
    if (total > 0) {
      setPending(total);
      output.getJSONObject("DeltaCounters").put(prefix, total);
      return true;
    }
    return false;
  }

}
