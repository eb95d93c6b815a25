/*
 * Handles a tap on a card's full-article link. When the card has link text, it opens that link
 * through the event bus and reports a FullArticleClick with the article's metadata. The card's
 * tracker is told to hide afterwards in every case, even when the link is empty.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

final class FullArticleClickListener implements View.OnClickListener {
    final CardViewHolder owner;

    FullArticleClickListener(CardViewHolder holder) {
        this.owner = holder;
    }

    @Override
    public final void onClick(View view) {
        MatchItem item = this.owner.card;
        if(!TextUtils.isEmpty(item.statusText)) {
            EventBus.dispatchEvent(new UrlIntent(item.statusText, AnalyticsKeys.FEED));
            DiscoverManager repository = item.repository;
            Article article = item.data;
            RequestFactory requests = repository.requests;
            FeedbackRequest request = new FeedbackRequest(new DirectRequester(requests, (byte)0), EventType.FullArticleClick, article.meta);
            request.type = 1;
            request.submit(null);
        }

        ItemStateTracker tracker = this.owner.onMore;
        String link = this.owner.card.statusText;
        tracker.onHide();
    }
}
