package unnamed;

import android.webkit.JsPromptResult;

/**
 * Works like JsAlertResult, except that onSubmit passes the entered text back to the page's prompt.
 */
final class JsPromptResultHolder implements TabListener {
    final TabChromeClient owner;
    private final JsPromptResult result;

    public JsPromptResultHolder(TabChromeClient client, JsPromptResult jspromptresult) {
        this.owner = client;
        this.result = jspromptresult;
    }

    @Override
    public final void onSubmit(String value) {
        this.result.confirm(value);
    }

    @Override
    public final void onCancel() {
        this.result.cancel();
    }
}
