/*
 * Exposes a byte length and a way to read the bytes into a given buffer.
 */
package unnamed;

public interface ByteSource {
    long getLength();

    void readInto(byte[] buffer);
}
