/*
 * Walks a string's bytes, in the platform default charset, one at a time. peek and next return 0
 * at the end, so a real zero byte looks the same, and hasMore tells the two apart.
 */
package unnamed;

public final class ByteReader
{
    private final byte[] bytes;
    private int position;

    public ByteReader(String text)
    {
        this.bytes = text.getBytes();
        this.position = 0;
    }

    public final char peek()
    {
        return position < this.bytes.length ? (char)this.bytes[this.position] : 0;
    }

    public final char next()
    {
        return this.position >= this.bytes.length ? 0 : (char)this.bytes[this.position++];
    }

    public final boolean hasMore()
    {
        return this.position < this.bytes.length;
    }
}
