/*
 * RecyclerView adapter listing the options of one GroupOption for FilePickerFragment. reload
 * builds the items list from findOptions filtered by the owner's accept types, then either sorts
 * it or substitutes a single extra item when nothing matches, puts an optional header first and
 * refreshes the whole view. Binding looks up the item by position, picks an icon through
 * viewTypeOf and routes clicks to the owner's shared click listener; subclasses supply
 * createExtraItem and viewTypeOf.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class OptionListAdapter extends RecyclerView.Adapter
{
    /**
     * Null unless createHeader is overridden; when non-null, reload places it at index 0.
     */
    public DisplayItem header;
    List items;
    final FilePickerFragment owner;
    private final Comparator comparator;
    /**
     * Non-null only after a reload whose group had no matching options; onBindViewHolder gives it
     * no icon.
     */
    private DisplayItem extraItem;

    public OptionListAdapter(FilePickerFragment owner, GroupOption option, Comparator comparator)
    {
        this.owner = owner;
        itemLayout = 2130903124;
        this.comparator = comparator;
        // reload calls createExtraItem and createHeader here, before any subclass constructor body
        // runs, so overrides must not depend on subclass fields.
        reload(option);
    }

    public void reload(GroupOption option)
    {
        // Sorting and header insertion change this list in place, so findOptions must return a
        // mutable list.
        items = option.findOptions(owner.acceptTypes);
        if (items.isEmpty())
        {
            items = new ArrayList(1);
            extraItem = createExtraItem(option);
            if (extraItem != null)
            {
                items.add(extraItem);
            }
        } else
        {
            extraItem = null;
            if (comparator != null)
            {
                Collections.sort(items, comparator);
            }
        }
        // The header is inserted after sorting so the comparator never moves it: [b, a] sorts to
        // [a, b], then becomes [header, a, b].
        header = createHeader(option);
        if (header != null)
        {
            items.add(0, header);
        }
        notifyDataSetChanged();
    }

    // Returns the header item for the given group option.
    public DisplayItem createHeader(GroupOption groupOption)
    {
        return null;
    }

    // Returns the extra item for the given group option.
    // It is shown as the only item when the group has no matching options.
    public abstract DisplayItem createExtraItem(GroupOption groupOption);

    public final DisplayItem getItem(int index)
    {
        return (DisplayItem)items.get(index);
    }

    // Returns the total number of items in the adapter.
    @Override
    public final int getItemCount()
    {
        return items.size();
    }

    @Override
    public final long getItemId(int position)
    {
        // Ids equal positions, so they are not stable across reload.
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        DisplayItem item = getItem(position);
        int type = item.getType();
        // Section items use view type 1 and all others 0; createOptionViewHolder relies on this mapping.
        return type == FileType.SECTION ? 1 : 0;
    }

    /**
     * Returns a drawable resource id for the item's icon; 0 means no icon, as onBindViewHolder
     * checks.
     */
    public abstract int viewTypeOf(DisplayItem di);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        return createOptionViewHolder(viewGroup, viewType);
    }

    public OptionViewHolder createOptionViewHolder(ViewGroup viewGroup, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        boolean isContextual = false;
        if (viewType == 1)
        {
            isContextual = true;
        }
        int layoutId = isContextual ? 2130903277 : itemLayout;
        View view = inflater.inflate(layoutId, viewGroup, false);
        // Both tags hold false for section rows and true for every other row.
        view.setTag(2131492884, Boolean.valueOf(!isContextual));
        view.setTag(2131492885, Boolean.valueOf(!isContextual));
        return new OptionViewHolder(owner, view);
    }



    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder)
    {
        OptionViewHolder optionHolder = (OptionViewHolder)holder;
        optionHolder.reset();
        super.onViewRecycled(optionHolder);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        OptionViewHolder optionHolder = (OptionViewHolder)holder;
        DisplayItem item = getItem(position);
        View holderView = optionHolder.itemView;

        holderView.setOnClickListener(owner.clickListener);
        // The position is written on every bind, so a recycled view carries the position it
        // currently shows.
        holderView.setTag(2131492867, Integer.valueOf(position));

        Drawable background = null;
        if (extraItem != item)
        {
            Context context = holderView.getContext();
            int viewType = viewTypeOf(item);
            if (viewType != 0) {
                background = DrawableUtils.getDrawable(context, viewType);
            }
        }

        // The header's title comes from a fixed string resource instead of its own getTitle.
        String title = header == item
                ? holderView.getResources().getString(2131558872)
                : item.getTitle(holderView.getResources());

        optionHolder.bind(position, isExpandable(item), title, background);
    }

    private final int itemLayout;

    public boolean isExpandable(DisplayItem displayItem)
    {
        boolean result = false;
        // Only folder items are checked; the cast requires every FOLDER-typed item to implement
        // GroupOption, otherwise it throws ClassCastException.
        if (displayItem.getType() == FileType.FOLDER)
        {
            GroupOption groupOption = (GroupOption)displayItem;
            result = owner.isSelectable(groupOption);
        }
        return result;
    }

    public final boolean isExtraItem(DisplayItem item)
    {
        return item == extraItem;
    }

}
