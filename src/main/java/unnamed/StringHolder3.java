/*
 * Wraps one immutable String value in an object.
 */
package unnamed;

public class StringHolder3 {
  public final String value;

  public StringHolder3(String value) {
    this.value = value;
  }
}
