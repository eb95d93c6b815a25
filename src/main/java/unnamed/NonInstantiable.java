/*
 * Has only a private constructor and a package-private one that takes an ignored byte and forwards
 * to it, so instances can be created only from this package.
 */
package unnamed;

public class NonInstantiable {
  NonInstantiable(byte marker) {
    this();
  }

  private NonInstantiable() {}
}
