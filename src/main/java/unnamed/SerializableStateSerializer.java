/*
 * Stores WebView history in a Bundle as a serialisable list of per-entry byte arrays, with the
 * current index under "index". A record that already has raw bytes is stored as is. Any other
 * record gets a ByteWriter record of length-prefixed strings and zero values, whose layout depends
 * on the SDK level. On SDK 11 and newer, restoreState copies the list entries back into the
 * caller's payload slots.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class SerializableStateSerializer implements StateSerializer {

    @Override
    public Bundle saveState(ResourceCollection resources) {
        int size = resources.size();
        ArrayList<byte[]> history = new ArrayList<byte[]>(size);

        for (int i = 0; i < size; i++) {
            ResourceRecord record = resources.getItem(i);

            if (record.getBytes() != null) {
                history.add(record.getBytes());
            } else {
                ByteWriter writer = new ByteWriter();
                String name = record.getName();
                if (UrlUtils.isInternalUrl(name)) {
                    // An internal URL is replaced by the start-page URL, which is then written for
                    // both URL fields.
                    name = WebViewHelper.buildStartPage(name);
                }

                writer.writeString(name);
                writer.writeString(name);
                writer.writeString(record.getMimeType());
                writer.writeString("text/html");
                writer.writeString("");
                writer.writeString("");
                
                // SDK 10 and older get eight zero bytes here, and newer levels get sixteen.
                if (Build.VERSION.SDK_INT <= 10) {
                    writer.writeInt(0);
                    writer.writeInt(0);
                } else {
                    writer.writeFloat();
                    writer.writeFloat();
                    writer.writeInt(0);
                    writer.writeInt(0);
                }
                
                writer.writeInt(0);
                // This is a single raw byte, not a four-byte int.
                writer.buffer.write(0);
                writer.writeInt(0);
                history.add(writer.buffer.toByteArray());
            }
        }

        Bundle bundle = new Bundle();
        bundle.putInt("index", resources.getPosition());
        bundle.putSerializable("history", history);
        return bundle;
    }

    @Override
    public void restoreState(Bundle in, int index, byte[][] payloads) {
        if (Build.VERSION.SDK_INT >= 11 && in.containsKey("history")) {
            List<?> history = getHistoryList(in);
            if (history != null) {
                // history.get(i) throws if the list is shorter than payloads, and the cast throws
                // if an element is not a byte array.
                for (int i = 0; i < payloads.length; i++) {
                    payloads[i] = (byte[]) history.get(i);
                }
            }
        }
    }

    private static List<?> getHistoryList(Bundle state) {
        try {
            // A value of another type under "history" yields null instead of an exception, and
            // restoreState then leaves payloads untouched.
            return (List<?>) state.getSerializable("history");
        } catch (ClassCastException e) {
            return null;
        }
    }
}
