/*
 * Collects the two lists for AdPositionLists. Callers fill positions directly and add pairs
 * through addPosition, and build passes both along without copying them.
 */
package unnamed;

import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class AdPositionBuilder {
   /**
    * Must hold Pair entries, since AdPositionManager casts every element of both lists to Pair.
    */
   public final List positions = new ArrayList();
   private final List pairs = new ArrayList();

   public final AdPositionBuilder addPosition(int first, int second) {
      this.pairs.add(new Pair(Integer.valueOf(first), Integer.valueOf(second)));
      return this;
   }

   public final AdPositionLists build() {
      return new AdPositionLists(this.positions, this.pairs, (byte)0);
   }
}
