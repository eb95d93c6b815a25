package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A query node whose children must match consecutive tokens in order.
 */
public final class SearchGroup
  implements SearchNode
{
  public final List children = new ArrayList();

  public final void addChild(SearchNode searchnode)
  {
    children.add(searchnode);
  }

  // Removes child groups that end up empty.
  public final void prune()
  {
    Iterator iterator = children.iterator();
    do
    {
      if (!iterator.hasNext())
        return;
      SearchNode searchnode = (SearchNode)iterator.next();
      if (!searchnode.isLeaf())
      {
        SearchGroup searchgroup = (SearchGroup)searchnode;
        searchgroup.prune();
        // Pruning runs bottom-up, so a group holding only empty groups is removed too.
        if (searchgroup.children.isEmpty())
          iterator.remove();
      }
    }
    while (true);
  }

  @Override
  public final boolean isLeaf()
  {
    return false;
  }

  @Override
  public final void appendTo(List list)
  {
    Iterator<SearchNode> iterator = children.iterator();
    do
    {
      if (!iterator.hasNext())
        return;
      SearchNode child = iterator.next();
      child.appendTo(list);
    } while (true);
  }

  @Override
  public final boolean matchesAt(String s, int i)
  {
    // Groups match only through matchInto, never against a single token.
    return false;
  }

  // Matches all children exactly against consecutive tokens.
  @Override
  public final boolean matchInto(List list, List list1, int i)
  {
    boolean success = false;
    // The mode i is ignored, and children are always compared exactly. Fewer tokens than children
    // means no match.
    if (list.size() >= children.size())
    {
      // Slides a window of children.size() tokens. For example, 5 tokens and 2 children try starts
      // 0 to 3.
      for (int j = 0; j < (list.size() - children.size()) + 1; j++)
      {
        boolean childMatched = true;
        for (int k = 0; childMatched && k < children.size(); k++)
          childMatched = ((SearchNode)children.get(k)).matchesAt(((TextToken)list.get(j + k)).text, MatchMode.EXACT);

        if (childMatched)
        {
          TextToken tokenChild = (TextToken)list.get((j + children.size()) - 1);
          int i1 = ((TextToken)list.get(j)).offset;
          int j1 = tokenChild.offset;
          int k1 = tokenChild.text.length() + j1;
          // Only the first matching window is recorded. The range spans from the first token's
          // start to the last token's end.
          list1.add(new MatchRange(i1, k1));
          success = true;
          break;
        }
      }
    }
    return success;
  }
}
