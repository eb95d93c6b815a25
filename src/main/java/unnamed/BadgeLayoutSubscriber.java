/*
 * Bus subscriber that asks the badge for a new layout whenever a BottomNavigationHolder event
 * arrives.
 */
package unnamed;

import com.opera.android.adblock.BadgeUi;

public final class BadgeLayoutSubscriber {
    final BadgeUi badge;

    private BadgeLayoutSubscriber(BadgeUi badge) {
        this.badge = badge;
    }

    public BadgeLayoutSubscriber(BadgeUi badge, byte unused) {
        this(badge);
    }

    @Subscribe
    public final void onBottomNavigation(BottomNavigationHolder event) {
        this.badge.requestLayout();
    }
}
