package unnamed;

import android.webkit.JsResult;

/**
 * Adapts a JsResult for the listener. The confirm argument is ignored because alerts and confirms
 * return no text.
 */
final class JsAlertResult implements TabListener {
    final TabChromeClient owner;
    private final android.webkit.JsResult result;

    public JsAlertResult(TabChromeClient client, JsResult jsresult) {
        this.owner = client;
        this.result = jsresult;
    }

    @Override
    public final void confirm(String UNUSED) {
        this.result.confirm();
    }

    @Override
    public final void cancel() {
        this.result.cancel();
    }
}
