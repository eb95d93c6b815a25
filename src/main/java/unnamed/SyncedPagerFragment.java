/*
 * Base for fragments that show items as ViewPager pages; subclasses supply the items, views,
 * adapters, titles and dates. If sync is not yet available when the view is created, it shows a
 * syncing empty view, hides itself, listens for sync status events and watches bookmarks.
 * SyncEventReceiver or onResume later shows it again, and the bookmark observer refreshes the
 * pages through updateContent. onDestroyView reports the current page, releases the pages and
 * undoes any registration still active.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.Date;
import java.util.List;

public abstract class SyncedPagerFragment extends BaseFragment
{
    /**
     * Set by BookmarkSyncObserver while registered and cleared by its unregister, so onDestroyView
     * unregisters only an observer that is still active.
     */
    BookmarkSyncObserver observer;
    protected LayoutInflater inflater;
    /**
     * True while sync is not ready: the inverse of SyncManager.isSyncAvailable at the last check.
     */
    boolean synced;
    private final SyncEventReceiver eventReceiver = new SyncEventReceiver(this, (byte)0);
    private View emptyView;

    public SyncedPagerFragment(int titleResId)
    {
        super(2130903304, titleResId);
        FragmentState.onFragmentCreated();
    }

    @Override
    public View onCreateView(LayoutInflater inflater1, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater1, container, savedInstanceState);

        FragmentState.pagerViewShown = true;
        inflater = LayoutInflater.from(getActivity());
        // The adapter keeps this list, so later updateContent calls only show changes made to this
        // same list object.
        List items = getItems();
        FolderPagerAdapter adapter = createPagerAdapter(items);
        View contentView = inflater.inflate(IoUtils.resolveLayout(2130903262), contentContainer, false);
        ViewPager pager = (ViewPager) contentView.findViewById(2131493439);
        pager.setAdapter(adapter);
        contentContainer.addView(contentView);
        // A negative result keeps the pager on its first page.
        int pageNumber = findInitialPage(items);
        if (pageNumber >= 0)
            pager.setCurrentItem(pageNumber);
        pager.addOnPageChangeListener(new PagerListener(this));
        PagerTabStrip indicator = (PagerTabStrip) pager.findViewById(2131493440);
        if (indicator != null)
        {
            ViewUtils.styleTabStrip(indicator);
        }
        synced = !SyncManager.isSyncAvailable();
        if (synced)
        {
            // Wait for sync before showing the pages
            showEmptyView(true);
            onSyncStateChanged(true);
            observer = new BookmarkSyncObserver(this);
            IoUtils.setFlag("synced-fragment", true);
            // The fragment stays hidden until unregisterSync shows it; the event receiver
            // registered next stays registered until then or until onDestroyView.
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.hide(this);
            ft.commit();
            EventBus.register(eventReceiver);
        } 
        else
        {
            // With sync available, either the pages or the empty view are shown at once.
            updateContent();
        }
        return rootView;
    }

    protected abstract View createEmptyView();

    protected abstract List getItems();

    protected abstract ListAdapter createItemAdapter(Object item);

    protected abstract PageHolder createPageHolder(ViewGroup viewgroup, Object item);

    protected abstract int findInitialPage(List items);

    protected abstract String getPageTitle(Object item);

    protected abstract Date getPageDate(Object item);

    protected FolderPagerAdapter createPagerAdapter(List items)
    {
        return new FolderPagerAdapter(this, items);
    }

    protected void onSyncStateChanged(boolean isSyncing)
    {}

    protected abstract void onPageClosed(Object obj);

    /**
     * Shows the fragment and stops sync events; both callers first check that the fragment is
     * hidden.
     */
    void unregisterSync()
    {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.show(this);
        ft.commit();
        EventBus.unregister(eventReceiver);
    }

    private void removeEmptyView()
    {
        if (emptyView != null)
        {
            contentContainer.removeView(emptyView);
            emptyView = null;
        }
    }

    /**
     * Replaces any existing empty view with a new one from createEmptyView. The syncing variant
     * sets its own title, and the pager and tab strip are hidden.
     */
    private void showEmptyView(boolean isSyncing)
    {
        removeEmptyView();
        emptyView = createEmptyView();
        if (isSyncing)
            EmptyStateContent.findTitleView(emptyView).setText(2131558796);
        emptyView.setVisibility(View.VISIBLE);
        setPagerVisibility(View.GONE);
    }

    /**
     * Looks up the tab strip inside the pager and changes both together.
     */
    private void setPagerVisibility(int visibility)
    {
        final ViewPager pager = (ViewPager) contentContainer.findViewById(2131493439);
        final PagerTabStrip indicator = (PagerTabStrip) pager.findViewById(2131493440);
        pager.setVisibility(visibility);
        indicator.setVisibility(visibility);
    }

    /**
     * onSyncStateChanged receives true when there are no items, the same value passed during the
     * initial wait. With items, the pager becomes visible, and notifyDataSetChanged makes it ask
     * getItemPosition about each page.
     */
    protected final void updateContent()
    {
        boolean empty = getItems().isEmpty();
        onSyncStateChanged(empty);
        if (empty)
        {
            showEmptyView(false);
            return;
        }
        removeEmptyView();
        setPagerVisibility(View.VISIBLE);
        ((ViewPager) contentContainer.findViewById(2131493439)).getAdapter().notifyDataSetChanged();
    }

    @Override
    public final void onDestroyView()
    {
        ViewPager pager = (ViewPager) getView().findViewById(2131493439);
        FolderPagerAdapter adapter = (FolderPagerAdapter) pager.getAdapter();
        // Only a non-empty adapter has a current item; onPageClosed gets the item on the page
        // showing now.
        if (adapter.getCount() > 0)
        {
            onPageClosed(adapter.items.get(pager.getCurrentItem()));
        }
        adapter.onPagerSet();
        // Clearing the adapter makes the pager destroy its pages through destroyItem, which
        // detaches each list adapter.
        pager.setAdapter((PagerAdapter) null);
        super.onDestroyView();
        // unregisterSync both shows the fragment and unregisters, so the receiver can still be
        // registered only while the fragment stays hidden.
        if (isHidden())
        {
            EventBus.unregister(eventReceiver);
        }
        if (observer != null)
        {
            observer.unregister();
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // SyncEventReceiver shows the fragment only while it is resumed, so a fragment that is
        // still hidden but whose flag is already cleared is shown here.
        if (!synced && isHidden())
        {
            unregisterSync();
        }
    }

    @Override
    public void dismissInternal(boolean setPreviousSelectedNull)
    {
        // With setPreviousSelectedNull true, a true result from isSyncing ends the call and the
        // fragment stays; otherwise the base class dismisses as usual.
        if (setPreviousSelectedNull && isSyncing())
        {
            return;
        }
        super.dismissInternal(setPreviousSelectedNull);
    }

    /**
     * Returns the activity's dismissPopupView result; the cast requires the fragment to be hosted
     * by a BrowserActivity.
     */
    final boolean isSyncing()
    {
        return ((BrowserActivity)getActivity()).dismissPopupView();
    }

    /**
     * Dispatches a navigation request that opens tag in a new tab, in the browser mode of the last
     * active tab, under the given tab id.
     */
    static void logEvent(String tag, int tabId)
    {
        NavigationRequestBuilder builder = UrlIntent.builder(tag);
        builder.browserMode = BrowserMode.SAME_AS_LAST_ACTIVE;
        builder.openMode = OpenMode.NEW_TAB;
        builder.tabId = tabId;
        EventBus.dispatchEvent(builder.build());
    }
}
