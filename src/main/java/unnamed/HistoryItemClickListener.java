/*
 * Handles taps and long presses on history rows and picks the behaviour by row type through
 * HistoryRowTypeSwitchMap. A tap on a section expands or collapses it with an animation and
 * updates the adapter's expanded ids. A tap on an entry dispatches a navigation to its URL. A long
 * press opens a menu for a section or an entry, handled by HistorySectionMenuCallback or
 * HistoryItemMenuCallback.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.opera.android.history.HistoryAdapterView;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    final HistoryAdapter adapter;
    final View anchor;

    public HistoryItemClickListener(HistoryAdapter adapter, View anchor) {
        this.adapter = adapter;
        this.anchor = anchor;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        HistoryRow row = this.adapter.getRow(position);
        // getType is one-based, so 1 is subtracted to index CASES. Case 1 is a section, case 2 is
        // an entry, and any other row is ignored.
        switch(HistoryRowTypeSwitchMap.CASES[row.getType() - 1]) {
            case 1: {
                HistoryAdapter adapter = this.adapter;
                HistorySectionRow sectionRow = (HistorySectionRow)row;
                // Taps during a running animation are dropped, so two expansions never overlap.
                if(adapter.listView.isAnimating()) {
                    return;
                }

                if(!sectionRow.expanded) {
                    adapter.expandedIds.add(Integer.valueOf(sectionRow.getId()));
                    sectionRow.expanded = true;
                    HistoryAdapterView listView = adapter.listView;
                    // The expansion anchors on the section row and covers its children, which are
                    // inserted right after it. Example: a section at 4 with 3 children puts them
                    // at 5, 6 and 7.
                    listView.expansion = new HistoryExpansion(listView.captureScrollState(), position, sectionRow.children.size(), true);
                    listView.adapter.rows.addAll(position + 1, sectionRow.children);
                    listView.refreshSections();
                    listView.layoutForWidth(listView.getWidth());
                    return;
                }

                adapter.expandedIds.remove(Integer.valueOf(sectionRow.getId()));
                sectionRow.expanded = false;
                HistoryAdapterView adapterView = adapter.listView;
                int itemCount = sectionRow.children.size();
                // A collapse only sets up the shrinking animation; unlike an expand, no rows are
                // removed from the adapter here.
                adapterView.expansion = new HistoryExpansion(adapterView.captureScrollState(), position, itemCount, false);
                adapterView.layoutForWidth(adapterView.getWidth());
                return;
            }
            case 2: {
                HistoryEntryRow entryRow = (HistoryEntryRow)row;
                NavigationRequestBuilder requestBuilder = UrlIntent.builder(entryRow.url);
                // The navigation is tagged with the history analytics key.
                requestBuilder.tabId = AnalyticsKeys.HISTORY;
                EventBus.dispatchEvent(requestBuilder.build());
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        HistoryRow row = this.adapter.getRow(position);
        MenuDialogLauncher dialog;
        boolean handled;
        switch(HistoryRowTypeSwitchMap.CASES[row.getType() - 1]) {
            case 1: {
                HistorySectionRow sectionRow = (HistorySectionRow)row;
                // The section menu is titled with the section title and the entry menu with the
                // URL; both are anchored on the fragment's history view.
                dialog = new MenuDialogLauncher(new HistorySectionMenuCallback(this, sectionRow, position), this.anchor, sectionRow.title);
                dialog.onActionStart();
                handled = true;
                break;
            }
            case 2: {
                HistoryEntryRow entryRow = (HistoryEntryRow)row;
                HistoryItemMenuCallback callback = new HistoryItemMenuCallback(this, view, entryRow, position);
                dialog = new MenuDialogLauncher(callback, this.anchor, entryRow.url);
                dialog.onActionStart();
                handled = true;
                break;
            }
            default: {
                handled = false;
                break;
            }
        }

        // Returns false for header or unknown rows, so the long press is not consumed.
        return handled;
    }
}
