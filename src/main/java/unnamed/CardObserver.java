/*
 * Callbacks an ObservableCardList sends after a card is removed, added or moved.
 */
package unnamed;

public interface CardObserver {
    public abstract void onCardRemoved(Card card);
    public abstract void onCardAdded(Card card);
    public abstract void onCardMoved(Card card);
}
