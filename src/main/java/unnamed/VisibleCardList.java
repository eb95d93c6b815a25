/*
 * Filtered view of the enabled cards that have a valid type and id, kept in CardList order.
 */
package unnamed;

public final class VisibleCardList extends FilteredCardList {
    public VisibleCardList(CardList cardlist) {
    	super(cardlist);
    }

    @Override
    protected final boolean isVisible(Card card) {
        boolean flag;
        // Example: an enabled SPORT card with id 4 is a member; the same card disabled, with id
        // -1, or with type INVALID is not.
        if(card.cardType == CardType.INVALID || card.id == Card.INVALID_ID || !card.enabled)
            flag = true;
        else
            flag = false;
        return !flag;
    }
}
