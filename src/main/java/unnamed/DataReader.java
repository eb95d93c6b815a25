/*
 * Reads length-prefixed binary records from a DataInputStream: fixed-size byte blocks, and strings
 * stored as a signed 16-bit big-endian byte count followed by UTF-8 bytes. It can also skip either
 * kind.
 */
package unnamed;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;

public final class DataReader
    implements Closeable
{

    public final DataInputStream input;

    public DataReader(DataInputStream input)
    {
        this.input = input;
    }

    public final byte[] readBytes(int length)
        throws IOException
    {
        byte buf[] = new byte[length];
        // readFully throws EOFException if fewer than length bytes remain, so a returned array is
        // always filled.
        input.readFully(buf);
        return buf;
    }

    public final String readString()
        throws IOException
    {
        // The signed short prefix limits strings to 32767 bytes.
        int length = input.readShort();
        return new String(readBytes(length), "UTF-8");
    }

    public final void skipBytes(int v)
        throws IOException
    {
        // Loops because skipBytes may skip fewer bytes than asked: skipping 10 when the first call
        // skips 4 leaves 6 for the next pass.
        while (v > 0)
        {
            int n = input.skipBytes(v);
            // skipBytes may skip nothing; read a byte to make progress or hit EOF
            if (n == 0)
            {
                input.readByte();
                v--;
            } else
                v -= n;
        }

    }

    public final void skipString()
        throws IOException
    {
        skipBytes(input.readShort());
    }

    @Override
    public final void close()
        throws IOException
    {
        input.close();
    }
}
