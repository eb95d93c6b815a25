/*
 * Removes the rows chosen by a list touch selection, with undo, after switching the fragment back
 * to NORMAL mode.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class SelectionCallback implements ListTouchListener.Callback {

    final BookmarksFragment fragment;

    private SelectionCallback(BookmarksFragment owner) {
        fragment = owner;
    }

    SelectionCallback(BookmarksFragment owner, byte b) {
        this(owner);
    }

    @Override
    public final void onSelectionChanged(SelectionEntry[] selection) {
        List items = new ArrayList();
        for (SelectionEntry curItem : selection) {
            DropTarget item = (DropTarget) curItem.data;
            boolean isItem = false;
            // Only ordinary rows and the bookmarks bar folder can be removed. Parent, header and
            // the other synthetic rows are dropped.
            if (item.type == BookmarkRowType.NORMAL || item.type == BookmarkRowType.BOOKMARKS_BAR_FOLDER) {
                isItem = true;
            }
            if (isItem) {
                items.add(item);
            }
        }
        fragment.setMode(ViewMode.NORMAL);
        for (DropTarget item : (List<DropTarget>) items) {
            // Each row goes to removeWithUndo in its own one-element list.
            fragment.contextMenuHelper.removeWithUndo(Arrays.asList(item));
        }
    }

}
