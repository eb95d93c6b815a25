/*
 * Keeps a FilteredCardList in step with structural changes in its source CardList. It attaches or
 * detaches the filtered list's card listener, and inserts, removes or repositions members,
 * recomputing each position from the source order.
 */
package unnamed;

import java.util.List;

final class FilteredCardObserver implements CardObserver {
    final FilteredCardList filteredList;

    FilteredCardObserver(FilteredCardList cardList) {
        filteredList = cardList;
    }

    @Override
    public final void onCardRemoved(Card card) {
        // Detached even for non-members, because the listener was attached to every card.
        card.removeListener(filteredList.listener);
        int index = filteredList.cards.indexOf(card);
        if(index != -1) {
            filteredList.cards.remove(index);
            filteredList.notifyRemoved(card);
        }
    }

    @Override
    public final void onCardAdded(Card card) {
        card.addListener(filteredList.listener);
        if(filteredList.isVisible(card)) {
            // The source list already holds the card when notifyAdded runs, so the walk should
            // find it. Not finding it means the two lists disagree, and IllegalStateException is
            // thrown.
            List cards = filteredList.cardList.getCards();
            int index = filteredList.cards.size();
            int target = -1;
            int srcIdx = 0;
            int cardsIdx = 0;
            do {
                if(srcIdx >= cards.size())
                    break;
                if(cards.get(srcIdx) == card) {
                    target = cardsIdx;
                    break;
                }
                if(cardsIdx < index && cards.get(srcIdx) == filteredList.cards.get(cardsIdx))
                    cardsIdx++;
                srcIdx++;
            } while(true);
            if(target == -1)
                throw new IllegalStateException();
            filteredList.cards.add(target, card);
            filteredList.notifyAdded(card);
        }
    }

    @Override
    public final void onCardMoved(Card card) {
        if(filteredList.cards.contains(card)) {
            // Removing the card first means the walk compares only the other members, so the
            // target is the count of members before the card's new source position. Moves of
            // non-members are ignored because they change no member order.
            filteredList.cards.remove(card);
            List cards = filteredList.cardList.getCards();
            int index = filteredList.cards.size();
            int target = -1;
            int srcIdx = 0;
            int cardsIdx = 0;
            do {
                if(srcIdx >= cards.size())
                    break;
                if(cards.get(srcIdx) == card) {
                    target = cardsIdx;
                    break;
                }
                if(cardsIdx < index && cards.get(srcIdx) == filteredList.cards.get(cardsIdx))
                    cardsIdx++;
                srcIdx++;
            } while(true);
            if(target == -1)
                throw new IllegalStateException();
            filteredList.cards.add(target, card);
            filteredList.notifyMoved(card);
        }
    }
}
