/*
 * Span of matched text as character offsets, start inclusive, end exclusive.
 */
package unnamed;

public final class MatchRange
{
  int end;
  int start;

  public MatchRange(int start1, int end1)
  {
    start = start1;
    end = end1;
  }
}
