/*
 * Fragment that edits one favorites folder: its title and the drag order of its items. onAttach
 * registers an event receiver, and onDetach announces the close and unregisters it. onCreateView
 * finds the folder by the "entry_id" argument or saved state, sets up the title field and grid,
 * and builds a FolderGridController. onResume creates drag sources over the scroll container and
 * the grid, and onPause releases them. saveTitleAndClose writes the title and pops the back stack;
 * it is used by drag-out, the event receiver and folder removal.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.TextView;

import com.doffman.dragarea.DragArea;
import com.doffman.dragarea.DragSource;
import com.opera.android.favorites.FavoriteGridView;

public final class FolderEditFragment extends Fragment implements TextView.OnEditorActionListener {
    DragSource dragHelper;
    private FolderEditEventReceiver eventReceiver;
    boolean animateExit = true;
    private DragSource folderDragHelper;
    private FavoriteGridView gridView;
    FolderGridController gridController;
    FavoriteFolder folder;

    // Stores the edited title (if the folder still exists) and leaves the editor.
    final void saveTitleAndClose() {
        // The whole method does nothing when isRemoving() is true.
        if (!this.isRemoving()) {
            // Without a view there is no title field to read, but the back stack is still popped.
            if (this.getView() != null) {
                EditText titleEdit = (EditText) this.getView().findViewById(2131493165);
                // folder is null once FolderEditEventReceiver has seen it removed, and then no
                // title is written.
                if (this.folder != null) {
                    this.folder.setTitle(titleEdit.getText().toString());
                }
                ViewUtils.hideKeyboard(this);
            }
            // Closing the editor means popping the fragment manager's back stack.
            this.getFragmentManager().popBackStack();
        }
    }

    public static FolderEditFragment newInstance(long folderId) {
        FolderEditFragment fragment = new FolderEditFragment();
        Bundle arguments = new Bundle();
        // "entry_id" is also read back in onCreateView and written in onSaveInstanceState. All
        // three must use the same key.
        arguments.putLong("entry_id", folderId);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Unregisters the receiver that onAttach(Context) registered, and announces that editing has
     * closed.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        // Announces the close before the receiver is dropped, mirroring the opened event sent in
        // onAttach.
        EventBus.dispatchEvent(new FolderEditClosedEvent());
        EventBus.unregister(this.eventReceiver);
        this.eventReceiver = null;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // gridView must already be set by onCreateView before this runs.
        this.gridView.setColumnWidth(FavoritesManager.computeGridWidth(this.getResources()));
    }

    @Override
    public final void onResume() {
        // Two drag sources are created here: one over the scroll container for the editor, one
        // over the grid for its items. Both are released in onPause().
        super.onResume();
        // 2131493164 is the scroll container and 2131492967 is the root's DragArea; both drag
        // sources share that area.
        View scroll = this.getView().findViewById(2131493164);
        DragArea dragArea = (DragArea) this.getView().getRootView().findViewById(2131492967);
        this.dragHelper = DragSource.create(scroll, dragArea);
        // Grid taps and long presses go to FolderEditDropListener, which starts drags through
        // dragHelper; onPause clears this first.
        this.gridView.dragListener = new FolderEditDropListener(this);
        this.dragHelper.listener = new FolderEditDragCallback(this);
        this.folderDragHelper = DragSource.create(this.gridView, dragArea);
        this.folderDragHelper.listener = new FolderEditItemCallback(this);
    }



    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The id stored here is read back by onCreateView when the fragment is recreated.
        outState.putLong("entry_id", this.folder.getId());
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The title is saved on each editor action; the listener is only installed when the folder
        // is not locked.
        this.folder.setTitle(view.getText().toString());
        ViewUtils.hideKeyboard(this);
        // Returning true consumes the editor action.
        return true;
    }

    @Override
    public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animo;
        // Only an exit with animateExit false takes this branch; enter transitions always use the
        // default animation.
        if (!(enter || this.animateExit)) {
            // A zero-duration scale to nothing makes the fragment disappear at once.
            animo = new ScaleAnimation(0, 0, 0, 0);
            animo.setDuration(0);
        } else {
            animo = super.onCreateAnimation(transit, enter, nextAnim);
        }
        return animo;
    }

    public static void setupEditor(FavoriteFolder folder, View content, FavoriteGridView gridView, TextView.OnEditorActionListener editorActionListener) {
        FavoriteGridAdapter dataAdapter = new FavoriteGridAdapter(folder);
        gridView.setHorizontalSpacing(FavoritesManager.computeRowHeight());
        gridView.setFavoriteAdapter(dataAdapter);
        EditText titleEdit = (EditText) content.findViewById(2131493165);
        String title = folder.getTitle();
        titleEdit.setText(title);
        // A null listener makes the title field read-only and unfocusable.
        boolean isEditingEnabled = editorActionListener != null;
        titleEdit.setEnabled(isEditingEnabled);
        titleEdit.setFocusable(isEditingEnabled);
        if (isEditingEnabled) {
            titleEdit.setOnEditorActionListener(editorActionListener);
        } else if (TextUtils.isEmpty(title)) {
            titleEdit.setVisibility(View.GONE);
            content.findViewById(2131493166).setVisibility(View.GONE);
        }
        // COMPLEX_UNIT_PX matches the pixel value that getDimension returns.
        titleEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, content.getResources().getDimension(IoUtils.resolveDimenId(2131361816)));
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(2130903109, container, false);
        // Saved state, when present, takes priority over the creation arguments for the folder id.
        Bundle args = savedInstanceState == null ? this.getArguments() : savedInstanceState;
        // The id is looked up under the local root and cast to FavoriteFolder.
        this.folder = (FavoriteFolder) AppServices.getFavoritesManager().getLocalRoot().findById(args.getLong("entry_id"));
        this.gridView = (FavoriteGridView) fragmentView.findViewById(2131493167);

        FavoriteFolder targetFolder = this.folder;
        FavoriteGridView targetGridView = this.gridView;
        TextView.OnEditorActionListener editorListener = null;
        // Locked folders pass no listener, so setupEditor makes the title read-only.
        if (!this.folder.isLocked()) {
            editorListener = this;
        }
        setupEditor(targetFolder, fragmentView, targetGridView, editorListener);

        SelectionListener contentSource = (SelectionListener) fragmentView.findViewById(2131493014);
        // The controller ties the grid to the SelectionListener view found in the layout;
        // resetTouch in onDestroyView undoes its registration.
        this.gridController = new FolderGridController(this.gridView, contentSource);
        return fragmentView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // resetTouch deregisters the controller from its scrollable and clears touch tracking.
        this.gridController.resetTouch();
        this.gridView = (FavoriteGridView) this.getView().findViewById(2131493167);
        // The adapter is detached from the grid when the view is torn down.
        this.gridView.setFavoriteAdapter(null);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Pairs with the unregister in onDetach(). The receiver exists only between these
        // two calls.
        EventBus.dispatchEvent(new FolderEditOpenedEvent());
        this.eventReceiver = new FolderEditEventReceiver(this, (byte) 0);
        EventBus.register(this.eventReceiver);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The grid's handler is cleared before dragHelper is released, so no long press reaches a
        // released source.
        this.gridView.dragListener = null;
        this.dragHelper.release();
        this.dragHelper = null;
        this.folderDragHelper.release();
        this.folderDragHelper = null;
    }
}
