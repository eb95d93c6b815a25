/*
 * Receiver of string key-value pairs; FormEncoder and MapParams implement it.
 */
package unnamed;

public interface KeyValueSink {
  public abstract void put(String key, String value);
}
