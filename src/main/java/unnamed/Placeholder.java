/*
 * Empty class with a package-private constructor and no members.
 */
package unnamed;

public final class Placeholder {
  Placeholder() {}
}
