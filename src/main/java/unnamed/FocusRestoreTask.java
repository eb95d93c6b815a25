/*
 * Moves focus to the browser's find-in-page view, then hides the soft keyboard for whatever view
 * holds focus afterwards.
 */
package unnamed;

final class FocusRestoreTask implements Runnable {
    final BrowserActivity browser;

    FocusRestoreTask(BrowserActivity browser) {
        this.browser = browser;
    }

    @Override
    public final void run() {
        this.browser.findInPage.requestFocus();
        ViewUtils.hideKeyboard(this.browser.getCurrentFocus());
    }
}
