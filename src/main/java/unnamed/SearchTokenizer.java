/*
 * Parses a query into a tree of search nodes and finds highlight ranges for it in text, both with
 * a word BreakIterator. buildTree turns word segments into literals and splits each ideographic
 * run into one-character literals inside its own group. It also opens or closes nested groups at
 * delimiter characters. search lowercases the text, splits it into word tokens with offsets,
 * requires every given node to match, then sorts and merges the ranges. The breaker is reused
 * within an instance, and the regex matcher is a static field shared by all instances.
 */
package unnamed;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SearchTokenizer
{
  private static final Pattern WORD_PATTERN = Pattern.compile("\\w+");
  /**
   * Built on first use and then reset for each token, not rebuilt.
   */
  private static Matcher cachedMatcher = null;
  private final BreakIterator wordBreaker = BreakIterator.getWordInstance();

  // Hangul and CJK ideographs need two characters, other text three.
  public static boolean meetsMinLength(String text)
  {
    // text must not be empty. Length counts chars, so two ideographs pass but "ab" does not.
    int codePoint = text.codePointAt(0);
    byte minLength;
    if (44032 <= codePoint && codePoint <= 55203 || 19968 <= codePoint && codePoint <= 40908)
      minLength = 2;
    else
      minLength = 3;
    return text.length() >= minLength;
  }

  /**
   * True only when the whole token consists of \w characters; a lone space is rejected before the
   * regex runs.
   */
  private static boolean isWordToken(String token)
  {
    if (token.equals(" "))
      return false;
    if (cachedMatcher == null)
      cachedMatcher = WORD_PATTERN.matcher(token);
    else
      cachedMatcher.reset(token);
    return cachedMatcher.matches();
  }

  private BreakIterator prepareBreaker(String text)
  {
    // setText restarts the single breaker, so an instance can run one traversal at a time.
    wordBreaker.setText(text);
    return wordBreaker;
  }

  public final SearchGroup buildTree(String query)
  {
    SearchGroup rootgroup = new SearchGroup();
    BreakIterator breakiterator = prepareBreaker(query);
    Stack stack = new Stack();
    stack.push(rootgroup);
    int start = breakiterator.first();
    int end = breakiterator.next();
    // inIdeographGroup marks an open ideograph group, and inDelimiterGroup marks an open delimiter group.
    boolean inIdeographGroup = false;
    boolean inDelimiterGroup = false;
    SearchLiteral searchliteral;
    // BreakIterator.DONE is -1, which ends the loop after the last segment.
    while (end != -1)
    {
      String token = query.substring(start, end);
      if (isWordToken(token))
      {
        // Decided by the token's first character only.
        if (!Character.isIdeographic(query.charAt(start)))
        {
          // A non-ideographic word closes an open ideograph group, so the word lands beside that
          // group rather than inside it.
          if (inIdeographGroup)
          {
            stack.pop();
            inIdeographGroup = false;
          }
          searchliteral = new SearchLiteral(token);
          ((SearchGroup)stack.peek()).addChild(searchliteral);
        } else {
		  if (!inIdeographGroup)
		  {
			SearchGroup searchgroup = new SearchGroup();
			((SearchGroup)stack.peek()).addChild(searchgroup);
			stack.push(searchgroup);
			inIdeographGroup = true;
		  }
		  // Each ideograph becomes its own literal: two ideographs followed by "ab" give a group
		  // of two literals and then the literal "ab".
		  for (int l = 0; l < token.length(); l++)
		  {
			searchliteral = new SearchLiteral(String.valueOf(token.charAt(l)));
			((SearchGroup)stack.peek()).addChild(searchliteral);
		  }
        }
      } else {
		  // Any non-word token also closes an ideograph group before the delimiter check.
		  if (inIdeographGroup)
		  {
			stack.pop();
			inIdeographGroup = false;
		  }
		  if (IoUtils.isGroupDelimiter(query.charAt(start)))
		  {
			// Delimiters toggle: the first opens a nested group and the next closes it, whichever
			// characters they are.
			if (!inDelimiterGroup)
			{
			  SearchGroup searchgroup = new SearchGroup();
			  ((SearchGroup)stack.peek()).addChild(searchgroup);
			  stack.push(searchgroup);
			  inDelimiterGroup = true;
			} else {
			  stack.pop();
			  inDelimiterGroup = false;
			}
		  }
		  // Single-character non-word tokens, such as one space or one punctuation mark, are
		  // dropped; longer runs are kept as literals.
		  if (token.length() > 1)
		  {
			searchliteral = new SearchLiteral(token);
			((SearchGroup)stack.peek()).addChild(searchliteral);
		  }
      }
      start = end;
      end = breakiterator.next();
    }

    // Removes groups that received no literals, e.g. two delimiters with only a space between
    // them.
    rootgroup.prune();
    return rootgroup;
  }

  private static void sortAndMerge(List ranges)
  {
    // After sorting, each range absorbs the following ranges that overlap it, while touching
    // ranges stay apart: [0,3), [2,5), [5,7) become [0,5), [5,7).
    Collections.sort(ranges, new MatchRangeComparator());
    int i = 0;
    do
    {
      if (i >= ranges.size())
        return;
      MatchRange rangeA = (MatchRange)ranges.get(i);
      boolean overlaps = true;
      int j = i + 1;
      while (overlaps && j < ranges.size()) 
      {
        MatchRange rangeB = (MatchRange)ranges.get(j);
        // The comparison is strict, so end equal to start is no overlap. Since the list is sorted,
        // the first miss ends the inner loop.
        overlaps = rangeB.end > rangeA.start && rangeA.end > rangeB.start;
        if (overlaps)
          rangeA.end = Math.max(rangeA.end, ((MatchRange)ranges.remove(j--)).end);
        ++j;
      }

      i++;
    } while (true);
  }

  public final List search(String text, List queryNodes)
  {
    ArrayList ranges;
    java.util.Iterator iterator;
    // Returns null when there are no query nodes, when the text has no word tokens, or when any
    // node fails to match.
    if (queryNodes.isEmpty())
      return null;
    // All offsets below refer to this lowercased string.
    text = text.toLowerCase();
    ArrayList tokens = new ArrayList();
    BreakIterator breakiterator = prepareBreaker(text);
    int start = breakiterator.first();
    int end = breakiterator.next();
    while (end != -1)
    {
      String word = text.substring(start, end);
      if (isWordToken(word))
      {
        // Ideographic words are split per character with offsets start + k, the same way buildTree
        // splits the query.
        if (Character.isIdeographic(word.charAt(0)))
        {
          for (int k = 0; k < word.length(); k++)
            tokens.add(new TextToken(String.valueOf(word.charAt(k)), start + k));

        } else
        {
          tokens.add(new TextToken(word, start));
        }
      }
      start = end;
      end = breakiterator.next();
    }
    if (tokens.isEmpty())
    {
      ranges = null;
    }
    else
    {
      ranges = new ArrayList();
      for (iterator = queryNodes.iterator(); iterator.hasNext();)
      {
        // Top-level nodes are called in PREFIX mode; groups compare their children exactly
        // regardless.
        if (!((SearchNode)iterator.next()).matchInto(tokens, ranges, MatchMode.PREFIX))
          return null;
      }
      sortAndMerge(ranges);
    }
    return ranges;
  }
}
