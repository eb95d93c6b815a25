/*
 * Tracks where ads may go in a list of positionCount rows. Slots are integers relative to offset:
 * a slot s with no occupied slots below it maps to position s + offset. occupied holds the slots
 * that already carry an ad. Each pair from AdPositionLists becomes an AdPositionRangeSlot built
 * from its first and second values. The two composites made from these are filled together and
 * pruned together when rows are removed. direction, which the range slots read, decides whether
 * ranges grow forward or backward.
 */
package unnamed;

import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public final class AdPositionManager {
   int positionCount;
   int offset;
   int direction;
   final TreeSet occupied = new TreeSet();
   final AdPositionSlot primarySlots;
   final AdPositionSlot secondarySlots;

   public AdPositionManager(AdPositionLists lists) {
      List primaryRanges = new ArrayList();
      List secondaryRanges = new ArrayList();
      Iterator primaryIterator = lists.primary.iterator();

      while(primaryIterator.hasNext()) {
         Pair pair = (Pair)primaryIterator.next();
         primaryRanges.add(new AdPositionRangeSlot(this, ((Integer)pair.first).intValue(), ((Integer)pair.second).intValue(), (byte)0));
      }

      Iterator secondaryIterator = lists.secondary.iterator();

      while(secondaryIterator.hasNext()) {
         Pair pair = (Pair)secondaryIterator.next();
         secondaryRanges.add(new AdPositionRangeSlot(this, ((Integer)pair.first).intValue(), ((Integer)pair.second).intValue(), (byte)0));
      }

      this.primarySlots = new CompositeAdPositionSlot(this, secondaryRanges);
      this.secondarySlots = new CompositeAdPositionSlot(this, primaryRanges);
   }

   final void fillSlots() {
      this.primarySlots.fillSlots();
      this.secondarySlots.fillSlots();
   }

   public final void markOccupied(int slot) {
      this.occupied.add(Integer.valueOf(slot));
   }

   public final int toPosition(int slot) {
      int position;
      if(slot == Integer.MIN_VALUE) {
         position = -1;
      } else if(slot < 0 && Math.abs(slot) > this.offset) {
         // Slots before the list's start map to the number of occupied slots below them; slots
         // past its end map to positionCount plus that number.
         position = this.occupied.headSet(Integer.valueOf(slot)).size();
      } else if(slot > this.positionCount - this.offset) {
         position = this.positionCount + this.occupied.headSet(Integer.valueOf(slot)).size();
      } else {
         // Example: offset 2, occupied {3}, slot 5. One occupied slot lies below, so the position
         // is 1 + 5 + 2 = 8.
         position = this.occupied.headSet(Integer.valueOf(slot)).size() + slot + this.offset;
      }

      return position;
   }

   public final void removeRange(int start, int length) {
      // Iterates a merged copy, so removeSlot and occupied.remove can change the underlying sets
      // during the loop.
      TreeSet slots = new TreeSet();
      slots.addAll(this.primarySlots.slotSet());
      slots.addAll(this.secondarySlots.slotSet());
      Iterator iterator = slots.iterator();

      while(iterator.hasNext()) {
         Integer slot = (Integer)iterator.next();
         int position = this.toPosition(slot.intValue());
         if(position >= start && position <= start + length) {
            this.primarySlots.removeSlot(slot.intValue());
            this.secondarySlots.removeSlot(slot.intValue());
            this.occupied.remove(slot);
         }
      }

      if(start < this.offset && start + length >= this.offset) {
         this.offset = start;
      }

      this.positionCount -= length;
   }
}
