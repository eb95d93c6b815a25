/*
 * Tap handler for the generic match row: picks the cricket or football live score page by sport
 * type, appends the match id, posts a UrlIntent and tells the state tracker.
 */
package unnamed;

import android.view.View;

final class OpenMatchUrlListener implements View.OnClickListener {
    final MatchViewHolder holder;
    final EventViewItem match;

    OpenMatchUrlListener(MatchViewHolder holder, EventViewItem match) {
        this.holder = holder;
        this.match = match;
    }

    @Override
    public final void onClick(View v) {
        // Any sport type other than CRICKET, including the 0 that MatchRecord gives non-cricket
        // events, gets the football page.
        String baseUrl = this.match.exp.sportType == SportType.CRICKET ?
                "http://www.sportskeeda.com/live-cricket-score/" :
                "http://www.sportskeeda.com/live-football-score/";
        String url = baseUrl + this.match.exp.id;
        EventBus.dispatchEvent(new UrlIntent(url, AnalyticsKeys.UI));
        this.holder.actions.onShow();
    }
}
