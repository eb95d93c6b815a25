/*
 * Animates the owner's bottom navigation bar into view. BottomNavigationEventSubscriber posts it
 * when the bar is no longer busy.
 */
package unnamed;

import com.opera.android.bar.BottomNavigationBar;

final class BottomNavigationDeferredShow implements Runnable {

    final BottomNavigationEventSubscriber owner;

    BottomNavigationDeferredShow(BottomNavigationEventSubscriber owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        BottomNavigationBar.animateVisibility(owner.bar, true);
    }
}
