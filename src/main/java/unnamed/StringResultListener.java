package unnamed;

final class StringResultListener implements TextCallback {
    @Override
    public final void onText(String text) {
        // Passes the text on together with AnalyticsKeys.FIRST.
        BrowserActivity.access$3900(owner, text, AnalyticsKeys.FIRST);
    }

    final BrowserActivity owner;

    StringResultListener(BrowserActivity owner) {
        this.owner = owner;
    }
}
