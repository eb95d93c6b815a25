/*
 * Inner node of the search query tree, holding child nodes in insertion order. A group never
 * matches a single token. matchInto treats its children as a phrase that must match consecutive
 * tokens exactly, and appendTo flattens the literal texts beneath it. prune removes nested groups
 * that end up empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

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
        // Any non-leaf node is cast to SearchGroup. Nested groups are pruned first, so a group
        // holding only empty groups is removed too.
        SearchGroup searchgroup = (SearchGroup)searchnode;
        searchgroup.prune();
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
      // Recurses depth first, so literal texts come out in query order.
      child.appendTo(list);
    } while (true);
  }

  @Override
  public final boolean matchesAt(String text, int mode)
  {
    return false;
  }

  // Matches all children exactly against consecutive tokens.
  @Override
  public final boolean matchInto(List tokens, List ranges, int mode)
  {
    boolean success = false;
    // The mode is ignored, and children are always compared exactly. Fewer tokens than children
    // means no match.
    if (tokens.size() >= children.size())
    {
      // Slides a window of children.size() tokens: 5 tokens and 2 children give start positions 0
      // to 3.
      for (int j = 0; j < (tokens.size() - children.size()) + 1; j++)
      {
        boolean childMatched = true;
        for (int k = 0; childMatched && k < children.size(); k++)
          childMatched = ((SearchNode)children.get(k)).matchesAt(((TextToken)tokens.get(j + k)).text, MatchMode.EXACT);

        // Only the first matching position is recorded, then the search stops.
        if (childMatched)
        {
          TextToken tokenChild = (TextToken)tokens.get((j + children.size()) - 1);
          int start = ((TextToken)tokens.get(j)).offset;
          int lastStart = tokenChild.offset;
          // The range runs from the first matched token's start to the last one's end and covers
          // the text between them. Offsets 4 and 10 with a 3-character last token give [4, 13).
          int end = tokenChild.text.length() + lastStart;
          ranges.add(new MatchRange(start, end));
          success = true;
          break;
        }
      }
    }
    return success;
  }
}
