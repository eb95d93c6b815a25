/*
 * Keeps the subset of a CardList chosen by isVisible, in the same relative order as the source.
 * The constructor fills it once. After that, FilteredCardObserver follows adds, removes and moves
 * in the source, and FilteredCardListener follows each card's enabled and data changes.
 */
package unnamed;

import java.util.List;

public abstract class FilteredCardList extends ObservableCardList {
    private final CardObserver observer;
    final CardListener listener;
    final CardList cardList;

    FilteredCardList(CardList cardlist) {
        observer = new FilteredCardObserver(this);
        listener = new FilteredCardListener(this);
        cardList = cardlist;
        List cards = cardList.getCards();
        int size = cards.size();
        for(int i = 0; i < size; i++) {
            Card card = (Card)cards.get(i);
            // The listener goes on every card, not only on members, so a card that later becomes
            // visible is noticed.
            card.addListener(listener);
            if(isVisible(card))
                super.cards.add(card);
        }

        cardList.addObserver(observer);
    }

    protected abstract boolean isVisible(Card card);
}
