/*
 * Stores a fragment, a list and a flag so that a later call to run passes them to the fragment's
 * openItems; openSelection hands one to its confirmation dialog.
 */
package unnamed;

import java.util.List;

final class ApplyActionRunnable implements Runnable {
    final BookmarksFragment fragment;
    final List items;
    final boolean notify;

    ApplyActionRunnable(BookmarksFragment bookmarksFragment, List list, boolean notify) {
        this.fragment = bookmarksFragment;
        this.items = list;
        this.notify = notify;
    }

    public final void run() {
        this.fragment.openItems(this.items, this.notify);
    }
}
