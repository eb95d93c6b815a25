/*
 * Stores each pair in a HashMap; a repeated key keeps only the last value.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class MapParams implements KeyValueSink {
  public final Map values = new HashMap();

  @Override
  public final void put(String key, String value) {
    values.put(key, value);
  }
}
