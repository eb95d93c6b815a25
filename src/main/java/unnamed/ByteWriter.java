/*
 * Builds a little-endian byte record in memory, where each string is a four-byte UTF-8 length
 * followed by its bytes and a null or empty string is a lone zero length.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

final class ByteWriter {

    final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    final void writeString(String text) {
        if (text == null || text.length() <= 0) {
            writeInt(0);
        } else {
            try {
                byte[] data = text.getBytes("UTF-8");
                writeInt(data.length);
                buffer.write(data);
            } catch (IOException e) {
                // ignore
            }
        }
    }

    final void writeFloat() {
        writeInt(Float.floatToIntBits(0f));
    }

    // little-endian
    final void writeInt(int data) {
        // ByteArrayOutputStream.write keeps only the low eight bits, so each shift emits the next
        // byte: 0x01020304 becomes 04 03 02 01.
        buffer.write(data);
        buffer.write(data >> 8);
        buffer.write(data >> 16);
        buffer.write(data >> 24);
    }
}
