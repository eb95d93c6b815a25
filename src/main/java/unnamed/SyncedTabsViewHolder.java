/*
 * Page holder for one synced session's tab list. It routes the list's clicks and long presses to
 * SyncedTabsFragment and undoes this on recycle.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.opera.android.sync.SyncedSession;

final
class SyncedTabsViewHolder extends PageHolder {

    final SyncedTabsFragment fragment;

    SyncedTabsViewHolder(SyncedTabsFragment tabsFragment, ViewGroup pageView, AdapterView adapterView, SyncedSession session) {
        super(tabsFragment, pageView, adapterView, session);
        fragment = tabsFragment;
        ListView tabsList = (ListView) pageView.findViewById(2131493443);
        tabsList.setOnItemClickListener(tabsFragment);
        tabsList.setOnItemLongClickListener(tabsFragment);
    }

    @Override
    public final void onRecycle() {
        // Drops this page's adapter from the fragment's list, so orientation changes stop
        // refreshing it.
        this.fragment.adapters.remove(this.listView.getAdapter());
        ListView tabsList = (ListView) container.findViewById(2131493443);
        // Clears both listeners, so the recycled list no longer calls into the fragment.
        tabsList.setOnItemClickListener(null);
        tabsList.setOnItemLongClickListener(null);
    }

}
