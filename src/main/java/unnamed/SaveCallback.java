package unnamed;

/**
 * Told by ScrollAwareWebView when the user touches the page.
 */
interface SaveCallback {
    void onTouch();
}
