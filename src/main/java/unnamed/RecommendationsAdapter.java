/*
 * List adapter that shows one row for each FeedKey, with the key's value as the name and an icon
 * looked up by its key. The constructor copies the collection and sorts it once with
 * FeedKeyValueComparator, so later changes to the source collection do not appear. Each row is
 * tagged with its FeedKey and then passed to the fragment's updateItemView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.opera.android.custom_views.StylingImageView;
import com.opera.android.recommendations.content.RecommendationsSettingsFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class RecommendationsAdapter extends BaseAdapter {
    private final Context context;
    private final List items;
    final RecommendationsSettingsFragment fragment;
    
    
    public RecommendationsAdapter(RecommendationsSettingsFragment fragment, Context context, Collection collection) {
        super();
        this.fragment = fragment;
        this.context = context;
        items = new ArrayList(collection);
        Collections.sort(items, new FeedKeyValueComparator(this, fragment));
    }
    
    @Override
    public final int getCount() {
        return items.size();
    }
    
    @Override
    public final Object getItem(int position) {
        return null;
    }
    
    @Override
    public final long getItemId(int position) {
        return 0;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Reuses a recycled row when one is offered, and inflates only new rows.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.recommendation_item, parent, false);
        }

        FeedKey feed = (FeedKey) items.get(position);
        ((TextView) view.findViewById(R.id.feed_name)).setText(feed.value);
        IconInfo info = (IconInfo) RecommendationsSettingsFragment.getFeedIcons().get(feed.key);
        // Keys with no entry in the icon map fall back to the default icon.
        if (info == null) {
            info = RecommendationsSettingsFragment.getDefaultFeedIcon();
        }
        
        ((StylingImageView) view.findViewById(R.id.feed_image)).setImageResource(info.iconRes);
        // The tag is set before updateItemView, so the row already carries its FeedKey when the
        // fragment sees it.
        view.setTag(feed);
        this.fragment.updateItemView(view);
        
        return view;
    }
}
