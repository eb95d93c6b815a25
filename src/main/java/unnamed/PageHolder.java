/*
 * Binds one pager page: its container view, the list inside it and the item it shows, all set once
 * in the constructor. FolderPagerAdapter uses the container as the page view, compares the item by
 * identity to find the page's position, and calls onRecycle after the page is removed.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.AdapterView;

public abstract class PageHolder
{
    final SyncedPagerFragment fragment;
    protected final ViewGroup container;
    protected final AdapterView listView;
    protected final Object item;

    PageHolder(SyncedPagerFragment fragment, ViewGroup container, AdapterView listView, Object item)
    {
        this.fragment = fragment;
        this.container = container;
        this.listView = listView;
        this.item = item;
    }

    public final Object getItem()
    {
        return item;
    }

    public final ViewGroup getContainer()
    {
        return container;
    }

    public final AdapterView getListView()
    {
        return listView;
    }

    public void onRecycle()
    {
    }
}
