/*
 * ActionBarEventSubscriber posts this at most once at a time. run clears pending first, then sets
 * search mode from whether the omnibar has text.
 */
package unnamed;

import com.opera.android.bar.ActionBar;

public final class DeferredLayoutRunnable implements Runnable {

    final ActionBar bar;
    boolean pending;

    private DeferredLayoutRunnable(ActionBar bar) {
        super();
        this.bar = bar;
    }

    public DeferredLayoutRunnable(ActionBar bar, byte unused) {
        this(bar);
    }

    @Override
    public void run() {
        pending = false;
        ActionBar.setSearchMode(bar, bar.omnibar.hasText());
    }
}
