/*
 * Thin writer of big-endian integers over a DataOutputStream. writeShort keeps the low 16 bits and
 * writeByte the low 8, and close also closes the wrapped stream.
 */
package unnamed;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;

public final class DataWriter
    implements Closeable
{

    private final DataOutputStream output;

    public DataWriter(DataOutputStream output)
    {
        this.output = output;
    }

    public final void writeShort(int v)
        throws IOException
    {
        output.writeShort(v);
    }

    public final void writeInt(int v)
        throws IOException
    {
        output.writeInt(v);
    }

    public final void writeByte(int v)
        throws IOException
    {
        output.writeByte(v);
    }

    @Override
    public final void close()
        throws IOException
    {
        output.close();
    }
}
