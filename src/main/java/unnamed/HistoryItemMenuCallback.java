/*
 * Long-press menu for one history entry, offering open in new tab, copy URL and delete. It keeps
 * the row, its position and the pressed view so that each choice acts on that row.
 */
package unnamed;

import android.view.View;

import java.util.Arrays;
import java.util.List;

final class HistoryItemMenuCallback implements ActionMenuSource {
    final HistoryItemClickListener parent;
    final View anchor;
    final HistoryEntryRow entry;
    final int position;

    HistoryItemMenuCallback(HistoryItemClickListener parent, View anchor, HistoryEntryRow entry, int position) {
        this.parent = parent;
        this.anchor = anchor;
        this.entry = entry;
        this.position = position;
    }

    @Override
    public final List getItems() {
        // These item ids must match the case labels in onItemSelected.
        return Arrays.asList(MenuItemSpec.withId(2131558529), MenuItemSpec.withId(2131558637), MenuItemSpec.withId(2131558550));
    }

    @Override
    public final boolean onItemSelected(int itemId) {
        switch(itemId) {
            case 2131558529: {
                // Opening is posted to the anchor view's queue instead of running inside the menu
                // callback.
                parent.anchor.post(new OpenInNewTabRunnable(this));
                break;
            }
            case 2131558637: {
                IoUtils.copyToClipboard(this.entry.url);
                break;
            }
            case 2131558550: {
                HistoryAdapter adapter = this.parent.adapter;
                HistoryEntryRow entry = this.entry;
                int position = this.position;
                DeleteEntryRunnable deleteRunnable = new DeleteEntryRunnable(this);
                // The row is animated out first, with no extra children. The native deletion runs
                // as the animation's completion action.
                adapter.listView.animateRemoval(position, 0, deleteRunnable);
                EventBus.dispatchEvent(new HistoryDeleteEvent());
                break;
            }
        }

        // Returns true for every id, including ids not in the list.
        return true;
    }

    @Override
    public final void onActionModeClosed(ActionMenuListener listener) {
    }
}
