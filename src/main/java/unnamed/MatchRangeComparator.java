package unnamed;

import java.util.Comparator;

/**
 * Orders by start only. The sort is stable, so equal starts keep their order.
 */
public final class MatchRangeComparator
  implements Comparator
{
  @Override
  public final int compare(Object obj1, Object obj2)
  {
    MatchRange ref1 = (MatchRange)obj1;
    MatchRange ref2 = (MatchRange)obj2;
    return ref1.start - ref2.start;
  }
}
