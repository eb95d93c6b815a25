/*
 * Toggles the one selected download in the downloads list. Tapping a download selects it, tapping
 * the selected one again clears the selection, and rows that are not downloads are ignored.
 * DownloadsAdapter.selected holds the choice.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.opera.android.downloads.DownloadView;
import com.opera.android.downloads.DownloadsView;

public final class DownloadItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadsView downloadsView;

    public DownloadItemClickListener(DownloadsView downloadsView) {
        this.downloadsView = downloadsView;
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
        Object item = DownloadsView.getListView(downloadsView).getAdapter().getItem(position);
        if (item instanceof DownloadBase) {
            DownloadsAdapter adapter = DownloadsView.getAdapter(downloadsView);
            DownloadBase newSelected = (DownloadBase) item;
            DownloadBase oldSelected = adapter.selected;
            // viewFor may return null, so only an existing view is restyled; the field is cleared
            // either way.
            if (oldSelected != null) {
                DownloadView oldView = adapter.viewFor(oldSelected);
                if (oldView != null) adapter.setViewSelected(oldView, false);
                adapter.selected = null;
            }
            // With A selected, tapping A again leaves nothing selected, while tapping B moves the
            // selection to B.
            if (newSelected != oldSelected) {
                DownloadView newView = adapter.viewFor(newSelected);
                adapter.setViewSelected(newView, true);
                adapter.selected = newSelected;
            }
        }
    }
}
