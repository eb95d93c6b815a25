package unnamed;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.opera.android.bookmarks.SimpleBookmarkItem;

/**
 * Editor of a bookmark: its title, its URL and its folder. A bookmark can be saved once it has a
 * URL; without a title it shows its URL.
 */
public final class BookmarkItemEditorFragment extends BookmarkEditorFragment {
    private EditText urlInput;

    public BookmarkItemEditorFragment() {
        super(R.layout.folder_editor);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The folder editor layout has no URL field; it goes right under the title.
        urlInput = new EditText(inflater.getContext());
        urlInput.setId(R.id.item_url);
        urlInput.setSingleLine(true);
        urlInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        ViewGroup form = (ViewGroup) nameInput.getParent();
        form.addView(urlInput, form.indexOfChild(nameInput) + 1,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!isNewBookmark()) {
            urlInput.setText(((BookmarkItem) getBookmark()).getUrl().spec);
        }
        urlInput.addTextChangedListener(nameInputChangeObserver);
        fragmentCallbacks.setLabel(getString(isNewBookmark() ? R.string.new_bookmark_item_header : R.string.edit_bookmark_item_header));
        return v;
    }

    @Override
    protected void loadBookmark(Bookmark bookmark) {
        super.loadBookmark(bookmark);
        urlInput.setText(((BookmarkItem) bookmark).getUrl().spec);
    }

    @Override
    protected boolean hasValidTitle() {
        return urlInput != null && !TextUtils.isEmpty(urlInput.getText().toString().trim());
    }

    @Override
    protected String getDefaultTitle() {
        Bookmark bookmark = getBookmark();
        return bookmark != null ? BookmarkUtils.getTitle((BookmarkItem) bookmark) : "";
    }

    @Override
    protected Bookmark createFolder(String title, Bookmark bookmark) {
        String url = urlInput.getText().toString().trim();
        if (bookmark == null) {
            return SimpleBookmarkItem.create(title, url);
        }
        // An unchanged title keeps the bookmark's stored title, so the URL shown in place of a
        // missing title is not stored as its title.
        String itemTitle = getDefaultTitle().equals(title) ? bookmark.getTitle() : title;
        return SimpleBookmarkItem.create(bookmark.getId(), itemTitle, url);
    }
}
