/*
 * Feeds a ViewPager with one page per list item and leaves page creation, titles, dates and list
 * adapters to the owning SyncedPagerFragment. instantiateItem returns the PageHolder itself as the
 * page key. isViewFromObject and destroyItem work through the holder's container, and
 * getItemPosition looks the holder's item up in the list again.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class FolderPagerAdapter extends PagerAdapter
{
    /**
     * Kept from construction and never replaced, so pages change only when this list changes and
     * notifyDataSetChanged follows.
     */
    protected final List items;
    final SyncedPagerFragment fragment;

    @Override
    public final CharSequence getPageTitle(int position)
    {
        return fragment.getPageTitle(items.get(position));
    }

    public FolderPagerAdapter(SyncedPagerFragment fragment, List items)
    {
        super();
        this.fragment = fragment;
        this.items = items;
    }

    /**
     * Empty hook; SyncedPagerFragment calls it in onDestroyView just before clearing the pager's
     * adapter.
     */
    protected void onPagerSet()
    {
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position)
    {
        Object item = items.get(position);
        PageHolder holder = fragment.createPageHolder(container, item);
        ViewGroup pageView = holder.getContainer();
        container.addView(pageView);
        TextView textView = (TextView)pageView.findViewById(2131493433);
        // The header puts the item's date, in the default locale's date format, into a string
        // resource.
        textView.setText(container.getContext().getResources().getString(2131558794, java.text.DateFormat.getDateInstance().format(fragment.getPageDate(item))));
        holder.getListView().setAdapter(fragment.createItemAdapter(item));
        return holder;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object item)
    {
        // Undoes instantiateItem: removes the view, detaches the list adapter and then calls the
        // holder's onRecycle.
        PageHolder holder = (PageHolder) item;
        container.removeView(holder.getContainer());
        holder.getListView().setAdapter(null);
        holder.onRecycle();
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object)
    {
        return view == ((PageHolder) object).getContainer();
    }

    @Override
    public final int getItemPosition(Object object)
    {
        PageHolder holder = (PageHolder) object;
        int index = 0;
        for (Object item : items)
        {
            // Matches by identity, so an equal but different object in the list still counts as
            // removed.
            if (holder.getItem() == item)
            {
                return index;
            }
            index++;
        }
        // The page's item is no longer in the list
        return -2;
    }
}
