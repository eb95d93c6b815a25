/*
 * One named slot of a SlotCounterGroup, stored under the group prefix, a dot and the slot name.
 * For prefix "Ads" and slot "Slot3" the total sits at "Ads.Slot3" and the pending copy at
 * "pending.Ads.Slot3". writeTo stores the total as pending, clears it, and writes it under the
 * slot name alone.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class SlotCounter extends PendingCounter {
  final StatsTracker owner9;
  private final String slotName;

  SlotCounter(StatsTracker owner, SlotCounterGroup group, String slotName) {
    super(owner, group.prefix, group.jsonKey, group.prefix + "." + slotName);
    owner9 = owner;
    this.slotName = slotName;
  }

  @Override final void clear() {
    super.clear();
    owner9.log(9, InfoLogger.highlight(jsonKey), 0L, slotName);
  }

  @Override final void add(long count) {
    super.add(count);
    owner9.log(10, InfoLogger.highlight(jsonKey), count, slotName);
  }

  @Override final boolean writeTo(JSONObject output) throws JSONException {
    long total = getTotal();
    clear();
    if (total > 0) {
      setPending(total);
      output.put(slotName, total);
      return true;
    }
    return false;
  }

}
