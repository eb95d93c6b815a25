/*
 * Pairs a WebView back/forward list with per-entry payload bytes, keeping both as given in final
 * fields.
 */
package unnamed;

import android.webkit.WebBackForwardList;

public final class HistorySnapshot {

    public final WebBackForwardList history;
    public final byte[][] payloads;

    public HistorySnapshot(WebBackForwardList history, byte[][] payloads) {
        this.history = history;
        this.payloads = payloads;
    }
}
