/*
 * Declares an empty abstract subclass of NativeObject that adds no members of its own.
 */
package unnamed;

@ClassRetention
public abstract class NativeBase extends NativeObject {
}
