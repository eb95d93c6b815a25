package unnamed;

import android.webkit.JsResult;

/**
 * Adapts a JsResult for the listener. The onSubmit argument is ignored because alerts and confirms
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
    public final void onSubmit(String UNUSED) {
        this.result.confirm();
    }

    @Override
    public final void onCancel() {
        this.result.cancel();
    }
}
