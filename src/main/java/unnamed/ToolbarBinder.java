/*
 * Builds the file browser's toolbar and handles clicks on its layout spinner and search-close
 * button. The spinner and the search button are hidden when the browser says the toolbar should
 * not show.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

final class ToolbarBinder implements PanelContentProvider, ChildClickFilter {

    final FileBrowser host;

    @Override
    public final View createView(View root, LayoutInflater inflater) {
        View toolbar = inflater.inflate(R.layout.file_toolbar, null);
        int visibility = FileBrowser.shouldShowToolbar() ? View.VISIBLE : View.GONE;
        toolbar.findViewById(R.id.layout_spinner).setVisibility(visibility);
        toolbar.findViewById(R.id.search).setVisibility(visibility);
        return toolbar;
    }

    @Override
    public final int[] getChildIds() {
        return new int[]{R.id.layout_spinner, R.id.search_close};
    }

    /**
     * Returns true only for search close, which dismisses the search bar and reloads the items; a
     * spinner click refreshes the toolbar but still returns false.
     */
    @Override
    public final boolean acceptsChildId(int id) {
        if (id == R.id.search_close) {
            FileSearchBar searchBar = host.getSearchBar();
            searchBar.dismiss();
            host.reloadItems();
            return true;
        }
        if (id == R.id.layout_spinner) {
            host.updateToolbar();
        }
        return false;
    }

    ToolbarBinder(FileBrowser host) {
        this.host = host;
    }
}
