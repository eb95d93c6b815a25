/*
 * Holds one home-page card's type, id, enabled and visible flags, and data bytes with a version,
 * and calls registered CardListeners when enabled changes or the data is updated.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class Card {
    private List listeners = new ArrayList();
    /**
     * Starts as an empty array rather than null so that serialization can write a length of zero
     * for a new card.
     */
    public byte[] data = new byte[0];
    boolean enabled;
    public CardType cardType; 
    public static int INVALID_ID = -1;
    public int id;
    public int version;
    public boolean visible;

    public Card(CardType cardType, boolean enabled, boolean visible, int id) {
        this.cardType = cardType;
        this.enabled = enabled;
        this.visible = visible;
        this.id = id;
    }

    public final void setEnabled(boolean enabled) {
        // Listeners fire only on a real change; setting the current value does nothing.
        if(this.enabled != enabled) {
            this.enabled = enabled;
            CardListener listeners[] = copyListeners();
            for(int i = 0; i < listeners.length; i++)
                listeners[i].onEnabledChanged(this);
        }
    }

    /**
     * Callbacks run over a copy, so a listener may add or remove listeners while it is being
     * notified.
     */
    private CardListener[] copyListeners() {
        return (CardListener[])listeners.toArray(new CardListener[listeners.size()]);
    }

    /**
     * Unlike setEnabled, this notifies on every call, even when nothing changed.
     */
    public final void update(CardType type, int version, byte[] data) {
        cardType = type;
        this.version = version;
        this.data = data;
        CardListener listeners[] = copyListeners();
        for(int i = 0; i < listeners.length; i++)
            listeners[i].onUpdated(this);
    }

    public final void addListener(CardListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(CardListener listener) {
        listeners.remove(listener);
    }
}
