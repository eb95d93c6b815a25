package unnamed;

/**
 * Whether WebView.evaluateJavascript works here: UNKNOWN until ScrollAwareWebView has probed it.
 */
final class JsEvaluateState {
    static final int UNKNOWN = 0;
    static final int SUPPORTED = 1;
    static final int UNSUPPORTED = 2;

    private JsEvaluateState() {
    }
}
