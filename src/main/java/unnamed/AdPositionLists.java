/*
 * Holds two read-only lists of integer pairs that AdPositionManager turns into slot ranges. The
 * lists are unmodifiable views over the caller's lists, not copies.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class AdPositionLists {
   final List primary;
   final List secondary;

   AdPositionLists(List primary, List secondary, byte unused) {
      this(primary, secondary);
   }

   private AdPositionLists(List primary, List secondary) {
      this.primary = Collections.unmodifiableList(primary);
      this.secondary = Collections.unmodifiableList(secondary);
   }
}
