/*
 * Wraps one immutable boolean value in an object.
 */
package unnamed;

public class BooleanHolder {
  public final boolean value;

  public BooleanHolder(boolean value) {
    this.value = value;
  }
}
