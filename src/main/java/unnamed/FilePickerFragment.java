/*
 * Shows a dialog fragment for browsing folders and picking one. showToolbar must run before
 * onCreateView, because the view is inflated through toolbarDialog. onCreateView reads the
 * arguments from newInstance, picks the start folder and builds the adapter. Navigation goes
 * through setFolder, which stores the scroll position for the old folder, and updateToolbar, which
 * reloads the adapter and restores the scroll position saved for the new one. A confirmed choice
 * is passed to filter.consume, and the fragment then pops itself from the back stack.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.opera.android.custom_views.DialogContainer;
import com.opera.android.custom_views.FadingRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class FilePickerFragment extends AppDialogFragment implements View.OnClickListener, FragmentLifecycleCallback, BackgroundTapHandler {
    /**
     * onItemClick indexes its items list with the clicked position.
     */
    public OptionListAdapter adapter;
    /**
     * The folder on screen; it also serves as the key for saved scroll positions.
     */
    public GroupOption currentFolder;
    String[] acceptTypes;
    final ThrottledClickListener clickListener = new ClickListener(this);
    OperaDialog dialog;
    /**
     * Receives the picked folder in onItemSelected; while it is null, isSelectable accepts any
     * enabled item.
     */
    public Sink filter;
    private FragmentHost host;
    private Button okButton;
    public FadingRecyclerView recyclerView;
    /**
     * Maps a folder to its first visible list position, so lookups rely on the folder's equals and
     * hashCode.
     */
    private final HashMap scrollPositions = new HashMap();
    protected final String tag = getClass().getSimpleName();
    public ToolbarBuilder toolbarDialog;
    View rootView;

    /**
     * Stores the encoded folder path, the OK title and the accepted types as arguments, then posts
     * a transition event whose exit value depends on tablet layout, and returns the same fragment
     * it was given.
     */
    public static FilePickerFragment newInstance(FilePickerFragment filePickerFragment, String folder, int okBtnTitle, String[] acceptTypes) {
        Bundle bundle = new Bundle();
        bundle.putString("folder", IoUtils.encodePath(folder));
        bundle.putInt("ok-button-title", okBtnTitle);
        bundle.putStringArray("accept-types", acceptTypes);
        filePickerFragment.setArguments(bundle);
        int transition = AndroidUtils.isTabletLayout() ? 4099 : 4097;
        TransitionBuilder builder = TransitionParams.builderForFragment(filePickerFragment);
        builder.enterAnim = IntentType.DEFAULT;
        builder.exitAnim = transition;
        EventBus.dispatchEvent(builder.build());
        return filePickerFragment;
    }

    /**
     * The inflate callback builds the button row from getItems when the toolbar view inflates.
     */
    public final void showToolbar(int popupMenuRes) {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.create(popupMenuRes).configure(0, this, true);
        toolbarBuilder.item.setInflateCallback(createLoader());
        this.toolbarDialog = toolbarBuilder;
    }

    public final OnViewInflatedListener createLoader() {
        return ButtonRow.create(new ToolbarButtonFactory(this, getItems()));
    }

    /**
     * Subclasses extend this list; onOptionSelected handles the id of the base button by opening a
     * name-entry dialog.
     */
    public List getItems() {
        List arrayList = new ArrayList();
        arrayList.add(ButtonSpec.of(2131559071, 2131492876));
        return arrayList;
    }

    public void onViewCreated(LayoutInflater inflater, View root) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host is taken only when getHost is a FragmentHost; onDestroyView detaches from that
        // same host.
        if (getHost() instanceof FragmentHost) {
            this.host = (FragmentHost) getHost();
        }
        this.host.onAttach(this);
        this.rootView = this.toolbarDialog.inflate(inflater, container);
        onViewCreated(inflater, this.rootView);
        Bundle arguments = getArguments();
        if (!AndroidUtils.isTabletLayout()) {
            this.rootView.setOnClickListener(this.clickListener);
        }
        View closeIcon = this.rootView.findViewById(2131493171);
        closeIcon.setOnClickListener(this);
        this.recyclerView = (FadingRecyclerView) this.rootView.findViewById(2131493172);
        this.recyclerView.setHasFixedSize(true);
        FadingRecyclerView fadingRecyclerView = this.recyclerView;
        fadingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.rootView.findViewById(2131493189).setOnClickListener(this.clickListener);
        this.okButton = (Button) this.rootView.findViewById(2131493191);
        // A missing title reads as 0, which hides the OK button and its neighbouring view instead
        // of labelling it.
        int okTitle = arguments.getInt("ok-button-title", 0);
        if (okTitle != 0) {
            this.okButton.setOnClickListener(this.clickListener);
            this.okButton.setText(okTitle);
        } else {
            this.okButton.setVisibility(View.GONE);
            this.rootView.findViewById(2131493190).setVisibility(View.GONE);
        }
        this.acceptTypes = arguments.getStringArray("accept-types");
        this.currentFolder = createFolderItem(arguments.getString("folder"));
        // A start folder that does not exist or cannot be used is replaced by the root folder.
        if (!this.currentFolder.isVisible() || !this.currentFolder.isEnabledOption()) {
            this.currentFolder = getRootFolder();
        }
        this.adapter = createAdapter(this.currentFolder);
        this.recyclerView.setAdapter(this.adapter);
        // Needs adapter and okButton set first, since it reloads the adapter and enables the
        // button.
        updateToolbar();
        // On tablets, taps on the dialog background reach this fragment as its background tap
        // handler.
        if (AndroidUtils.isTabletLayout()) {
            ((DialogContainer) this.rootView).backgroundTapHandler = this;
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Also closes a name-entry dialog that is still open, so it does not outlive the view.
        this.host.onDetach(this);
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss() {
        popAndClose();
    }

    @Override
    public void onHide() {
    }

    public final boolean isSelectable(GroupOption item) {
        return item.isEnabledOption() && (this.filter == null || this.filter.accept(item));
    }

    /**
     * Disabled rows are ignored.
     */
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        if (view.isEnabled()) {
            setFolder((GroupOption) this.adapter.items.get(position));
        }
    }

    @Override
    public void onClick(View v) {
        // Detached views are ignored; views with none of the listed ids are treated as list rows.
        if (v.getParent() != null) {
            int viewId = v.getId();
            if (viewId == 2131493198) {
                goUp();
            } else if (viewId == 2131493187) {
                popAndClose();
            } else if (viewId == 2131493191) {
                onItemSelected(this.currentFolder);
            } else if (viewId == 2131493189) {
                popAndClose();
            } else {
                // List rows carry their adapter position in this tag; the position is also passed
                // as the row id.
                Object positionTag = v.getTag(2131492867);
                if (positionTag instanceof Integer) {
                    int position = (Integer) positionTag;
                    onItemClick(this.recyclerView, v, position, position);
                }
            }
        }
    }

    public final void onItemSelected(GroupOption item) {
        this.filter.consume(item);
        popAndClose();
    }

    public abstract GroupOption createFolderItem(String path);

    public abstract OptionListAdapter createAdapter(GroupOption groupOption);

    public abstract GroupOption findFolder(String name, GroupOption parent);

    public Sink getFilter() {
        return this.filter;
    }

    public abstract GroupOption getRootFolder();

    public abstract String getTitle();

    public abstract boolean isAcceptedType(String mimeType);

    /**
     * Pops entries while more than one remains, then popAndClose pops again and runs onClose; the
     * dismissal is always reported as handled.
     */
    @Override
    public final boolean canDismiss() {
        FragmentManager fm = getFragmentManager();
        while (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        }
        popAndClose();
        return true;
    }

    /**
     * Subclasses react through onClose, which runs right after the pop request.
     */
    public final void popAndClose() {
        getFragmentManager().popBackStack();
        onClose();
    }

    public void onClose() {
    }

    public void onOptionSelected(int optionId) {
        if (optionId == 2131492876) {
            // The old soft input mode is kept so that DismissWindowListener can restore it when
            // the dialog goes away.
            int oldSoftInputMode = SoftInputHelper.getMode();
            OperaDialog dialog = new OperaDialog(this.rootView.getContext());
            EditText input = (EditText) LayoutInflater.from(this.rootView.getContext()).inflate(2130903126, null, false);
            NewFolderClickListener buttonListener = new NewFolderClickListener(this, input);
            dialog.setTitle(2131558655);
            dialog.setPositiveButton(2131558450, buttonListener);
            dialog.setNegativeButton(2131558511, buttonListener);
            String defaultName = this.rootView.getContext().getResources().getString(2131558657);
            input.setText(defaultName);
            // Selecting the whole default name lets typing replace it.
            input.setSelection(0, defaultName.length());
            TextWatcher textWatcher = new EmptyNameWatcher(this, dialog);
            input.addTextChangedListener(textWatcher);
            dialog.setCustomView(input);
            // Runs the watcher once on the default text, so the dialog's state matches the input
            // before any edit.
            textWatcher.onTextChanged(defaultName, 0, 0, 0);
            Window window = ((Activity) this.rootView.getContext()).getWindow();
            SoftInputHelper.setDefaultMode(window);
            dialog.setOnDismissListener(new DismissWindowListener(this, window, oldSoftInputMode));
            // Kept so that onDestroyView can dismiss it.
            this.dialog = dialog;
            dialog.show();
        }
    }

    public final void goUp() {
        // For a FolderFileItem, isFolder is true only when the node has no parent, so going up
        // stops at the top folder.
        if (!this.currentFolder.isFolder()) {
            setFolder(this.currentFolder.getParent());
        }
    }

    public final void saveScrollPosition() {
        if (this.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int adapterPosition = ((LinearLayoutManager) this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            // -1 means no item is visible, so nothing is stored.
            if (adapterPosition != -1) {
                this.scrollPositions.put(this.currentFolder, adapterPosition);
            }
        }
    }

    /**
     * Gives false when the folder never had a position saved, and leaves the scroll as it is.
     */
    public boolean restoreScrollPosition() {
        Integer scrollPosition = (Integer) this.scrollPositions.get(this.currentFolder);
        if (scrollPosition == null) {
            return false;
        } else {
            this.recyclerView.scrollToPosition(scrollPosition.intValue());
            return true;
        }
    }

    public void setFolder(GroupOption folder) {
        // Saves before the switch so the position is stored under the folder being left.
        saveScrollPosition();
        this.currentFolder = folder;
        updateToolbar();
    }

    public final void updateToolbar() {
        boolean showDivider = false;
        Drawable drawable = null;
        String toolbarTitle;
        // At the top folder the label shows the picker title with no icon, is disabled and hides
        // its divider; below it the label shows the folder name and the icon, and is enabled.
        if (this.currentFolder.isFolder()) {
            toolbarTitle = getTitle();
        } else {
            drawable = DrawableUtils.getDrawable(this.rootView.getContext(), 2131559055);
            toolbarTitle = this.currentFolder.getTitle(getResources());
        }
        ToolbarItemBuilder item = this.toolbarDialog.item;
        item.setLabel(toolbarTitle);
        item.setIcon(drawable);
        item.setEnabled2(drawable != null);
        if (drawable != null) {
            showDivider = true;
        }
        item.setDividerVisible(showDivider);
        // Reloads before restoring, so the saved position applies to the new list.
        this.adapter.reload(this.currentFolder);
        restoreScrollPosition();
        this.toolbarDialog.getPanelView().setEnabled(canConfirm());
        this.okButton.setEnabled(canOk());
    }

    /**
     * Both checks default to isSelectedOption, which for a FolderFileItem means the folder is
     * writable.
     */
    public boolean canConfirm() {
        return this.currentFolder.isSelectedOption();
    }

    public boolean canOk() {
        return this.currentFolder.isSelectedOption();
    }
}
