package unnamed;

/**
 * Int constants, numbered from 1, for the webview_mode setting: which engine loads pages when
 * OBML compression is off. Settings store them minus one.
 */
public final class WebviewMode {
    /** Pages load in the WebView through the data-saving proxy. */
    public static final int OPERA = 1;
    /** Pages load in the WebView directly. */
    public static final int NATIVE = 2;

    private static final int[] VALUES = {OPERA, NATIVE};

    private WebviewMode() {
    }

    /** Every constant in declaration order, so a stored index i reads back as element i. */
    public static int[] values() {
        return VALUES.clone();
    }
}
