/*
 * Hands received text to BrowserActivity.submitUrl for the owning activity, counting it as typed
 * input.
 */
package unnamed;

final class StringResultListener implements TextCallback {
    @Override
    public final void onText(String text) {
        // Passes the text on together with AnalyticsKeys.TYPED.
        BrowserActivity.submitUrl(owner, text, AnalyticsKeys.TYPED);
    }

    final BrowserActivity owner;

    StringResultListener(BrowserActivity owner) {
        this.owner = owner;
    }
}
