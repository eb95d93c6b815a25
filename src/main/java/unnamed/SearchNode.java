/*
 * Node of a parsed search query, either a leaf or a group, matched against text tokens.
 */
package unnamed;

import java.util.List;

public interface SearchNode
{
  public abstract boolean isLeaf();

  public abstract void appendTo(List list);

  public abstract boolean matchesAt(String s, int i);

  public abstract boolean matchInto(List list, List list1, int i);
}
