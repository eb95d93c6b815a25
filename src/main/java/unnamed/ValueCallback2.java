/*
 * Receives a single value of any type.
 */
package unnamed;

public interface ValueCallback2 {
	public abstract void accept(Object value);
}
