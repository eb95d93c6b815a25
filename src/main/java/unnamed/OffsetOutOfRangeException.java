/*
 * Thrown by LocalOperaFile when a write offset passes end-of-file.
 */
package unnamed;

public final class OffsetOutOfRangeException extends Exception {
}
