/*
 * Long-press menu for a history section with a single delete choice. Deleting first animates the
 * section out, then deletes every child entry from the native store when the animation completes.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

final class HistorySectionMenuCallback implements ActionMenuSource {
    final HistoryItemClickListener parent;
    final HistorySectionRow section;
    final int position;

    HistorySectionMenuCallback(HistoryItemClickListener parent, HistorySectionRow section, int position) {
        this.parent = parent;
        this.section = section;
        this.position = position;
    }

    @Override
    public final List getItems() {
        return Arrays.asList(MenuItemSpec.withId(2131558550));
    }

    @Override
    public final boolean onItemSelected(int itemId) {
        switch(itemId) {
            case 2131558550: {
                HistoryAdapter adapter = this.parent.adapter;
                HistorySectionRow section = this.section;
                int position = this.position;
                DeleteSectionItemsRunnable deleteRunnable = new DeleteSectionItemsRunnable(this);
                // An expanded section has its children on screen, so they are animated out with
                // it, while a collapsed section removes only its own row. Example: an expanded
                // section with 4 children passes 4, and a collapsed one passes 0.
                if(section.expanded) {
                    adapter.listView.animateRemoval(position, section.children.size(), deleteRunnable);
                }
                else {
                    adapter.listView.animateRemoval(position, 0, deleteRunnable);
                }

                break;
            }
        }

        // Returns true for any id, handled or not.
        return true;
    }

    @Override
    public final void onActionModeClosed(ActionMenuListener listener) {
    }
}
