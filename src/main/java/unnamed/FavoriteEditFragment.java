/*
 * Edits a favorite's title and URL in a form whose save button is enabled only while the URL field
 * holds acceptable input. newInstance picks one of two constructors by the fullscreen flag and
 * stores the favorite's id and the flag as arguments. onCreate looks the favorite up by that id
 * and onCreateView fills the fields from it, so the arguments must be set before the fragment is
 * created. InputWatcher calls updateSaveButton after every edit of either field, and onViewCreated
 * calls it once for the initial text. Saved pages keep their URL read-only, and for them any
 * non-empty URL counts as valid.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.opera.android.utilities.GURL;

public final class FavoriteEditFragment extends BaseFragment {
    EditText titleEdit;
    EditText urlEdit;
    FavoriteItem favorite;
    ItemInfo url;
    private View cancelButton;
    protected final FavoritesManager favoriteModel;
    private final TextWatcher inputWatcher;
    private View saveButton;

    public FavoriteEditFragment() {
        super(2130903084, 2131558697, false);
        favoriteModel = AppServices.getFavoritesManager();
        inputWatcher = new InputWatcher(this, (byte) 0);
    }

    private FavoriteEditFragment(byte unused) {
        super(2131558697);
        favoriteModel = AppServices.getFavoritesManager();
        inputWatcher = new InputWatcher(this, (byte) 0);
    }

    static FavoriteEditFragment newInstance(FavoriteItem favorite, boolean fullscreen) {
        // The fullscreen instance comes from the private constructor, which calls the one-argument
        // base constructor.
        FavoriteEditFragment fragment = fullscreen ? new FavoriteEditFragment((byte) 0) : new FavoriteEditFragment();
        Bundle args = new Bundle();
        args.putLong("favorite-id", favorite.getId());
        args.putBoolean("fullscreen", fullscreen);
        fragment.setArguments(args);
        return fragment;
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long favoriteId = getArguments().getLong("favorite-id", 0);
        // 0 is also getLong's default for a missing key; in that case no lookup happens and
        // favorite keeps its current value.
        if (favoriteId != 0) {
            favorite = (FavoriteItem) favoriteModel.findItemByIdAt(favoriteId);
        }
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(2130903107, contentContainer);
        titleEdit = (EditText) contentContainer.findViewById(2131493160);
        titleEdit.setText(favorite.getTitle());
        titleEdit.addTextChangedListener(inputWatcher);
        titleEdit.setHint(2131558693);
        GURL normalizedUrl = new GURL(favorite.getUrl());
        // When GURL accepts the stored URL, the field shows its normalized form; otherwise it
        // shows the raw stored string.
        if (GURL.nativeIsValid(normalizedUrl.nativePtr)) {
            url = new ItemInfo(normalizedUrl.toString());
        } else {
            url = new ItemInfo(favorite.getUrl());
        }
        urlEdit = (EditText) contentContainer.findViewById(2131493161);
        urlEdit.setText(url.label);
        // Disabled for saved pages, whose URL cannot be changed here.
        urlEdit.setEnabled(isUrlEditable());
        urlEdit.addTextChangedListener(inputWatcher);
        urlEdit.setHint(2131558694);
        cancelButton = contentContainer.findViewById(2131493162);
        cancelButton.setOnClickListener(new FavoriteEditCancelListener(this));
        saveButton = contentContainer.findViewById(2131493163);
        saveButton.setOnClickListener(new FavoriteSaveClickListener(this));
        // The flag always comes from the arguments, which are kept across recreation. A missing key
        // reads as false.
        Bundle args = getArguments();
        if (!args.getBoolean("fullscreen")) {
            fragmentCallbacks.setIconRes(0);
        }
        if (favorite instanceof SavedPageInfo) {
            setCallbackValue(2131558698);
        }
        return rootView;
    }

    final boolean isUrlEditable() {
        return !(favorite instanceof SavedPageInfo);
    }

    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the initial enabled state, because the watcher only fires on later edits.
        updateSaveButton();
    }

    final void updateSaveButton() {
        saveButton.setEnabled(isInputValid());
    }

    // Input without a scheme is also accepted when it is valid with "http://" in front.
    final boolean isInputValid() {
        String input = urlEdit.getText().toString();
        // Empty text is invalid before any parsing happens. For a saved page any other text, such
        // as "abc", is valid without parsing. For an editable favorite the text must pass
        // isValidUrl as typed or through the scheme fallback.
        return (TextUtils.isEmpty(input) || (isUrlEditable() && !isValidUrl(input) && !(TextUtils.isEmpty(UrlUtils.getScheme(input)) && isValidUrl("http://" + input)))) ? false : true;
    }

    private static boolean isValidUrl(String url) {
        GURL normalizedUrl = new GURL(url);
        return GURL.nativeIsValid(normalizedUrl.nativePtr);
    }
}
