/*
 * Saves and restores a list of tab records and an active index as a versioned binary stream.
 * writeTo emits format version 1, the active index, the tab count and then each tab with its
 * marker, id, current index and entries. read accepts only version 1, clamps the active index into
 * the tab range and has each SavedTabState read its own record.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public final class TabStateSerializer implements StateWriter {
    public int activeIndex;
    public final List tabs = new LinkedList();

    @Override
    public final void writeTo(DataOutputStream dataOutputStream) throws IOException {
        dataOutputStream.writeInt(1);
        dataOutputStream.writeInt(this.activeIndex);
        dataOutputStream.writeInt(this.tabs.size());
        for (SavedTabState tabRecord : (List<SavedTabState>) this.tabs) {
            // A fixed value written ahead of each tab's fields, so the reading side in
            // SavedTabState has to follow this layout.
            dataOutputStream.writeInt(11);
            dataOutputStream.writeInt(tabRecord.tabId);
            int size = tabRecord.entries.size();
            // The current index is written before the entry count, although the count is computed
            // first.
            dataOutputStream.writeInt(tabRecord.currentIndex);
            dataOutputStream.writeInt(size);
            for (SavedTabEntry entryRecord : (List<SavedTabEntry>) tabRecord.entries) {
                // writeUTF needs non-null strings of at most 65535 encoded bytes, otherwise it
                // throws.
                dataOutputStream.writeUTF(entryRecord.url);
                dataOutputStream.writeUTF(entryRecord.title);
                // Entry flags: none are defined.
                dataOutputStream.writeShort(0);
                // One length-prefixed block is written per PageEngine, in enum order. A missing
                // state or missing bytes for an engine is written as length 0, so every engine
                // gets a length.
                for (PageEngine engine : PageEngine.values()) {
                    byte[] bytesFor;
                    if (entryRecord.state != null && (bytesFor = entryRecord.state.getBytesFor(engine)) != null) {
                        dataOutputStream.writeInt(bytesFor.length);
                        dataOutputStream.write(bytesFor);
                    } else {
                        dataOutputStream.writeInt(0);
                    }
                }
                // A boolean says whether link-match fields follow. When it is true, an int 0 comes
                // before the pattern source, URL and value strings.
                if (entryRecord.hasLinkMatch()) {
                    dataOutputStream.writeBoolean(true);
                    LinkMatch linkMatch = entryRecord.linkMatch;
                    dataOutputStream.writeInt(0);
                    dataOutputStream.writeUTF(LinkPattern.getSource(linkMatch.pattern));
                    dataOutputStream.writeUTF(linkMatch.url.toString());
                    dataOutputStream.writeUTF(linkMatch.value);
                } else {
                    dataOutputStream.writeBoolean(false);
                }
            }
        }
    }

    public final void read(DataInputStream dataInputStream) throws IOException {
        int readInt = dataInputStream.readInt();
        if (readInt == 1) {
            this.activeIndex = dataInputStream.readInt();
            int readInt2 = dataInputStream.readInt();
            if (readInt2 <= 0) {
                throw new IOException("Invalid tab count: " + readInt2);
            }
            // Clamps the stored index into 0..count-1. For example, with 3 tabs a saved 7 becomes
            // 2 and a saved -1 becomes 0.
            this.activeIndex = Math.max(Math.min(this.activeIndex, readInt2 - 1), 0);
            for (int i = 0; i < readInt2; i++) {
                SavedTabState tabRecord = new SavedTabState();
                tabRecord.read(dataInputStream);
                // Tabs are appended, so reading into an object that already holds tabs keeps the
                // old ones in front.
                this.tabs.add(tabRecord);
            }
            return;
        }
        throw new IOException("Unhandled version " + readInt + ", expected 1");
    }
}
