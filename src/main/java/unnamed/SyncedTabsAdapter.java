/*
 * Array adapter that builds one row per tab of a synced session, choosing a portrait or landscape
 * row layout from the fragment's current orientation. Each row is tagged with the orientation it
 * was built for, and recycled rows are reused only when that tag still matches. The row also
 * stores its tab under a keyed tag, which SyncedTabsFragment reads back on clicks and long
 * presses.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opera.android.custom_views.SyncedIconView;
import com.opera.android.sync.SyncedSessionTab;

final
class SyncedTabsAdapter extends ArrayAdapter<SyncedSessionTab> {

    final SyncedTabsFragment fragment;

    public SyncedTabsAdapter(SyncedTabsFragment tabsFragment, Context ctx, SyncedSessionTab[] tabs) {
        super(ctx, 0, tabs);
        this.fragment = tabsFragment;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Reuse the view only if it has been layed out for the current
        // orientation.
        RelativeLayout row = null;
        if (convertView != null) {
            // Rows tagged for the other orientation are dropped and a new row is inflated. The
            // fragment calls notifyDataSetChanged on each orientation change to force this.
            Object orienTag = convertView.getTag();
            if (orienTag != null && (orienTag instanceof Boolean) &&
             ((Boolean) orienTag) == this.fragment.portrait) {
                row = (RelativeLayout) convertView;
            }
        }
        if (row == null) {
            int layoutRes;
            if (this.fragment.portrait) {
                layoutRes = 2130903266;
            }
            else {
                layoutRes = 2130903265;
            }
            row = (RelativeLayout) this.fragment.inflater.inflate(layoutRes, parent, false);
            // Portrait rows take the height measured from the header layout in the fragment's
            // onCreateView.
            if (this.fragment.portrait) {
                ViewGroup.LayoutParams rowParams = row.getLayoutParams();
                rowParams.height = this.fragment.headerHeight;
                row.setLayoutParams(rowParams);
            }
            // Records the orientation in the plain tag for the reuse check above; the other values
            // use keyed tags, so they do not overwrite it.
            row.setTag(this.fragment.portrait);
        }
        // Populate the layout.
        TextView titleLabel = (TextView) row.findViewById(2131492964);
        TextView urlLabel = (TextView) row.findViewById(2131493376);
        SyncedIconView iconView = (SyncedIconView) row.findViewById(2131492963);
        SyncedSessionTab tab = getItem(position);
        // Stores the tab so that click handlers can read it from the row instead of indexing by
        // position.
        row.setTag(2131492879, tab);
        titleLabel.setText(tab.title);
        String url = UrlUtils.getDisplayUrl(tab.url);
        // Example: "host/" becomes "host", but "host/a/" is kept because indexOf finds the first
        // slash, which is not the last character.
        if (!url.isEmpty() && url.indexOf('/') == (url.length() - 1)) {
            // Drop the trailing slash when it is the only slash.
            url = url.substring(0, url.length() - 1);
        }
        urlLabel.setText(url);
        // The icon is looked up from the raw tab URL, not from the display form.
        iconView.setIcon(tab.url, true);
        row.setTag(2131492884, true);
        row.setTag(2131492885, true);
        return row;
    }
}
