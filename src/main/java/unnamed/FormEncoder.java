/*
 * Collects string pairs in a HashMap and renders them as a query string with names and values
 * UTF-8 URL-encoded; pair order follows the map, not insertion.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class FormEncoder implements KeyValueSink {
  public final Map params = new HashMap();

  @Override
  public final void put(String key, String value) {
    params.put(key, value);
  }

  public final String toQueryString(char firstDelim) {
    final StringBuilder builder = new StringBuilder();
    char delim = firstDelim;
    for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) params.entrySet()) {
      try {
        final String name = URLEncoder.encode(entry.getKey(), "UTF-8");
        final String value = URLEncoder.encode(entry.getValue(), "UTF-8");
        builder.append(delim).append(name).append('=').append(value);
      } catch (UnsupportedEncodingException e) {
        // UTF-8 is always available
      }
      // Only the first pair gets the caller's delimiter, e.g. '?' gives ?a=1&b=2; an empty map
      // gives an empty string.
      delim = '&';
    }
    return builder.toString();
  }
}
