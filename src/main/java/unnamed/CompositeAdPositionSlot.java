/*
 * Combines several AdPositionSlot ranges into one. Fill and remove calls are passed to each
 * member, slotSet returns a fresh sorted union, and firstFreeSlot picks among the members' own
 * answers according to direction. The member list is copied at construction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

final class CompositeAdPositionSlot implements AdPositionSlot {
   final AdPositionManager owner;
   private final List slots;

   CompositeAdPositionSlot(AdPositionManager owner, List slots) {
      this.owner = owner;
      this.slots = new ArrayList(slots);
   }

   @Override
   public final void fillSlots() {
      Iterator iterator = this.slots.iterator();

      while(iterator.hasNext()) {
         ((AdPositionSlot)iterator.next()).fillSlots();
      }

   }

   @Override
   public final int firstFreeSlot() {
      List values = new ArrayList(this.slots.size());
      Iterator iterator = this.slots.iterator();

      while(iterator.hasNext()) {
         int value = ((AdPositionSlot)iterator.next()).firstFreeSlot();
         if(value != Integer.MIN_VALUE) {
            values.add(Integer.valueOf(value));
         }
      }

      // Members that report Integer.MIN_VALUE are skipped. Direction -1 takes the smallest free
      // slot and any other direction the largest: members answering 5 and 13 give 5 or 13.
      return values.isEmpty() ? Integer.MIN_VALUE
            : this.owner.direction == -1 ? ((Integer)Collections.min(values)).intValue()
            : ((Integer)Collections.max(values)).intValue();
   }

   @Override
   public final Set slotSet() {
      // A new set is built on each call, so changing it leaves the members' own sets untouched.
      TreeSet result = new TreeSet();
      Iterator iterator = this.slots.iterator();

      while(iterator.hasNext()) {
         result.addAll(((AdPositionSlot)iterator.next()).slotSet());
      }

      return result;
   }

   @Override
   public final void removeSlot(int slot) {
      Iterator iterator = this.slots.iterator();

      while(iterator.hasNext()) {
         ((AdPositionSlot)iterator.next()).removeSlot(slot);
      }

   }
}
