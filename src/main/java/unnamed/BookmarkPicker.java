/*
 * Shows a single-choice list of bookmark folders and returns the one picked. onCreateDialog walks
 * the tree from the root and fills two parallel lists, folders and row titles, so row position i
 * is folder i. onItemClick maps the clicked position back through folders, dismisses the dialog,
 * then hands the folder to the callback. The callback's excluded list decides which subtrees are
 * left out.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog listing every bookmark folder, the root first and folders indented under their parent.
 * Picking one passes it to the callback in a BookmarkResult.
 */
public final class BookmarkPicker extends AppDialogFragment implements AdapterView.OnItemClickListener {
    /**
     * Null means nothing is excluded and a pick reaches no one.
     */
    BookmarkObserver callback;
    private BookmarkFolder current;
    private int titleId;
    /**
     * Kept in step with the adapter's titles; setItemChecked and onItemClick both index it by row
     * position.
     */
    private final List<BookmarkFolder> folders = new ArrayList<>();

    /**
     * Shows the picker with the folder shown now marked. It is shown once the caller has set the
     * callback, which decides the folders offered. No flags are defined; flags is 0.
     */
    static BookmarkPicker create(BookmarkFolder current, int titleId, int flags) {
        final BookmarkPicker picker = new BookmarkPicker();
        picker.current = current;
        picker.titleId = titleId;
        // Dispatching later, not inside create, lets a caller on the main thread assign callback
        // before the dispatch runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.dispatchEvent(new RefHolder(picker));
            }
        });
        return picker;
    }

    static BookmarkPicker forFolder(BookmarkFolder current) {
        return create(current, R.string.choose_folder_title, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BookmarkModel2 model = AppServices.getBookmarkModel();
        List<String> titles = new ArrayList<>();
        // Without clearing, a second build would append after the old entries and shift every
        // position.
        folders.clear();
        addFolder(model.getRootFolder(), 0, titles);
        OperaDialog dialog = new OperaDialog(getActivity());
        dialog.setTitle(titleId);
        ListView list = (ListView) LayoutInflater.from(getActivity()).inflate(R.layout.item_picker, null).findViewById(R.id.list);
        ((android.view.ViewGroup) list.getParent()).removeView(list);
        list.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_picker_row, titles));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // indexOf gives -1 when current was excluded or is not in the tree, and then no row is
        // checked.
        int selected = current != null ? folders.indexOf(current) : -1;
        if (selected >= 0) {
            list.setItemChecked(selected, true);
        }
        list.setOnItemClickListener(this);
        dialog.setCustomView(list);
        dialog.setNegativeButton(R.string.cancel_button, null);
        return dialog;
    }

    /** Adds folder and the folders in it, depth first, leaving out the excluded ones. */
    private void addFolder(BookmarkFolder folder, int depth, List<String> titles) {
        // Returning here also drops every folder below this one, since the recursion never reaches
        // them.
        if (callback != null && callback.excluded.contains(folder)) {
            return;
        }
        folders.add(folder);
        StringBuilder title = new StringBuilder();
        // Depth 2, for example, prefixes eight spaces.
        for (int i = 0; i < depth; i++) {
            title.append("    ");
        }
        title.append(folder.isRoot() ? getString(R.string.root_bookmark_folder)
                : BookmarkUtils.getFolderTitle(folder, getResources()));
        titles.add(title.toString());
        for (Bookmark child : folder.getChildren()) {
            if (child.isFolder()) {
                addFolder((BookmarkFolder) child, depth + 1, titles);
            }
        }
        // The bookmarks bar is listed one level under the root, after the root's own child
        // folders.
        if (folder.isRoot()) {
            BookmarkFolder bar = AppServices.getBookmarkModel().getBookmarksBarFolder();
            if (bar != null) {
                addFolder(bar, depth + 1, titles);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BookmarkFolder folder = folders.get(position);
        // The dialog is closed before the callback runs.
        dismiss();
        if (callback != null) {
            callback.onResult(new BookmarkResult(folder));
        }
    }
}
