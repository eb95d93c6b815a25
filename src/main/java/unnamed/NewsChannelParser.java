/*
 * Parses one news history record for SpeedDialChannelParser, which reads the public fields
 * afterwards. The body holds an int count and, when nonzero, a current index, a title index, a
 * long from version 2 on, then count strings each followed by an int from version 3 on. A title is
 * looked up only for the string at the current index and only when the title index is nonzero.
 */
package unnamed;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

final class NewsChannelParser extends ChannelParser {
    public List urls;
    public int currentIndex;
    public String title;

    private NewsChannelParser() {
        super((byte) 0);
        // A LinkedList that only grows, so one parser serves one record.
        this.urls = new LinkedList();
    }

    NewsChannelParser(byte ignored) {
        this();
    }

    @Override
    protected final int maxVersion() {
        return 3;
    }

    @Override
    protected final void readBody(DataReader reader, int version) throws IOException {
        // A count of 0 ends the body at once, leaving urls empty, currentIndex 0 and title null.
        int count = reader.input.readInt();
        if (count != 0) {
            currentIndex = reader.input.readInt();
            int titleIndex = reader.input.readInt();
            if (version >= 2) {
                reader.input.readLong();
            }

            for(int i = 0; i < count; ++i) {
                urls.add(reader.readString());
                if (version >= 3) {
                    reader.input.readInt();
                }

                // Only one position can match, so title is set at most once per record.
                if (currentIndex == i && titleIndex != 0) {
                    title = IoUtils.lookupTitle(titleIndex, -1);
                }

            }

        }
    }
}
