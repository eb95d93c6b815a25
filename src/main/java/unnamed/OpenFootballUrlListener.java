/*
 * Tap handler for a football row: builds the live football score page URL from the match id, posts
 * it on the EventBus as a UrlIntent tagged AnalyticsKeys.UI, then tells the row's state tracker.
 */
package unnamed;

import android.view.View;

final class OpenFootballUrlListener implements View.OnClickListener {
    final FootballViewHolder holder;
    final EventViewItem match;

    OpenFootballUrlListener(FootballViewHolder holder, EventViewItem match) {
        this.holder = holder;
        this.match = match;
    }

    @Override
    public final void onClick(View v) {
        String url = "http://www.sportskeeda.com/live-football-score/" + this.match.exp.id;
        EventBus.dispatchEvent(new UrlIntent(url, AnalyticsKeys.UI));
        this.holder.actions.onShow();
    }
}
