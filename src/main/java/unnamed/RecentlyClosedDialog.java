/*
 * Builds a dialog listing the recently closed tabs. It is pinned to the top-left corner when
 * LayoutDirectionHelper reports direction 1 and to the top-right otherwise, with one clickable
 * title row per entry. Each row keeps its URL as the view tag; clicking it opens that URL in the
 * foreground through the event bus, removes the matching entry from RecentlyClosedTabs, saves the
 * list and dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Iterator;
import java.util.LinkedList;

final class RecentlyClosedDialog extends Dialog implements View.OnClickListener {

    public RecentlyClosedDialog(Context context) {
        super(context, 2131427404);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2130903224);
        boolean rtl = LayoutDirectionHelper.getDefaultDirection(getContext()) == 1;

        Window window = getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.gravity = Gravity.TOP | (rtl == true ? Gravity.LEFT : Gravity.RIGHT);
        Resources resources = getContext().getResources();
        attrs.x = resources.getDimensionPixelSize(2131362006);
        // The vertical offset adds a second dimension to the horizontal one, e.g. x=8px plus 48px
        // gives y=56px.
        attrs.y = attrs.x + resources.getDimensionPixelSize(2131361947);
        window.setAttributes(attrs);

        ((TextView) findViewById(R.id.title)).setText(getContext().getResources().getString(2131558640));
        final ViewGroup viewGroup = (ViewGroup) findViewById(R.id.list);
        // Reads the shared instance without ensureInstance, so it must already exist and hold at
        // least one entry: the first row is added before the loop with no hasNext check.
        LinkedList list = RecentlyClosedTabs.instance.entries;
        Iterator iterator = list.iterator();

        // Entries are separated by divider views
        viewGroup.addView(createTabView((ClosedTab) iterator.next(), viewGroup));
        while (iterator.hasNext()) {
            ClosedTab item = (ClosedTab) iterator.next();
            // With a divider ahead of each later row, n entries yield 2n-1 children, e.g. three
            // entries give five.
            View view = LayoutInflater.from(getContext()).inflate(2130903223, viewGroup, false);
            viewGroup.addView(view);
            viewGroup.addView(createTabView(item, viewGroup));
        }
    }

    public final void onClick(View view) {
        String url = (String) view.getTag();
        // The tab is reopened like one from the tab gallery's recently closed list.
        NavigationRequestBuilder builder = UrlIntent.builder(url);
        builder.tabId = AnalyticsKeys.RECENTLY_CLOSED_TAB;
        EventBus.dispatchEvent(builder.setOpenInBackground(false).build());
        RecentlyClosedTabs.ensureInstance();
        RecentlyClosedTabs tabs = RecentlyClosedTabs.instance;
        Iterator iterator = tabs.entries.iterator();

        do {
            if (iterator.hasNext() == false) {
                break;
            }

            ClosedTab tab = (ClosedTab) iterator.next();
            // Only the first entry with an equal URL is removed, and breaking right after the
            // removal keeps the iterator from advancing over a modified list.
            if (url.equals(tab.url) == true) {
                tabs.entries.remove(tab);
                tabs.saveEntries();
                break;
            }
        } while(true);


        dismiss();
    }

    private View createTabView(ClosedTab recentlyClosedEntry, ViewGroup viewGroup) {
        TextView view = (TextView) LayoutInflater.from(getContext()).inflate(2130903222, viewGroup, false);
        view.setText(recentlyClosedEntry.title);
        view.setTag(recentlyClosedEntry.url);
        view.setOnClickListener(this);

        return view;
    }
}
