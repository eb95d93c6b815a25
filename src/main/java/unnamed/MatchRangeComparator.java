/*
 * Orders match ranges by ascending start offset so overlapping ones sit next to each other for
 * merging.
 */
package unnamed;

import java.util.Comparator;

public final class MatchRangeComparator
  implements Comparator
{
  @Override
  public final int compare(Object o1, Object o2)
  {
    MatchRange range1 = (MatchRange)o1;
    MatchRange range2 = (MatchRange)o2;
    return range1.start - range2.start;
  }
}
