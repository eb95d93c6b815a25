/*
 * Tap handler for a cricket row: builds the live cricket score page URL from the match id, posts
 * it on the EventBus as a UrlIntent tagged AnalyticsKeys.UI, then tells the row's state tracker.
 */
package unnamed;

import android.view.View;

final class OpenCricketUrlListener implements View.OnClickListener {
    final CricketViewHolder holder;
    final EventViewItem match;

    OpenCricketUrlListener(CricketViewHolder holder, EventViewItem match) {
        this.holder = holder;
        this.match = match;
    }

    @Override
    public final void onClick(View v) {
        String url = "http://www.sportskeeda.com/live-cricket-score/" + this.match.exp.id;
        EventBus.dispatchEvent(new UrlIntent(url, AnalyticsKeys.UI));
        this.holder.actions.onShow();
    }
}
