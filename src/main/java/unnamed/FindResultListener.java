/*
 * Publishes find-in-page results as FindMatch events once the WebView has finished counting.
 */
package unnamed;

import android.webkit.WebView;

public final class FindResultListener implements WebView.FindListener {
    public FindResultListener() {
    }

    @Override
    public final void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        if (isDoneCounting) {
            int ordinal;
            if (numberOfMatches > 0) {
                // The WebView's ordinal is zero-based, so active index 0 of 3 matches is shown as
                // 1 of 3; with no matches the ordinal is 0.
                ordinal = activeMatchOrdinal + 1;
            } else {
                ordinal = 0;
            }
            EventBus.dispatchEvent(new FindMatch(ordinal, numberOfMatches));
        }
    }
}
