package unnamed;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Instance and static matcher state is reused between calls, so calls must not run concurrently.
 */
public final class SearchTokenizer
{
  private static final Pattern WORD_PATTERN = Pattern.compile("\\w+");
  private static Matcher cachedMatcher = null;
  private final BreakIterator wordBreaker = BreakIterator.getWordInstance();

  // Hangul and CJK ideographs need two characters, other text three.
  public static boolean meetsMinLength(String s)
  {
    // s must not be empty. Length counts chars, so two ideographs pass but "ab" does not.
    int i = s.codePointAt(0);
    byte byte0;
    if (44032 <= i && i <= 55203 || 19968 <= i && i <= 40908)
      byte0 = 2;
    else
      byte0 = 3;
    return s.length() >= byte0;
  }

  private static boolean isWordToken(String s)
  {
    if (s.equals(" "))
      return false;
    // One matcher is reused for all calls and shared across instances.
    if (cachedMatcher == null)
      cachedMatcher = WORD_PATTERN.matcher(s);
    else
      cachedMatcher.reset(s);
    return cachedMatcher.matches();
  }

  private BreakIterator prepareBreaker(String s)
  {
    wordBreaker.setText(s);
    return wordBreaker;
  }

  /**
   * Plain words become literals, each run of ideographs becomes a group of one-character literals,
   * and text between paired delimiters becomes a group.
   */
  public final SearchGroup buildTree(String s)
  {
    SearchGroup rootgroup = new SearchGroup();
    BreakIterator breakiterator = prepareBreaker(s);
    Stack stack = new Stack();
    stack.push(rootgroup);
    int i = breakiterator.first();
    int j = breakiterator.next();
    // flag marks an open ideograph group, and flag1 marks an open delimiter group.
    boolean flag = false;
    boolean flag1 = false;
    SearchLiteral searchliteral;
    while (j != -1)
    {
      String s1 = s.substring(i, j);
      if (isWordToken(s1))
      {
        if (!Character.isIdeographic(s.charAt(i)))
        {
          if (flag)
          {
            // A non-ideographic word closes the ideograph group, so it lands beside that group
            // rather than inside it.
            stack.pop();
            flag = false;
          }
          searchliteral = new SearchLiteral(s1);
          ((SearchGroup)stack.peek()).addChild(searchliteral);
        } else {
		  if (!flag)
		  {
			SearchGroup searchgroup = new SearchGroup();
			((SearchGroup)stack.peek()).addChild(searchgroup);
			stack.push(searchgroup);
			flag = true;
		  }
		  for (int l = 0; l < s1.length(); l++)
		  {
			searchliteral = new SearchLiteral(String.valueOf(s1.charAt(l)));
			((SearchGroup)stack.peek()).addChild(searchliteral);
		  }
        }
      } else {
		  if (flag)
		  {
			stack.pop();
			flag = false;
		  }
		  // Delimiters toggle: the first opens a group and the next closes it. An unmatched opener
		  // stays open to the end.
		  if (IoUtils.isGroupDelimiter(s.charAt(i)))
		  {
			if (!flag1)
			{
			  SearchGroup searchgroup = new SearchGroup();
			  ((SearchGroup)stack.peek()).addChild(searchgroup);
			  stack.push(searchgroup);
			  flag1 = true;
			} else {
			  stack.pop();
			  flag1 = false;
			}
		  }
		  // Single-character non-word pieces such as a space are dropped.
		  if (s1.length() > 1)
		  {
			searchliteral = new SearchLiteral(s1);
			((SearchGroup)stack.peek()).addChild(searchliteral);
		  }
      }
      i = j;
      j = breakiterator.next();
    }

    // Drops groups left without children, for example from an opener with nothing after it.
    rootgroup.prune();
    return rootgroup;
  }

  /**
   * Sorts by start, then widens each range over following ranges that overlap it. For example,
   * [0,3) and [2,5) give [0,5), but touching [0,3) and [3,5) stay apart.
   */
  private static void sortAndMerge(List list)
  {
    Collections.sort(list, new MatchRangeComparator());
    int i = 0;
    do
    {
      if (i >= list.size())
        return;
      MatchRange rangeA = (MatchRange)list.get(i);
      boolean flag = true;
      int j = i + 1;
      while (flag && j < list.size()) 
      {
        MatchRange rangeB = (MatchRange)list.get(j);
        flag = rangeB.end > rangeA.start && rangeA.end > rangeB.start;
        if (flag)
          rangeA.end = Math.max(rangeA.end, ((MatchRange)list.remove(j--)).end);
        ++j;
      }

      i++;
    } while (true);
  }

  public final List search(String s, List list)
  {
    ArrayList arraylist;
    java.util.Iterator iterator;
    // An empty query yields null, not an empty list.
    if (list.isEmpty())
      return null;
    // Only the text is lowercased, and literals are compared as stored, so query words must
    // already be lowercase.
    s = s.toLowerCase();
    ArrayList arraylist1 = new ArrayList();
    BreakIterator breakiterator = prepareBreaker(s);
    int i = breakiterator.first();
    int j = breakiterator.next();
    while (j != -1)
    {
      String s1 = s.substring(i, j);
      if (isWordToken(s1))
      {
        if (Character.isIdeographic(s1.charAt(0)))
        {
          for (int k = 0; k < s1.length(); k++)
            arraylist1.add(new TextToken(String.valueOf(s1.charAt(k)), i + k));

        } else
        {
          arraylist1.add(new TextToken(s1, i));
        }
      }
      i = j;
      j = breakiterator.next();
    }
    if (arraylist1.isEmpty())
    {
      arraylist = null;
    }
    else
    {
      arraylist = new ArrayList();
      for (iterator = list.iterator(); iterator.hasNext();)
      {
        // Every query node must match somewhere, and a single miss makes the whole search return
        // null.
        if (!((SearchNode)iterator.next()).matchInto(arraylist1, arraylist, MatchMode.PREFIX))
          return null;
      }
      sortAndMerge(arraylist);
    }
    return arraylist;
  }
}
