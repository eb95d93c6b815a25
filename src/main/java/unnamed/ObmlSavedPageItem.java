/*
 * Saved-page item reporting PageEngine.OBML, built for ".obml16" or dotless file names.
 */
package unnamed;

import com.opera.android.favorites.NativeSavedPage;

public final class ObmlSavedPageItem extends SavedPageItem {

    public ObmlSavedPageItem(NativeSavedPage page) {
        super(page);
    }

    @Override
    public PageEngine getPageType() {
        return PageEngine.OBML;
    }
}
