/*
 * Leaf of the query tree holding one word, matched against a token either exactly or as a prefix.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class SearchLiteral
  implements SearchNode
{
  private final String text;

  public SearchLiteral(String word)
  {
    text = word;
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
  public final boolean matchesAt(String token, int mode)
  {
    boolean matched = false;
    // Prefix matching applies unless the mode is EXACT, or the mode is PREFIX and the literal
    // fails meetsMinLength. In PREFIX mode "ca" must equal the token, while "cat" also matches
    // "cats".
    if (mode != MatchMode.EXACT && (mode != MatchMode.PREFIX || SearchTokenizer.meetsMinLength(text)))
    {
      if (token.length() >= text.length() && text.equals(token.substring(0, text.length())))
        matched = true;
    } else
    {
      matched = token.equals(text);
    }
    return matched;
  }

  @Override
  public final boolean matchInto(List tokens, List ranges, int mode)
  {
    boolean found = false;
    TextToken textToken;
    for (Iterator<TextToken> iterator = tokens.iterator(); iterator.hasNext(); )
    {
      textToken = iterator.next();
      if (matchesAt(textToken.text, mode))
      {
        int textTokenOffset = textToken.offset;
        // The range covers the literal's length, not the whole token: "cat" in "cats" at offset 10
        // gives [10, 13). Every matching token adds a range.
        ranges.add(new MatchRange(textTokenOffset, text.length() + textTokenOffset));
        found = true;
      }
    }
    return found;
  }
}
