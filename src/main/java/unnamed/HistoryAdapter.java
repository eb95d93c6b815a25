package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.history.HistoryAdapterView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * The rows of the history list, newest visit first: a header spacer, then single visits, with runs
 * of consecutive visits to one site grouped in a collapsible section. Expanded sections are
 * remembered by id across reloads.
 */
public final class HistoryAdapter extends BaseAdapter {
    private final Context context;
    /** HistoryRow objects in list order; the children of an expanded section follow it. */
    public final List rows = new ArrayList();
    /** Ids of the expanded sections. */
    public final Set<Integer> expandedIds = new HashSet<>();
    /** Runs the expand, collapse and removal animations; set once the list exists. */
    public HistoryAdapterView listView;
    final HistoryEntryCache store = new HistoryEntryCache();
    /** Entry rows that belong to a section, which are drawn indented. */
    private final Set childRows = Collections.newSetFromMap(new IdentityHashMap());

    public HistoryAdapter(Context context) {
        this.context = context;
        reload(false);
    }

    /**
     * Rebuilds the rows from the native store. Notifies observers only when notify is set, so a
     * caller can animate the change instead.
     */
    public final void reload(boolean notify) {
        rows.clear();
        childRows.clear();
        int[] ids = BreamEngine.instance.nativeHandle.getEntryIds();
        // The store lists the oldest entry first.
        List entries = new ArrayList();
        for (int i = ids.length - 1; i >= 0; i--) {
            entries.add(new HistoryEntryRow(ids[i], store.getUrl(ids[i]), store.getTitle(ids[i])));
        }
        if (!entries.isEmpty()) {
            rows.add(new HistoryHeaderRow());
        }
        int start = 0;
        while (start < entries.size()) {
            String host = UrlUtils.getHost(((HistoryEntryRow) entries.get(start)).url);
            int end = start + 1;
            while (end < entries.size() && !TextUtils.isEmpty(host)
                    && host.equals(UrlUtils.getHost(((HistoryEntryRow) entries.get(end)).url))) {
                end++;
            }
            if (end - start == 1) {
                rows.add(entries.get(start));
            } else {
                // The oldest visit of the run names the section, so the id stays the same while
                // newer visits join it.
                HistorySectionRow section = new HistorySectionRow(((HistoryEntryRow) entries.get(end - 1)).entryId, host);
                section.children.addAll(entries.subList(start, end));
                childRows.addAll(section.children);
                section.expanded = expandedIds.contains(Integer.valueOf(section.getId()));
                rows.add(section);
                if (section.expanded) {
                    rows.addAll(section.children);
                }
            }
            start = end;
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public final HistoryRow getRow(int position) {
        return (HistoryRow) rows.get(position);
    }

    @Override
    public final int getCount() {
        return rows.size();
    }

    @Override
    public final Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return getRow(position).getId();
    }

    @Override
    public final int getViewTypeCount() {
        return RowType.values().length;
    }

    @Override
    public final int getItemViewType(int position) {
        return getRow(position).getType() - 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        HistoryRow row = getRow(position);
        switch (row.getType()) {
            case RowType.SECTION: {
                HistorySectionRow section = (HistorySectionRow) row;
                TextView view = convertView instanceof TextView ? (TextView) convertView : createText(parent, android.R.style.TextAppearance_Medium);
                view.setText(section.title + " (" + section.children.size() + ")");
                int padding = dp(16);
                view.setPadding(padding, 0, padding, 0);
                return view;
            }
            case RowType.ENTRY: {
                HistoryEntryRow entry = (HistoryEntryRow) row;
                LinearLayout view = convertView instanceof LinearLayout ? (LinearLayout) convertView : createEntryView(parent);
                TextView title = (TextView) view.getChildAt(0);
                TextView url = (TextView) view.getChildAt(1);
                title.setText(TextUtils.isEmpty(entry.title) ? entry.url : entry.title);
                url.setText(entry.url);
                // Visits inside a section are indented under it.
                int padding = dp(16);
                view.setPadding(childRows.contains(entry) ? padding * 2 : padding, 0, padding, 0);
                return view;
            }
            default:
                return convertView != null ? convertView : new View(parent.getContext());
        }
    }

    private LinearLayout createEntryView(ViewGroup parent) {
        LinearLayout view = new LinearLayout(parent.getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(android.view.Gravity.CENTER_VERTICAL);
        view.addView(createText(parent, android.R.style.TextAppearance_Medium));
        view.addView(createText(parent, android.R.style.TextAppearance_Small));
        return view;
    }

    private TextView createText(ViewGroup parent, int appearance) {
        TextView text = new TextView(parent.getContext());
        text.setTextAppearance(parent.getContext(), appearance);
        text.setSingleLine(true);
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setGravity(android.view.Gravity.CENTER_VERTICAL);
        return text;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
