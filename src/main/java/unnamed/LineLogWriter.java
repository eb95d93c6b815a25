/*
 * A Writer that splits incoming characters into lines. Characters are collected in a buffer until
 * a newline arrives, and the newline itself is never stored. The newline, flush and close all go
 * through flushLine, which empties the buffer when it holds text.
 */
package unnamed;

import java.io.Writer;

public final class LineLogWriter extends Writer {
    private StringBuilder buffer = new StringBuilder(128);
    private final String tag;

    public LineLogWriter(String tag) {
        this.tag = tag;
    }

    @Override
    public final void close() {
        flushLine();
    }

    @Override
    public final void flush() {
        flushLine();
    }

    @Override
    public final void write(char[] buf, int offset, int length) {
        // Only chars from offset to offset + length are looked at. Each newline ends the pending
        // line.
        for (int index = 0; index < length; index++) {
            char ch = buf[offset + index];
            if (ch == '\n') {
                flushLine();
            } else {
                buffer.append(ch);
            }
        }
    }

    /**
     * Does nothing when no characters are pending, so repeated flushes are cheap.
     */
    private void flushLine() {
        if (this.buffer.length() > 0) {
            String tag = this.tag;
            StringBuilder buffer = this.buffer;
            this.buffer.delete(0, this.buffer.length());
        }
    }
}
