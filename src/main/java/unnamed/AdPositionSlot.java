/*
 * Implemented by a single stepped range and by a composite that passes each call on to its ranges.
 */
package unnamed;

import java.util.Set;

interface AdPositionSlot {
   void fillSlots();

   void removeSlot(int slot);

   int firstFreeSlot();

   Set slotSet();
}
