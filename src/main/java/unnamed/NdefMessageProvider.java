/*
 * Supplies the NFC message: the active tab's URL as a single NDEF record with TNF 3 (absolute URI)
 * and no type or id, using the platform default charset. When the URL is null or empty, no message
 * is returned.
 */
package unnamed;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;
import android.text.TextUtils;

public final class NdefMessageProvider implements NfcAdapter.CreateNdefMessageCallback {
    final TabManager tabManager;

    public NdefMessageProvider(TabManager tabManager) {
        this.tabManager = tabManager;
    }

    @Override
    public final NdefMessage createNdefMessage(NfcEvent nfcEvent) {
        String url = this.tabManager.getController().getUrl();
        return (url == null || TextUtils.isEmpty(url)) ? null : new NdefMessage(new NdefRecord[]{new NdefRecord((short) 3, url.getBytes(), null, null)});
    }
}
