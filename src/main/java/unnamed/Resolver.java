/*
 * Maps one string to another.
 */
package unnamed;

interface Resolver {
    String resolve(String str);
}
