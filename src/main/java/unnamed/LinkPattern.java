/*
 * Turns a URL template holding "%s" into a pattern cached by its source string. The kind is query
 * when findParamNames finds exactly one name for "%s" in the query part, path when the path holds
 * "%s" (with a regex capturing it), and none otherwise.
 */
package unnamed;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class LinkPattern {
  private static Map cache = new HashMap();
  private String source;
  public final int kind;
  public final String key;
  final Pattern regex;

  public static String getSource(LinkPattern pattern) {
    return pattern.source;
  }

  public static LinkPattern parse(String source) {
    Pattern pattern = null;
    String key = null;
    LinkPattern result = (LinkPattern) cache.get(source);
    if (result == null) {
      // "+%s" becomes "%s"; a template that doesn't parse returns null and is not cached.
      URL url = UrlUtils.toUrl(source.replace("+%s", "%s"));
      if (url == null) {
        return null;
      }
      Set paramNames = UrlUtils.findParamNames(LinkMatch.getQueryPart(url), "%s");
      int kind;
      if (paramNames.size() == 1) {
        kind = LinkKind.QUERY;
        key = (String) paramNames.iterator().next();
      } else if (url.getPath().contains("%s")) {
        kind = LinkKind.PATH;
        // E.g. path "/wiki/%s" becomes "^/wiki/([^/]*)$", so "/wiki/Cats" captures "Cats".
        pattern = Pattern.compile("^" + url.getPath().replace("%s", "([^/]*)") + "$");
      } else {
        kind = LinkKind.NONE;
      }
      LinkPattern linkPattern = new LinkPattern(source, kind, key, pattern);
      cache.put(source, linkPattern);
      result = linkPattern;
    }
    return result;
  }

  private LinkPattern(String source, int linkKind, String linkKey, Pattern linkRegex) {
    this.source = source;
    this.kind = linkKind;
    this.key = linkKey;
    this.regex = linkRegex;
  }
}
