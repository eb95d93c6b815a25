/*
 * Turns each change reported by the ObservableList into CardItems, inserts them into the
 * controller's items at the same index, and tells its observers about the insertion.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class FeedListListener implements ListListener {
    int itemCount;
    final ContentFeedController feed;

    private FeedListListener(ContentFeedController feed) {

        this.feed = feed;
    }

    FeedListListener(ContentFeedController feed, byte ignored) {
        this(feed);
    }

    @Override
    public final void onChanged(ObservableList list, int index, int count) {
        // itemCount grows only for changes at index 0, and release resets it to 0.
        itemCount += index == 0 ? count : 0;

        List articles = list.items.subList(index, index + count);
        List cards = createItems(new ArrayList(articles), index);
        feed.items.addAll(index, cards);
        feed.observers.notifyInserted(index, cards);
    }

    private List createItems(List articles, int index) {
        List cards = new ArrayList();

        Iterator i = articles.iterator();
        while (i.hasNext()) {
            MatchItem article = (MatchItem) i.next();
            // Flags positions whose distance from itemCount is a multiple of 8. Example: 10 items
            // at index 0 set itemCount to 10 and flag index 2 (2 - 10 = -8). Then 20 more items at
            // index 10 flag indexes 10, 18 and 26.
            CardItem card = new CardItem(article, index >= 0 && (index - itemCount) % 8 == 0);
            cards.add(card);
            index++;
        }

        return cards;
    }
}
