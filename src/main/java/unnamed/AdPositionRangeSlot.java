/*
 * One run of slots spaced 8 apart, kept in a sorted set and grown lazily by fillSlots in the
 * owner's direction. Forward growth starts at the low end and extends up to positionCount -
 * offset. Backward growth starts near the end and extends down to -offset. firstFreeSlot walks
 * from the newest end toward older slots, skipping any slot in the owner's occupied set.
 */
package unnamed;

import java.util.Set;
import java.util.TreeSet;

final class AdPositionRangeSlot implements AdPositionSlot {
   final AdPositionManager owner;
   private final TreeSet slots;
   private final int start;
   private final int step;

   AdPositionRangeSlot(AdPositionManager owner, int start, int step, byte unused) {
      this(owner, start, step);
   }

   private AdPositionRangeSlot(AdPositionManager owner, int start, int step) {
      this.owner = owner;
      this.slots = new TreeSet();
      this.start = start;
      this.step = step;
   }

   @Override
   public final void fillSlots() {
      int stride = 8;
      if(this.owner.direction > 0) {
         int next;
         if(this.slots.isEmpty()) {
            // Example: offset 0, step 3. (1 / 8) << 3 is 0, so aligned is -3. That is below -0, so
            // the first slot is 5, then 13, 21 and on while within positionCount.
            int aligned = ((-this.owner.offset + 1) / 8 << 3) - this.step;
            next = (aligned >= -this.owner.offset ? 0 : stride) + aligned;
         } else {
            // A non-empty set resumes 8 past its highest slot. The loop also stops when add
            // reports a slot already present.
            next = ((Integer)this.slots.last()).intValue() + 8;
         }

         // Adds a slot every 8 positions up to the end of the list.
         for(; next <= this.owner.positionCount - this.owner.offset && this.slots.add(Integer.valueOf(next)); next += 8) {
         }
      } else {
         int next;
         if(this.slots.isEmpty()) {
            int last = this.owner.positionCount - this.owner.offset;
            // Example: positionCount 20, offset 0, start 3. last is 20 and (20 / 8) << 3 is 16, so
            // aligned is 19. That fits, so the slots 19, 11 and 3 are added.
            int aligned = (last / 8 << 3) + this.start;
            next = aligned - (aligned <= last ? 0 : stride);
         } else {
            next = ((Integer)this.slots.first()).intValue() - 8;
         }

         // Adds a slot every 8 positions down to the start of the list.
         for(; next >= -this.owner.offset && this.slots.add(Integer.valueOf(next)); next -= 8) {
         }
      }
   }

   @Override
   public final int firstFreeSlot() {
      int slot;
      if(this.slots.isEmpty()) {
         // Integer.MIN_VALUE stands for no free slot: either the set is empty, or the walk ran
         // past its last element.
         slot = Integer.MIN_VALUE;
      } else if(this.owner.direction > 0) {
         slot = ((Integer)this.slots.last()).intValue();

         while(this.owner.occupied.contains(Integer.valueOf(slot))) {
            Integer lower = (Integer)this.slots.lower(Integer.valueOf(slot));
            if(lower == null) {
               slot = Integer.MIN_VALUE;
               continue;
            }

            slot = lower.intValue();
         }
      } else {
         slot = ((Integer)this.slots.first()).intValue();

         while(this.owner.occupied.contains(Integer.valueOf(slot))) {
            Integer higher = (Integer)this.slots.higher(Integer.valueOf(slot));
            if(higher == null) {
               slot = Integer.MIN_VALUE;
               continue;
            }

            slot = higher.intValue();
         }
      }

      return slot;
   }

   @Override
   public final Set slotSet() {
      // Returns the live set itself, so callers see later fills and removals.
      return this.slots;
   }

   @Override
   public final void removeSlot(int slot) {
      this.slots.remove(Integer.valueOf(slot));
   }
}
