/*
 * Supplies the action-mode panel for the bookmarks screen and handles clicks on its three buttons
 * by applying each one to the owning fragment. The panel host inflates the view, asks for the
 * child ids, and passes each clicked id back to acceptsChildId.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

final class ActionModeCallback implements PanelContentProvider, ChildClickFilter {

    final BookmarksFragment fragment;

    private ActionModeCallback(BookmarksFragment owner) {
        fragment = owner;
    }

    /**
     * The byte parameter is ignored. It only selects this overload, which delegates to the private
     * constructor.
     */
    ActionModeCallback(BookmarksFragment owner, byte b) {
        this(owner);
    }

    @Override
    public final View createView(View anchorView, LayoutInflater inflater) {
        return inflater.inflate(R.layout.action_mode_panel, null);
    }

    @Override
    public final int[] getChildIds() {
        return new int[]{
                R.id.action_mode_clear_selection,
                R.id.action_mode_select_all,
                R.id.action_mode_refresh
        };
    }

    @Override
    public final boolean acceptsChildId(int childId) {
        // Returns true only for the three ids listed in getChildIds, so any other id is left
        // unhandled.
        boolean acceptsChildId;
        if (childId == R.id.action_mode_clear_selection) {
            BookmarksFragment.setAllSelected(fragment, false);
            acceptsChildId = true;
        } else if (childId == R.id.action_mode_select_all) {
            BookmarksFragment.setAllSelected(fragment, true);
            acceptsChildId = true;
        } else if (childId == R.id.action_mode_refresh) {
            fragment.reselectItems();
            acceptsChildId = true;
        } else {
            acceptsChildId = false;
        }
        return acceptsChildId;
    }

}
