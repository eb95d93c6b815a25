/*
 * Event subscriber that copies the count from each TabCountChangedEvent into a TabCountButton.
 */
package unnamed;

import com.opera.android.custom_views.TabCountButton;

public final class TabCountButtonBinder {

    final TabCountButton button;

    private TabCountButtonBinder(TabCountButton button) {
        this.button = button;
    }

    /**
     * The byte argument is unused and only selects this public constructor.
     */
    public TabCountButtonBinder(TabCountButton button, byte flag) {
        this(button);
    }

    @Subscribe
    public final void bindCount(TabCountChangedEvent event) {
        button.setTabCount(event.count);
    }
}
