/*
 * Turns the first five matches of an observed list into display items. The list starts with a
 * placeholder, gets a section header whenever the event name changes, then has one item per match
 * chosen by its state. It is built once when constructed and rebuilt by ScoreChangeListener on
 * each change. Count listeners are kept in the package-visible listeners set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class ScoreListBuilder {
    private final ObservableList source;
    private final ListListener observer;
    private final PlaceholderItem placeholder = new PlaceholderItem();
    final Set listeners = new HashSet();
    List items;
    private final int maxItems;

    ScoreListBuilder(ObservableList source) {
        this.source = source;
        this.maxItems = 5;
        this.observer = new ScoreChangeListener(this);
        // Built before the observer is registered, so items is never null when the first change
        // arrives.
        this.items = this.buildItems(firstItems(source));
        this.source.addListener(this.observer);
    }

    final List buildItems(List matches) {
        ArrayList allItems = new ArrayList();
        // An empty input gives an empty list, without even the placeholder.
        if (!matches.isEmpty()) {
            allItems.add(this.placeholder);
            Iterator iterator = matches.subList(0, Math.min(matches.size(), this.maxItems)).iterator();

            // Starts null so the first match always gets a header, because equalsIgnoreCase(null)
            // is false.
            String lastEventName = null;
            while (iterator.hasNext()) {
                MatchRecord match = (MatchRecord) iterator.next();

                // Only runs that follow each other are grouped: events A, B, A give three headers,
                // while names differing only in case share one.
                if (!match.eventName.equalsIgnoreCase(lastEventName)) {
                    // Sport type 1 maps to CRICKET, which is also 1, and any other value maps to
                    // FOOTBALL.
                    int sportType = match.sportType == 1 ?
                            SportType.CRICKET : SportType.FOOTBALL;
                    allItems.add(new SectionItem(sportType, match.eventName));
                }

                BaseItem item;
                // A match not yet started gives a loading item, a live one a card, a finished
                // cricket match a footer, and any other finished match a header.
                if (!match.started.booleanValue()) {
                    item = EventViewItem.loading(match);
                } else if (match.live.booleanValue()) {
                    item = EventViewItem.card(match);
                } else {
                    item = match.sportType == 1 ?
                            EventViewItem.footer(match) :
                            EventViewItem.header(match);
                }

                allItems.add(item);
                lastEventName = match.eventName;
            }
        }
        return allItems;
    }

    private static List firstItems(ObservableList source) {
        // The helper is static, so it uses its own limit of 5 rather than maxItems, and buildItems
        // trims to maxItems again.
        int size = Math.min(source.items.size(), 5);
        List collection = new ArrayList(size);

        for (int i = 0; i < size; ++i) {
            collection.add(source.items.get(i));
        }

        return collection;
    }
}
