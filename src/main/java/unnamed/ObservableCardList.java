/*
 * Base for card lists that tell CardObservers about removals, additions and moves. Each notify
 * method calls the observers synchronously, in registration order, on the calling thread. It then
 * posts one RefreshNotifier to the main thread, which calls every Refreshable, so observers see a
 * change before refreshables do. Subclasses change cards directly and call the matching notify
 * method afterwards.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class ObservableCardList {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List listeners = new ArrayList();
    protected final List cards = new ArrayList();
    private final Runnable refreshTask = new RefreshNotifier(this);
    public final List refreshables = new ArrayList();

    public ObservableCardList() {
    }

    public List getCards() {
        return cards;
    }

    public final int size() {
        return cards.size();
    }

    public final Card get(int idx) {
        return (Card)cards.get(idx);
    }

    /**
     * Removing the pending refresh before posting folds several changes made within one
     * main-thread pass into a single refresh.
     */
    private void scheduleRefresh() {
        handler.removeCallbacks(refreshTask);
        handler.post(refreshTask);
    }

    protected final void notifyRemoved(Card card) {
        CardObserver observers[] = snapshotObservers();
        for(int i = 0; i < observers.length; i++)
            observers[i].onCardRemoved(card);

        scheduleRefresh();
    }

    protected final void notifyAdded(Card card) {
        CardObserver observers[] = snapshotObservers();
        for(int i = 0; i < observers.length; i++)
            observers[i].onCardAdded(card);

        scheduleRefresh();
    }

    protected final void notifyMoved(Card card) {
        CardObserver observers[] = snapshotObservers();
        for(int i = 0; i < observers.length; i++)
            observers[i].onCardMoved(card);

        scheduleRefresh();
    }

    public final void addObserver(CardObserver cardobserver) {
        listeners.add(cardobserver);
    }

    /**
     * Observers are called from a copy, so one observer may register another during a callback.
     */
    private CardObserver[] snapshotObservers() {
        return (CardObserver[])listeners.toArray(new CardObserver[listeners.size()]);
    }
}
