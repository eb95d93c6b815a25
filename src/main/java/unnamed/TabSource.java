/*
 * Adapts a repository sync request into a DataSource of MatchItems. request answers waiting
 * callbacks at once with the size of the held items, or starts a sync when none are held.
 * onResults wraps the synced articles, answers waiting callbacks with their count and keeps the
 * items for take. prepare marks the source not ready, requests the sync again and fails the
 * callbacks that were waiting with -1. The listener hears whenever ready flips.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

final class TabSource extends SyncRequest implements DataSource {
    final ScoreLoader owner;
    private HashSet pending = new HashSet();
    private List items = Collections.emptyList();
    /**
     * Starts true, so hasData reports data before any sync; prepare clears it and onResults sets
     * it again.
     */
    private boolean ready = true;
    private ChangeListener listener;

    private TabSource(ScoreLoader loader) {
        this.owner = loader;
    }

    @Override
    public final void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void request(FetchCallback cb) {
        if (cb != null) {
            this.pending.add(cb);
        }

        boolean remaining;
        // Held items are reported without a sync, and until take clears them, every later request
        // reports the same items again.
        if (this.items.isEmpty()) {
            remaining = false;
        } else {
            this.notifyPending(this.items.size());
            remaining = true;
        }

        if (!remaining) {
            // Uses the SyncRequest overload with null options, not this DataSource method.
            this.request((EnumSet) null);
        }
    }

    @Override
    public final List take() {
        List r = this.items;
        // Hands the list over and resets to an empty list, so each batch is delivered once.
        this.items = Collections.emptyList();
        return r;
    }

    @Override
    public final boolean hasData() {
        return this.ready;
    }

    private boolean setReady(boolean c) {
        boolean b;
        if (this.ready != c) {
            this.ready = c;
            b = true;
        } else {
            b = false;
        }
        return b;
    }

    @Override
    public final void onResults(List values) {
        // Captured before notifying so the listener hears only when ready actually flipped from
        // false to true.
        boolean r = this.setReady(true);
        ScoreLoader tab = this.owner;
        ArrayList items = new ArrayList(values.size());
        Iterator iterator = values.iterator();

        while (iterator.hasNext()) {
            Article item = (Article) iterator.next();
            // Wraps each article together with the loader's repository.
            items.add(new MatchItem(tab.repository, item));
        }

        this.items = items;
        this.notifyPending(values.size());
        if (r && this.listener != null) {
            ChangeListener l = this.listener;
            boolean isReady = this.ready;
            l.onChanged();
        }
    }

    @Override
    public final void prepare() {
        boolean changed = this.setReady(false);
        // The old set stays in a local so its callbacks can be failed after the swap, while
        // callbacks added during the new request go into the fresh set.
        HashSet pending = this.pending;
        if (!pending.isEmpty()) {
            this.pending = new HashSet();
            this.request(EnumSet.of(SyncType.NO_FAILURE));
        }

        if (changed && this.listener != null) {
            ChangeListener l = this.listener;
            boolean isReady = this.ready;
            l.onChanged();
        }

        // Every callback waiting when prepare began gets -1; if none were waiting, no sync is
        // requested again.
        Iterator iterator = pending.iterator();

        while (iterator.hasNext()) {
            FetchCallback p = (FetchCallback) iterator.next();
            p.onFetched(-1);
        }
    }

    @Override
    public final void onStop() {
        if (!this.items.isEmpty()) {
            // Drops held items; the list here is the one built in onResults, because take and the
            // starting value leave an empty list that this check skips.
            this.items.clear();
        }

        ScoreLoader tab = this.owner;
        // Only a non-primary source releases the screen, and only while the weak reference still
        // holds it.
        if (this != tab.primary && tab.owner != null) {
            ScoreScreen fragment = (ScoreScreen) tab.owner.get();
            if (fragment != null) {
                fragment.release();
            }
        }
    }

    private void notifyPending(int count) {
        if (!this.pending.isEmpty()) {
            HashSet pending = this.pending;
            // Swapped before calling out so requests made from inside a callback register in a
            // fresh set.
            this.pending = new HashSet();

            for (Object aPending : pending) {
                FetchCallback p = (FetchCallback) aPending;
                p.onFetched(count);
            }
        }
    }

    /**
     * The byte argument is ignored and only selects this constructor.
     */
    TabSource(ScoreLoader loader, byte marker) {
        this(loader);
    }
}
