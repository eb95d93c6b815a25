/*
 * Base screen for creating or editing a bookmark item. newInstance packs the target and its parent
 * into arguments, and onCreate resolves them against the bookmark model. onCreateView inflates the
 * subclass layout and wires the name field, folder label and save button to helper listener
 * classes. Those helpers read and write the package-visible fields bookmark, parentFolder,
 * folderPath and nameInput directly. A model observer registered for the view's lifetime nulls
 * bookmark or parentFolder when they are deleted, and subclasses decide title validity, the
 * default title and the value to save.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.opera.android.bookmarks.SimpleBookmark;

public abstract class BookmarkEditorFragment extends BaseFragment {

	/**
	 * Fills the given fragment's arguments: an ordinary bookmark travels by id, the all-bookmarks
	 * root as a parcelable copy, and the parent by id; a null bookmark or parent simply adds no
	 * key.
	 */
	static BookmarkEditorFragment newInstance(Bookmark bookmark, BookmarkFolder parent, BookmarkEditorFragment fragment) {
		Bundle args = new Bundle();

		if (bookmark != null) {
			if (!BookmarkUtils.isAllBookmarksRoot(bookmark)) {
				args.putLong("bookmark-id", bookmark.getId());
			} else {
				args.putParcelable("bookmark", SimpleBookmark.copyOf(bookmark));
			}
		}

		if (parent != null)
			args.putLong("bookmark-parent", parent.getId());

		fragment.setArguments(args);
		return fragment;
	}

	protected final BookmarkModel2 model = AppServices.getBookmarkModel();
	private final BookmarkModelObserver modelObserver = new BookmarkModelObserver(this);
	private final int layoutId;
	final TextWatcher nameInputChangeObserver = new TitleWatcher(this);

	Bookmark bookmark;
	BookmarkFolder parentFolder;
	FolderPath folderPath = FolderPath.empty();

	EditText nameInput;
	private TextView folderLabel;
	private View changeFolderButton;
	private View saveButton;

	protected BookmarkEditorFragment(int layoutId) {
		super(R.layout.fragment_has_container, 0);
		this.layoutId = layoutId;
	}

	@Override
	public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		Bundle args = getArguments();
		// -1 marks an absent id; when an id is given but the model no longer has it, bookmark
		// stays null and the parent falls back to root.
		long bookmarkId = args.getLong("bookmark-id", -1);
		BookmarkFolder parent = null;
		if (bookmarkId != -1) {
			bookmark = model.getBookmarkById(bookmarkId);
			if (bookmark != null)
				parent = bookmark.getParent();
		} else {
			long parentId = args.getLong("bookmark-parent", -1);
			// The cast assumes the parent id names a folder.
			parent = parentId != -1 ? (BookmarkFolder) model.getBookmarkById(parentId) : null;
			bookmark = (Bookmark) args.getParcelable("bookmark");
		}

		setParent(parent == null ? model.getRootFolder() : parent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);

		inflater.inflate(layoutId, contentContainer);

		nameInput = (EditText) contentContainer.findViewById(R.id.title);

		if (!isNewBookmark())
			nameInput.setText(getDefaultTitle());

		nameInput.addTextChangedListener(nameInputChangeObserver);

		folderLabel = (TextView) contentContainer.findViewById(R.id.folder_label);

		// setParent in onCreate ran before folderLabel existed and skipped the label, so it is
		// filled here.
		updateFolderLabel();
		folderLabel.setOnClickListener(new FolderPickerClickListener(this));

		changeFolderButton = contentContainer.findViewById(R.id.change_folder);
		changeFolderButton.setOnClickListener(new FolderPickerClickListener(this));

		saveButton = contentContainer.findViewById(R.id.save);
		saveButton.setOnClickListener(new SaveClickListener(this));

		// Registered here and removed in onDestroyView.
		model.addListener(modelObserver);

		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Only on first creation, not when restoring from saved state.
		if (savedInstanceState == null) {
			Bundle args = getArguments();
			Parcelable bookmark = args.getParcelable("bookmark");
			if (bookmark instanceof Bookmark)
				loadBookmark((Bookmark) bookmark);
		}

		if (isNewBookmark() && nameInput.getText().length() == 0)
			ViewUtils.showKeyboard(nameInput);

		updateSaveEnabled();
	}

	@Override
	public void onDestroyView() {
		model.removeListener(modelObserver);
		super.onDestroyView();
	}

	protected void loadBookmark(Bookmark bookmark) {
		nameInput.setText(getDefaultTitle());
	}

	/**
	 * No-op for the same instance; otherwise folderPath takes a snapshot of the chain up to root,
	 * which saving uses to rebuild the folder if it is deleted meanwhile.
	 */
	void setParent(BookmarkFolder parent) {
		if (parentFolder != parent) {
			parentFolder = parent;
			folderPath = FolderPath.fromFolder(parent);
			updateFolderLabel();
		}
	}

	private void updateFolderLabel() {
		if (folderLabel == null)
			return;

		if (!parentFolder.isRoot()) {
			String folderName = BookmarkUtils.getFolderTitle(parentFolder, getResources());
			folderLabel.setText(folderName);
		} else {
			folderLabel.setText(R.string.root_bookmark_folder);
		}
	}

	/**
	 * Needs saveButton, so only valid after onCreateView; TitleWatcher calls it on every edit.
	 */
	protected final void updateSaveEnabled() {
		saveButton.setEnabled(hasValidTitle());
	}

	protected abstract boolean hasValidTitle();

	protected abstract Bookmark createFolder(String title, Bookmark bookmark);

	protected abstract String getDefaultTitle();

	protected Bookmark getBookmark() {
		return bookmark;
	}

	/**
	 * True for no bookmark at all and for the all-bookmarks root, so saving creates rather than
	 * updates.
	 */
	protected final boolean isNewBookmark() {
		return bookmark == null || BookmarkUtils.isAllBookmarksRoot(bookmark);
	}
}
