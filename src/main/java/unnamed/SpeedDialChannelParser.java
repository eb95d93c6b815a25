/*
 * Restores saved browser tabs from one versioned record into the saved session. For each tab it
 * reads several flags and then either a nested news history, parsed by a fresh NewsChannelParser
 * with entries under the two URL prefixes tested below dropped, or a single URL string. Tabs left
 * with at least one entry get a new tab id and are appended to the session, and the one flagged
 * current becomes the active tab. Versions 2 and 3 add skipped fields and change how a trailing
 * content block is framed.
 */
package unnamed;

import com.opera.android.browser.BrowserFragment;

import java.io.IOException;
import java.util.LinkedList;

public final class SpeedDialChannelParser extends ChannelParser {
    private SpeedDialChannelParser() {
        super((byte) 0);
    }

    public SpeedDialChannelParser(byte ignored) {
        this();
    }

    @Override
    protected final void readBody(DataReader reader, int version) throws IOException {
        // The leading int and the first three booleans of each tab are read only to move past
        // them.
        reader.input.readInt();
        int count = reader.input.readShort();

        for(int i = 0; i < count; ++i) {
            SavedTabState entry = new SavedTabState();
            entry.entries = new LinkedList();
            reader.input.readBoolean();
            reader.input.readBoolean();
            reader.input.readBoolean();
            boolean current = reader.input.readBoolean();
            // A fresh parser per tab because NewsChannelParser keeps adding to its url list.
            NewsChannelParser parser = new NewsChannelParser((byte) 0);
            boolean isNews = reader.input.readBoolean();
            if (isNews) {
                parser.read(reader);
                entry.currentIndex = parser.currentIndex;

                int ii;
                String checksum;
                for(ii = 0; ii < parser.urls.size(); ++ii) {
                    checksum = (String)parser.urls.get(ii);
                    if (!checksum.startsWith("opera:")) {
                        if (!checksum.startsWith("odp:")) {
                            // The title goes only to the kept entry whose position equals the
                            // adjusted current index, judged before it is added.
                            String title = entry.currentIndex == entry.entries.size() && parser.title != null ? parser.title : "";
                            entry.entries.add(new SavedTabEntry(checksum, title, null, null));
                            continue;
                        }
                    }

                    // Each dropped URL at or before the original current index moves the index
                    // down one, not below 0. E.g. urls [a, x, b] with x dropped and current 2: the
                    // index becomes 1, which is b among kept [a, b], and b gets the title.
                    if (ii <= parser.currentIndex && entry.currentIndex > 0) {
                        --entry.currentIndex;
                    }
                }

                // From version 3 the content block is always present; older records flag it with a
                // boolean.
                if (version >= 3) {
                    skipDynamicContent(reader);
                } else {
                    boolean has = reader.input.readBoolean();
                    if (has) {
                        skipDynamicContent(reader);
                    }
                }
            } else {
                // A tab without news history contributes one entry with an empty title.
                String checksum = reader.readString();
                entry.entries.add(new SavedTabEntry(checksum, "", null, null));
            }

            if (version >= 2) {
                reader.input.readLong();
            }

            // Tabs with no entries are dropped, and so never become the active tab even when
            // flagged current.
            if (entry.entries.size() > 0) {
                entry.tabId = BrowserFragment.nextTabId();
                IoUtils.getSavedSession().tabs.add(entry);
                if (current) {
                    // Index of the entry just appended.
                    IoUtils.getSavedSession().activeTab = IoUtils.getSavedSession().tabs.size() - 1;
                }
            }
        }

    }

    /**
     * A short selects the width of the length that follows: 0 means a short length, any other
     * value an int length; that many bytes are then skipped.
     */
    private static void skipDynamicContent(DataReader reader) throws IOException {
        short contentLength = reader.input.readShort();
        int skipBytes;
        if (contentLength == 0) {
            skipBytes = reader.input.readShort();
        } else {
            skipBytes = reader.input.readInt();
        }

        reader.skipBytes(skipBytes);
    }

    @Override
    protected final int maxVersion() {
        return 3;
    }
}
