/*
 * Pager fragment showing the tabs of synced sessions, one page per session, titled with the device
 * name and dated with the session timestamp. getItems refills a reused list from
 * NativeSyncManager. The last shown session tag is saved in sync preferences so that
 * findInitialPage can reopen that page. The fragment tracks portrait state and a measured row
 * height that SyncedTabsAdapter reads, and it keeps each created adapter in a list so that an
 * orientation change can refresh them all. Row clicks and long presses read the tab that the
 * adapter stored on the row view.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.opera.android.sync.NativeSyncManager;
import com.opera.android.sync.SyncedSession;
import com.opera.android.sync.SyncedSessionTab;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final
class SyncedTabsFragment extends SyncedPagerFragment
 implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Holds every adapter made by createItemAdapter; SyncedTabsViewHolder removes its own adapter
     * on recycle.
     */
    final List adapters = new ArrayList();
    /**
     * Reused across getItems calls, so the list handed out earlier changes on each refresh.
     */
    private final ArrayList sessions = new ArrayList();
    private final int itemPadding = AppServices.getAppContext()
     .getResources().getDimensionPixelSize(
     2131362029);
    /**
     * Measured in onCreateView and applied to portrait rows by SyncedTabsAdapter.
     */
    int headerHeight;
    boolean portrait;

    @Override
    protected final ListAdapter createItemAdapter(Object modelItem) {
        SyncedSession session = (SyncedSession) modelItem;
        SyncedSessionTab[] copy = IoUtils.getTabs(session);
        // Register the adapters so they can be refreshed on orientation changes.
        SyncedTabsAdapter adapter = new SyncedTabsAdapter(this, getContext(), copy);
        adapters.add(adapter);
        return adapter;
    }
    @Override
    protected final View createEmptyView() {
        return EmptyStateContent.ofTextAndIcon(2131558795, 2131558797).inflate2(contentContainer);
    }
    @Override
    protected final PageHolder createPageHolder(ViewGroup container, Object modelItem) {
        SyncedSession session = (SyncedSession) modelItem;
        ViewGroup pageView = (ViewGroup) inflater.inflate(
         2130903268, container, false);
        AdapterView tabsList = (AdapterView) pageView.findViewById(2131493443);
        SyncedTabsViewHolder v = new SyncedTabsViewHolder(this, pageView, tabsList,
         session);
        return v;
    }
    @Override
    protected final String getPageTitle(Object modelItem) {
        return ((SyncedSession) modelItem).deviceName;
    }
    @Override
    protected final Date getPageDate(Object modelItem) {
        return ((SyncedSession) modelItem).timestamp;
    }
    @Override
    protected final void onPageClosed(Object modelItem) {
        SyncedSession session = (SyncedSession) modelItem;
        // Stores the session tag of the closed page for findInitialPage.
        AppServices.getPreferences(PrefKey.SYNC).edit()
         .putString("last-shown-synced-tab-tag", session.sessionTag)
         .apply();
    }

    public SyncedTabsFragment() {
        super(2131558793);
    }

    @Override
    protected final List getItems() {
        SyncedSession[] sessions = NativeSyncManager.getSyncedSessions();
        // Cleared first, so sessions that are gone from sync do not linger.
        this.sessions.clear();
        this.sessions.ensureCapacity(sessions.length);
        for (SyncedSession session : sessions) {
            this.sessions.add(session);
        }
        return this.sessions;
    }
    @Override
    protected final int findInitialPage(List items) {
        // Stays -1 when no tag is stored or no session matches; a match returns its index, for
        // example 2 for the third session.
        int itemCount = -1;
        String previous = AppServices.getPreferences(PrefKey.SYNC).getString(
         "last-shown-synced-tab-tag", null);
        if (previous != null) {
            int current = 0;
            for (Object item : items) {
                SyncedSession tabsSession = (SyncedSession) item;
                if (previous.equals(tabsSession.sessionTag)) {
                    itemCount = current;
                    break;
                }
                current++;
            }
        }
        return itemCount;
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Configuration config = getResources().getConfiguration();
        // Sets the initial orientation; later changes come through onConfigurationChanged.
        portrait = (config.orientation == Configuration.ORIENTATION_PORTRAIT);

        // Measure the item height used for portrait rows.
        View header = inflater.inflate(2130903267, contentContainer, false);
        // Measures with unspecified constraints (0, 0), so the height is the layout's natural
        // size.
        header.measure(0, 0);
        headerHeight = header.getMeasuredHeight();
        return rootView;
    }
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean orientation = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        // Returns when the orientation has not actually changed, so the adapters are refreshed
        // only on a real switch.
        if (orientation == portrait) {
            return;
        }
        portrait = orientation;
        for (BaseAdapter widgetAdapter : (List<BaseAdapter>)
         adapters) {
            // Refresh so the item views are recreated for the new orientation.
            widgetAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public final void onItemClick(AdapterView<?> parent, View child, int position, long id) {
        // Reads the tab stored on the row by SyncedTabsAdapter; tabUrl prefers its visible URL.
        SyncedSessionTab item = (SyncedSessionTab) child.getTag(2131492879);
        logEvent(tabUrl(item), AnalyticsKeys.SYNCED_TABS);
        dismissOnce();
    }
    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View child, int position, long id) {
        SyncedSessionTab item = (SyncedSessionTab) child.getTag(2131492879);
        String url = tabUrl(item);
        // A long press opens a menu for the tab's URL, headed by the tab title.
        TabActionsMenu source = new TabActionsMenu(this, url);
        MenuDialogLauncher launcher = new MenuDialogLauncher(source, contentContainer, item.title);
        launcher.onActionStart();
        return true;
    }

    // Static init.
    public static
    void show() {
        // Unlike SyncedFavoritesFragment.show, this has no guard against opening a second
        // instance.
        SyncedTabsFragment fragment = new SyncedTabsFragment();
        TransitionBuilder builder = TransitionParams.builderForFragment(fragment);
        builder.tag = "synced-fragment";
        builder.animated = false;
        EventBus.dispatchEvent(builder.build());
    }

    // Static methods.
    private static
    String tabUrl(SyncedSessionTab item) {
        // Prefers the visible url and falls back to url when it is null or empty.
        String url = item.visibleUrl;
        if (TextUtils.isEmpty(url)) {
            url = item.url;
        }
        return url;
    }

}
