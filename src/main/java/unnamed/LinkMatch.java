/*
 * Pairs a URL pattern from LinkPattern with a URL and the value it carried, and tests whether
 * another URL carries the same value. matchUrl checks that protocols and URLs agree, then takes
 * the value from a query parameter or a path segment, as the pattern's kind says.
 */
package unnamed;

import android.text.TextUtils;

import java.net.URL;
import java.util.regex.Matcher;

public final class LinkMatch {
  public final LinkPattern pattern;
  public final String value;
  URL url;

  // Google pages keep their search parameters in the fragment
  static String getQueryPart(URL url) {
    return url.getHost().contains(".google.") && !TextUtils.isEmpty(url.getRef()) ? url.getRef() : url.getQuery();
  }

  /**
   * Returns null when the pattern string can't be parsed.
   */
  public static LinkMatch create(String urlString, String stringUrl, String value) {
    LinkPattern parse = LinkPattern.parse(urlString);
    return parse == null ? null : new LinkMatch(parse, UrlUtils.toUrl(stringUrl), value);
  }

  private LinkMatch(LinkPattern linkPattern, URL matchedUrl, String urlValue) {
    this.pattern = linkPattern;
    this.value = urlValue;
    this.url = matchedUrl;
  }

  /**
   * With matchValue false, any URL, even one that can't be parsed, gives a new match with the same
   * pattern and value.
   */
  public final LinkMatch matchUrl(String stringUrl, boolean matchValue) {
    boolean differs;
    URL newUrl = UrlUtils.toUrl(stringUrl);
    if (matchValue) {
      if (newUrl == null || this.url == null || !TextUtils.equals(this.url.getProtocol(), newUrl.getProtocol())) {
        differs = true;
      } else {
        differs = !UrlUtils.urlsMatch(this.url.toString(), newUrl.toString());
      }
      if (differs) {
        return null;
      }
      String extracted;
      if (this.pattern.kind == LinkKind.QUERY) {
        extracted = UrlUtils.getParameter(getQueryPart(newUrl), this.pattern.key, true);
      } else if (this.pattern.kind == LinkKind.PATH) {
        Matcher matcher = this.pattern.regex.matcher(newUrl.getPath());
        if (matcher.find()) {
          extracted = matcher.group(1);
        } else {
          extracted = null;
        }
      } else {
        extracted = null;
      }
      // An empty or different value rejects the URL, so patterns of any other kind never match
      // here.
      if (TextUtils.isEmpty(extracted) || !extracted.equals(this.value)) {
        return null;
      }
    }
    return new LinkMatch(this.pattern, newUrl, this.value);
  }
}
