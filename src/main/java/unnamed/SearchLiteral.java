package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * A single query word. It matches a token exactly, or as a prefix when prefix matching applies.
 */
public final class SearchLiteral
  implements SearchNode
{
  private final String text;

  public SearchLiteral(String text1)
  {
    text = text1;
  }

  @Override
  public final boolean isLeaf()
  {
    return true;
  }

  @Override
  public final void appendTo(List list)
  {
    list.add(text);
  }

  @Override
  public final boolean matchesAt(String s, int i)
  {
    boolean flag = false;
    // Prefix matching needs a non-EXACT mode and, in PREFIX mode, a literal passing
    // meetsMinLength. So "ca" matches only "ca", while "cat" also matches "cats".
    if (i != MatchMode.EXACT && (i != MatchMode.PREFIX || SearchTokenizer.meetsMinLength(text)))
    {
      if (s.length() >= text.length() && text.equals(s.substring(0, text.length())))
        flag = true;
    } else
    {
      flag = s.equals(text);
    }
    return flag;
  }

  @Override
  public final boolean matchInto(List list, List list1, int i)
  {
    boolean found = false;
    TextToken textToken;
    for (Iterator<TextToken> iterator = list.iterator(); iterator.hasNext(); )
    {
      textToken = iterator.next();
      if (matchesAt(textToken.text, i))
      {
        int textTokenOffset = textToken.offset;
        // Every matching token adds a range, sized by the literal rather than the token.
        list1.add(new MatchRange(textTokenOffset, text.length() + textTokenOffset));
        found = true;
      }
    }
    return found;
  }
}
