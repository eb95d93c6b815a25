/*
 * Writes and reads WebView back/forward history in the Bundle layout used by the Chromium WebView.
 * saveState first finds the newest known state version the installed WebView accepts. It does this
 * once, by restoring a one-entry state into a throwaway WebView, and then serialises the real
 * records with that version. restoreState walks a saved blob and repacks each entry into its own
 * payload. The field order in the two methods must match, including the fields that exist only
 * from versions[1] and versions[2] on.
 */
package unnamed;

import android.os.Bundle;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import com.opera.android.browser.webview.state.Pickle;

public final class ChromiumStateSerializer implements StateSerializer {

    /**
     * Ordered oldest to newest: the probe walks from the end, and later fields are gated on
     * indexes 1 and 2.
     */
    private static final int[] versions = new int[] {
            20121126,
            20130814,
            20151204
    };

    /**
     * -1 means not probed yet. 0 means no version was accepted, in which case saveState returns
     * null.
     */
    private int version = -1;

    @Override
    public Bundle saveState(ResourceCollection resources) {
        if (this.version == -1) {
            this.version = 0;
            WebView attached = new WebView(AppServices.getAppContext());
            ResourceList mock = new ResourceList(0);
            // A version counts as accepted only if restoring this one-record state yields at least
            // one history entry.
            mock.add(new ResourceRecordData(""));
            // probe the newest state version the WebView accepts
            for (int i = versions.length - 1; i >= 0; i--) {
                int version = versions[i];
                WebBackForwardList state = attached.restoreState(writeState(mock, version));
                if (state != null && state.getSize() > 0) {
                    this.version = version;
                    break;
                }
            }
            attached.destroy();
        }

        return this.version == 0 ? null : writeState(resources, this.version);
    }

    private static Bundle writeState(ResourceCollection resources, int version) {
        int size = resources.size();
        Pickle pickle = new Pickle();
        // header: version, entry count, current index
        Pickle.nativeWriteUInt32(pickle.pointer, version);
        pickle.writeInt(size);

        int position = resources.getPosition();
        pickle.writeInt(position);

        // create items
        for (int i = 0; i < size; i++) {
            ResourceRecord record = resources.getItem(i);
            // A record that already carries raw bytes is written as one byte blob instead of the
            // per-field layout.
            if (record.getBytes() != null) {
                byte[] bytes = record.getBytes();
                Pickle.nativeWriteBytes(pickle.pointer, bytes, bytes.length);
                continue;
            }

            String name = record.getName();
            // An internal URL is replaced by a start-page URL, and its original name is kept in a
            // later field so it can be recovered.
            boolean isStartpage = UrlUtils.isInternalUrl(name);
            String url;
            if (isStartpage) {
                url = WebViewHelper.buildStartPage(name);
            } else {
                url = name;
            }

            pickle.writeString(url);
            pickle.writeString(name); // original url

            pickle.writeString("");

            pickle.writeInt(0);

            String mime = IoUtils.normalize(record.getMimeType());
            Pickle.nativeWriteString16(pickle.pointer, mime);

            pickle.writeString("");
            pickle.writeFalse();

            pickle.writeString(url);

            if (isStartpage) {
                // store original url
                pickle.writeString(name);
            } else {
                pickle.writeString("");
            }

            // This field is written only for versions[2] and newer, and restoreState reads it
            // under the same condition.
            if (version >= versions[2]) {
                pickle.writeInt(0);
            }

            pickle.writeFalse();

            // store modification time
            long time = System.currentTimeMillis();
            // The stored time is the moment of saving, not of the original visit.
            Pickle.nativeWriteInt64(pickle.pointer, time);

            if (version >= versions[1]) {
                pickle.writeInt(200); // status code
            }
        }

        Bundle bundle = new Bundle();
        bundle.putByteArray("WEBVIEW_CHROMIUM_STATE", Pickle.nativeGetData(pickle.pointer));
        // The bytes are taken out of the native pickle before it is freed, so pointer must not be
        // used afterwards.
        Pickle.nativeDestroy(pickle.pointer);
        return bundle;
    }

    @Override
    public void restoreState(Bundle in, int index, byte[][] payloads) {
        // If the key is absent, payloads is left untouched.
        byte[] data = in.getByteArray("WEBVIEW_CHROMIUM_STATE");
        if (data != null) {
            Pickle pickle = new Pickle(data);
            PickleReader reader = new PickleReader(pickle);

            // header: version, entry count, current index
            long version = Pickle.readUInt32(reader.iterator);
            Pickle.readInt(reader.iterator);
            Pickle.readInt(reader.iterator);

            // One entry is read per payload slot, so the blob must hold at least payloads.length
            // entries.
            for (int i = 0; i < payloads.length; i++) {
                Pickle entry = new Pickle();

                reader.copyString(entry);
                reader.copyString(entry);
                reader.copyString(entry);
                reader.copyInt(entry);

                Pickle.copyString16(reader.iterator, Pickle.pointerOf(entry));

                // only the current entry keeps its string, the others get an empty one
                if (i == index) {
                    reader.copyString(entry);
                } else {
                    Pickle.skipString(reader.iterator);
                    entry.writeString("");
                }

                reader.copyBool(entry);
                reader.copyString(entry);
                reader.copyString(entry);

                if (version >= versions[2]) {
                    Pickle.copyInt32(reader.iterator, Pickle.pointerOf(entry));
                }

                reader.copyBool(entry);

                // modification time
                Pickle.copyInt64(reader.iterator, Pickle.pointerOf(entry));

                if (version >= versions[1]) {
                    reader.copyInt(entry);
                }

                // Each entry's bytes are taken before its native pickle is freed.
                payloads[i] = Pickle.nativeGetPayload(entry.pointer);
                Pickle.nativeDestroy(entry.pointer);
            }
            // The iterator is freed before the pickle it reads from.
            Pickle.destroyIterator(reader.iterator);
            Pickle.nativeDestroy(pickle.pointer);
        }
    }
}
