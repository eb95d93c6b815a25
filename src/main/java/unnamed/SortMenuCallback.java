/*
 * Backs the sort panel of the bookmarks screen. The panel host inflates its view, registers the
 * five child ids, and routes each click to acceptsChildId, which applies it to the owning
 * fragment.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import com.opera.android.custom_views.CheckBox;

/**
 * Sort menu panel for a new folder, sorting by name or date, folders on top, and entering edit
 * mode.
 */
final class SortMenuCallback implements PanelContentProvider, ChildClickFilter {

    final BookmarksFragment fragment;

    private SortMenuCallback(BookmarksFragment owner) {
        fragment = owner;
    }

    SortMenuCallback(BookmarksFragment owner, byte b) {
        this(owner);
    }

    @Override
    public final View createView(View v, LayoutInflater inflater) {
        return inflater.inflate(R.layout.sort_menu_panel, null);
    }

    @Override
    public final int[] getChildIds() {
        return new int[]{
                R.id.bookmarks_new_folder,
                R.id.sort_menu_sort_name,
                R.id.sort_menu_sort_date,
                R.id.sort_menu_position_on_top,
                R.id.sort_menu_edit_mode
        };
    }

    @Override
    public final boolean acceptsChildId(int childId) {
        // Stays false for ids outside the five listed, so the click is left unhandled.
        boolean acceptsChildId = false;
        if (childId == R.id.bookmarks_new_folder) {
            // The folder editor, for a new folder in the folder shown.
            fragment.createItem(true);
            acceptsChildId = true;
        } else if (childId == R.id.sort_menu_sort_name) {
            // Passing true sorts by name and passing false sorts by date.
            BookmarksFragment.setSorted(fragment, true);
            acceptsChildId = true;
        } else if (childId == R.id.sort_menu_sort_date) {
            BookmarksFragment.setSorted(fragment, false);
            acceptsChildId = true;
        } else if (childId == R.id.sort_menu_position_on_top) {
            // The checkbox is read from the fragment's normal bar panel, so its state at click
            // time decides whether folders go on top.
            CheckBox checkBox = (CheckBox) fragment.normalBar.panel.findViewById(childId);
            if (checkBox.isChecked()) {
                fragment.getAdapter().enableFoldersOnTop();
            } else {
                fragment.getAdapter().disableFoldersOnTop();
            }
            // The choice is saved under bm_sort with apply, which writes it to disk
            // asynchronously.
            fragment.prefs.edit().putBoolean("bm_sort", checkBox.isChecked()).apply();
            acceptsChildId = true;
        } else if (childId == R.id.sort_menu_edit_mode) {
            fragment.setMode(ViewMode.EDIT);
            acceptsChildId = true;
        }
        return acceptsChildId;
    }

}
