/*
 * Declares a private static buffer size preset to 1048576, which is 2^20.
 */
package unnamed;

public abstract class BufferConfig {
   private static int bufferSize = 1048576;
}
