package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The saved state of one tab: its id, its history entries and the index of the current one.
 * TabStateSerializer writes it; read takes back what it wrote.
 */
public final class SavedTabState implements LegacyInterface {
    int tabId;
    public List entries;
    int currentIndex;

    final SavedTabEntry getCurrentEntry() {
        return (SavedTabEntry) entries.get(currentIndex);
    }

    /**
     * Reads one tab as TabStateSerializer.writeTo writes it: the marker 11, id, current index,
     * entry count and the entries.
     */
    final void read(DataInputStream in) throws IOException {
        int marker = in.readInt();
        if (marker != 11) {
            throw new IOException("Unhandled tab marker " + marker + ", expected 11");
        }
        tabId = in.readInt();
        currentIndex = in.readInt();
        int count = in.readInt();
        if (count <= 0) {
            throw new IOException("Invalid entry count: " + count);
        }
        // A stored index outside the entries is clamped, so getCurrentEntry always finds one.
        currentIndex = Math.max(Math.min(currentIndex, count - 1), 0);
        entries = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            String url = in.readUTF();
            String title = in.readUTF();
            in.readShort();
            EntryState state = new EntryState();
            for (PageEngine engine : PageEngine.values()) {
                int length = in.readInt();
                if (length > 0) {
                    byte[] bytes = new byte[length];
                    in.readFully(bytes);
                    state.update(engine, bytes);
                }
            }
            LinkMatch linkMatch = null;
            if (in.readBoolean()) {
                in.readInt();
                String pattern = in.readUTF();
                String matchUrl = in.readUTF();
                String value = in.readUTF();
                linkMatch = LinkMatch.create(pattern, matchUrl, value);
            }
            entries.add(new SavedTabEntry(url, title, state, linkMatch));
        }
    }
}
