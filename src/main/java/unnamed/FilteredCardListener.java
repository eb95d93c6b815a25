/*
 * Re-checks a card's membership in a FilteredCardList when its enabled flag or data changes. The
 * card is inserted at its source-order position or removed, and the filtered list's own observers
 * are notified. Both callbacks run the same steps.
 */
package unnamed;

import java.util.List;

final class FilteredCardListener implements CardListener {
    final FilteredCardList filteredList;

    FilteredCardListener(FilteredCardList cardList) {
        filteredList = cardList;
    }

    @Override
    public final void onEnabledChanged(Card card) {
        if(filteredList.isVisible(card)) {
            if(!filteredList.cards.contains(card)) {
                // The insert position is the number of members that precede the card in the
                // source. The walk goes through the source and advances cardsIdx whenever the
                // source entry is the next member. Example: source [A, B, C], members [A, C], and
                // B becomes visible: A matches members[0], so cardsIdx becomes 1; then B is found
                // and inserted at 1, giving [A, B, C].
                List cards = filteredList.cardList.getCards();
                int cardsIdx = 0;
                int filteredSize = filteredList.cards.size();
                int srcIdx = 0;
                do {
                    if(srcIdx >= cards.size())
                        break;
                    if(cards.get(srcIdx) == card) {
                        filteredList.cards.add(cardsIdx, card);
                        break;
                    }
                    if(cardsIdx < filteredSize && cards.get(srcIdx) == filteredList.cards.get(cardsIdx))
                        cardsIdx++;
                    srcIdx++;
                } while(true);
                filteredList.notifyAdded(card);
            }
        } else
        if(filteredList.cards.contains(card)) {
            // A card that is no longer visible is dropped and its removal is announced; a card
            // that was never a member is ignored.
            filteredList.cards.remove(card);
            filteredList.notifyRemoved(card);
        }
    }

    @Override
    public final void onUpdated(Card card) {
        if(filteredList.isVisible(card)) {
            if(!filteredList.cards.contains(card)) {
                // The same position search as in onEnabledChanged, so a data update that makes a
                // card visible places it in source order.
                List cards = filteredList.cardList.getCards();
                int cardsIdx = 0;
                int filteredSize = filteredList.cards.size();
                int srcIdx = 0;
                do {
                    if(srcIdx >= cards.size())
                        break;
                    if(cards.get(srcIdx) == card) {
                        filteredList.cards.add(cardsIdx, card);
                        break;
                    }
                    if(cardsIdx < filteredSize && cards.get(srcIdx) == filteredList.cards.get(cardsIdx))
                        cardsIdx++;
                    srcIdx++;
                } while(true);
                filteredList.notifyAdded(card);
            }
        } else
        if(filteredList.cards.contains(card)) {
            filteredList.cards.remove(card);
            filteredList.notifyRemoved(card);
        }
    }
}
