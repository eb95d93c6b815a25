/*
 * Favorite item for a saved page backed by a file whose path comes from the native page, made
 * canonical when possible. Opening it posts a PageOpenEvent. setFile updates both the Java file
 * and the path stored in the native record.
 */
package unnamed;

import com.opera.android.favorites.NativeSavedPage;

import java.io.File;
import java.io.IOException;

public abstract class SavedPageItem extends FavoriteItem implements SavedPageInfo {

    File file;

    public SavedPageItem(NativeSavedPage page) {
        super(page);
        file = new File(page.getFilePath());
        // If canonicalization throws, the path as given is kept.
        try {
            file = file.getCanonicalFile();
        } catch (IOException e) {
            // Ignore
        }
    }

    @Override
    public final void scheduleNotify() {
        EventBus.dispatchEvent(new PageOpenEvent(this));
    }

    @Override
    public final String getPath() {
        return file.getPath();
    }

    @Override
    public final String getFileUrl() {
        return "file://" + file.getPath();
    }

    final void setFile(File file) {
        this.file = file;
        final NativeSavedPage savedPage = (NativeSavedPage) favorite;
        savedPage.setFilePath(file.getPath());
    }
}
