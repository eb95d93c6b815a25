/*
 * Reads one versioned record from a DataReader: read() takes a short version, rejects any value
 * outside 1..maxVersion() with IOException, discards one header field, then hands the rest of the
 * stream and the version to the subclass's readBody.
 */
package unnamed;

import java.io.IOException;

public abstract class ChannelParser {
    private ChannelParser() {
    }

    /**
     * The byte argument is unused; this constructor lets same-package subclasses in while the
     * no-argument one stays private.
     */
    ChannelParser(byte ignored) {
        this();
    }

    public final void read(DataReader reader) throws IOException {
        short version = reader.input.readShort();
        if (version > 0 && version <= this.maxVersion()) {
            if (version == 0) {
                reader.input.readShort();
            } else {
                reader.input.readInt();
            }

            this.readBody(reader, version);
        } else {
            throw new IOException("");
        }
    }

    protected abstract void readBody(DataReader reader, int version) throws IOException;

    /**
     * Both subclasses here raise this to 3.
     */
    protected int maxVersion() {
        return 1;
    }
}
