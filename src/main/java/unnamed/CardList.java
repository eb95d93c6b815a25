/*
 * Owns the master ordered list of cards. The list is loaded from CardStorage at construction,
 * exposed to the home-page-cards route, and changed from id arrays or by single lookups. Each
 * insertion or move calls the inherited notify methods, which reach CardStorage to schedule a save
 * and also reach filtered views such as VisibleCardList. Changes to the enabled flag reach those
 * views through each card's listeners instead. snapshotObservers turns the enabled, visible cards
 * into CardContent objects.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CardList extends ObservableCardList {
    public VisibleCardList visibleCards;
    public final CardStorage storage;
    private final CardParser cardFactory;

    public CardList(CardParser cardFactory) {
        this.cardFactory = cardFactory;
        AppServices.getCockpit().register(new HomePageCardsApi(this));
        storage = new CardStorage(AppServices.getAppContext(), this);
        // Loaded cards are added straight to the list without notifyAdded, so loading does not
        // schedule a save back to disk.
        List loadedCards = storage.loadCards();
        int _len = cards.size();
        for(int i = _len - 1; i >= 0; i--)
            notifyRemoved((Card)cards.remove(i));

        int j = 0;
        for(_len = loadedCards.size(); j < _len; j++) {
            Card card = (Card)loadedCards.get(j);
            this.cards.add(card);
        }

    }

    /**
     * Whether the news feed (Discover) is available: an enabled, visible NEWS card exists.
     */
    public final boolean isAvailable() {
        for(int i = 0; i < cards.size(); i++) {
            Card card = (Card)cards.get(i);
            if(card.enabled && card.visible && card.cardType == CardType.NEWS)
                return true;
        }

        return false;
    }

    /**
     * Returns one CardContent per enabled, visible card, in list order. INVALID cards match no
     * case, and RSS cards whose data fails to parse come back null; both are left out.
     */
    public final List snapshotObservers() {
        List list = new ArrayList();
        int _len = cards.size();
        for(int i = 0; i < _len; i++) {
            Card card = (Card)cards.get(i);
            if(card.enabled && card.visible) {
                CardParser cardFactory = this.cardFactory;
                CardContent cardContent = null;
                switch(card.cardType) {
                case SPEED_DIAL:
                    cardContent = new SpeedDialCard();
                    break;

                case NEWS:
                    cardContent = new NewsCard();
                    break;

                case RSS:
                    cardContent = CardParser.parseRssContent(card);
                    break;

                case SPORT:
                    cardContent = new SportCard();
                    break;
                }
                if(cardContent != null)
                    list.add(cardContent);
            }
        }

        return list;
    }

    /**
     * Called when the app pauses: a save still waiting out its delay is cancelled and the cards are
     * written now, so the change is not lost if the process ends.
     */
    public final void onPause() {
        if (storage.pendingSave != null) {
            storage.handler.removeCallbacks(storage.pendingSave);
            storage.pendingSave = null;
            // serializeCards returns null on a write error; in that case nothing is saved, and the
            // pending save has already been dropped.
            byte[] data = CardStorage.serializeCards(cards);
            if (data != null) {
                storage.saveCards(data);
            }
        }
    }

    @Override
    public final List getCards() {
        return cards;
    }

    private int indexOfId(int id) {
        int size = cards.size();
        for(int i = 0; i < size; i++)
            if(((Card)cards.get(i)).id == id)
                return i;

        return -1;
    }

    /**
     * Treats res as the set of ids to enable. An existing card is enabled only when its type and
     * id are valid and its id occurs in res. Each id in res that has no card gets a new enabled
     * INVALID card appended. Example: cards 3 and 7 with res {7, 9}: card 3 is disabled, card 7 is
     * enabled, and a card for 9 is added through notifyAdded.
     */
    public final void updateCards(int res[]) {
        int maxIdx = cards.size();
        for(int i = 0; i < maxIdx; i++) {
            Card card = (Card)cards.get(i);
            boolean isEnabled = false;
            if(card.cardType != CardType.INVALID && card.id != Card.INVALID_ID) {
                int id = card.id;
                int j = 0;
                do {
                    if(j >= res.length)
                        break;
                    if(res[j] == id) {
                        isEnabled = true;
                        break;
                    }
                    j++;
                } while(true);
            }
            card.setEnabled(isEnabled);
        }

        for(int j = 0; j < res.length; j++)
            if(indexOfId(res[j]) == -1) {
                Card card = new Card(CardType.INVALID, true, true, res[j]);
                cards.add(card);
                notifyAdded(card);
            }

    }

    /**
     * Makes the first res.length positions hold the cards with those ids, in that order and
     * enabled, and disables every card after them. Example: ids [1, 2, 3] with res {3, 1}: card 3
     * moves from index 2 to 0, giving [3, 1, 2]; card 1 is already at index 1; card 2, beyond res,
     * is disabled.
     */
    public final void reorderCards(int res[]) {
        for(int j = 0; j < res.length; j++) {
            int i = indexOfId(res[j]);
            // An unknown id gets a new enabled INVALID card inserted directly at position j.
            if(i == -1) {
                Card card = new Card(CardType.INVALID, true, true, res[j]);
                cards.add(j, card);
                notifyAdded(card);
                continue;
            }
            if(i == j) {
                ((Card)cards.get(j)).setEnabled(true);
                continue;
            }
            if(i != j) {
                Card card = (Card)cards.remove(i);
                cards.add(j, card);
                notifyMoved(card);
            }
            ((Card)cards.get(j)).setEnabled(true);
        }

        for(int j = res.length; j < cards.size(); j++)
            ((Card)cards.get(j)).setEnabled(false);

    }

    /**
     * The loop starts at 1 because a SPEED_DIAL card at index 0 is already on top; each one found
     * further down is moved to the front and reported as moved.
     */
    public final void moveSpeedDialToTop() {
        int size = cards.size();
        for(int i = 1; i < size; i++)
            if(((Card)cards.get(i)).cardType == CardType.SPEED_DIAL) {
                cards.add(0, cards.remove(i));
                notifyMoved((Card)cards.get(0));
            }

    }

    /**
     * Linear search by id; card is reset after each mismatch so that a miss leaves it null.
     */
    public final Card getOrCreateCard(int cardId) {
        int size = cards.size();
        Card card = null;
        for(int i = 0; i < size; i++) {
            card = (Card)cards.get(i);
            if(card.id == cardId)
                break;
            card = null;
        }

        // A missing id gets a new enabled, visible INVALID card, which is appended and announced,
        // and that also schedules a save.
        if(card == null) {
            card = new Card(CardType.INVALID, true, true, cardId);
            cards.add(card);
            notifyAdded(card);
        }
        return card;
    }
}
