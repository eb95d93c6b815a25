/*
 * Lists ShareDialog's share entries. Each row is a text view showing the entry's label, with its
 * icon sized to the dialog's thumbnail dimensions. Rows are recycled, and each row's tag carries
 * its ShareItem, which is how ShareDialog finds the entry that was clicked.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.opera.android.custom_views.StylingTextView;

import java.util.List;

final class ShareAdapter extends BaseAdapter
{
    final ShareDialog owner;
    /**
     * Must be assigned before the list view asks for rows; ShareDialog does this right after
     * constructing the adapter.
     */
    List items;
    private final Context context;
    
    public ShareAdapter(ShareDialog sharedialog, Context context1)
    {
        super();
        owner = sharedialog;
        context = context1;
    }
    
    @Override
    public final int getCount()
    {
        return items.size();
    }
    
    @Override
    public final Object getItem(int i)
    {
        return null;
    }
    
    @Override
    public final long getItemId(int i)
    {
        return 0L;
    }
    
    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        View view1;
        // A recycled row is reused, and only its icon, label and tag are rebound.
        if(view == null)
            view1 = LayoutInflater.from(context).inflate(2130903240, viewgroup, false);
        else
            view1 = view;
        ShareItem shareitem = (ShareItem)items.get(i);
        Drawable drawable = shareitem.getIcon(owner.getContext());
        CharSequence charsequence = shareitem.getLabel(owner.getContext());
        // onItemClick reads this tag to find the entry, so the tag must change along with the
        // row's content.
        view1.setTag(shareitem);
        // Sizes the icon to the thumbnail dimensions ShareDialog reads in onAttach.
        drawable.setBounds(0, 0, owner.thumbWidth, owner.thumbHeight);
        StylingTextView stylingtextview = (StylingTextView)view1.findViewById(2131493385);
        stylingtextview.setDirectionalDrawables(drawable, null, false);
        stylingtextview.setText(charsequence);
        return view1;
    }
}
