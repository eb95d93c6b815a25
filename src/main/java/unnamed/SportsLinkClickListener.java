/*
 * Click handler for the footer title. It dispatches a UrlIntent for a fixed address on EventBus,
 * tagged with AnalyticsKeys.UI.
 */
package unnamed;

import android.view.View;

final class SportsLinkClickListener implements View.OnClickListener {
    final FooterViewHolder holder;

    SportsLinkClickListener(FooterViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        EventBus.dispatchEvent(new UrlIntent("http://www.sportskeeda.com/cricket", AnalyticsKeys.UI));
    }
}
