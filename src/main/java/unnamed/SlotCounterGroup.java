/*
 * A delta counter that also splits its count across numbered slots, each a SlotCounter created on
 * first use in a SparseArray. onLoad rebuilds slots from preference keys that already exist.
 * addToSlot bumps the group total and one slot. writeTo, sendPending, flushPending and hasPending
 * handle the group first and then every slot.
 */
package unnamed;

import android.util.SparseArray;

import org.json.JSONException;
import org.json.JSONObject;

final class SlotCounterGroup extends DeltaCounter {
  final StatsTracker owner8;
  private final SparseArray slots = new SparseArray();

  SlotCounterGroup(StatsTracker owner, String prefix, int id) {
    super(owner, prefix, id);
    owner8 = owner;
  }

  @Override final void onLoad() {
    super.onLoad();
    String counterName = prefix + ".Slot";
    String pendingName = "pending." + counterName;
    // Both total and pending keys are scanned, so a slot with only a pending value still gets a
    // counter and can be flushed. Example: "X.Slot4" and "pending.X.Slot4" both lead to
    // getSlot(4).
    for (final String key : owner8.preferences.getAll().keySet()) {
      int nameLength;
      if (key.startsWith(counterName)) {
        nameLength = counterName.length();
      } else if (key.startsWith(pendingName)) {
        nameLength = pendingName.length();
      } else {
        continue;
      }
      try {
        // A key whose suffix is not an integer, such as "X.Slot" alone, is skipped.
        getSlot(Integer.parseInt(key.substring(nameLength)));
      } catch (NumberFormatException ignored) {}
    }
  }

  final void addToSlot(int slot) {
    super.add(1L);
    getSlot(slot).add(1L);
  }

  @Override final boolean writeTo(JSONObject output) throws JSONException {
    // The group total goes into "DeltaCounters". Slot totals go into a nested object under prefix
    // only if at least one slot had a positive total.
    boolean hasData = super.writeTo(output);
    JSONObject slotData = new JSONObject();
    boolean hasSlotData = false;
    for (int i = 0; i < slots.size(); i++) {
      SlotCounter counter = (SlotCounter) slots.valueAt(i);
      if (counter.writeTo(slotData)) {
        hasSlotData = true;
      }
    }
    if (hasSlotData) {
      hasData = true;
      output.put(prefix, slotData);
    }
    return hasData;
  }

  @Override final void sendPending() {
    super.sendPending();
    for (int i = 0; i < slots.size(); i++) {
      SlotCounter counter = (SlotCounter) slots.valueAt(i);
      counter.sendPending();
    }
  }

  @Override final void flushPending() {
    super.flushPending();
    for (int i = 0; i < slots.size(); i++) {
      SlotCounter counter = (SlotCounter) slots.valueAt(i);
      counter.flushPending();
    }
  }

  @Override final boolean hasPending() {
    if (super.hasPending()) {
      return true;
    }
    for (int i = 0; i < slots.size(); i++) {
      SlotCounter counter = (SlotCounter) slots.valueAt(i);
      if (counter.hasPending()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Slot counters exist only for indexes seen in addToSlot or in stored keys.
   */
  private SlotCounter getSlot(int index) {
    SlotCounter counter = (SlotCounter) slots.get(index);
    if (counter == null) {
      counter = new SlotCounter(owner8, this, "Slot" + index);
      slots.put(index, counter);
    }
    return counter;
  }

}
