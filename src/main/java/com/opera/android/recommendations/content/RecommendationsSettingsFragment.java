package com.opera.android.recommendations.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.opera.android.R;
import com.opera.android.custom_views.StylingImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppServices;
import unnamed.ArticleBatch;
import unnamed.BaseFragment;
import unnamed.BatchListener;
import unnamed.EventBus;
import unnamed.FeedKey;
import unnamed.FragmentHolder;
import unnamed.IconInfo;
import unnamed.RecommendationsAdapter;
import unnamed.SyncTrigger;
import unnamed.UpdateStateListener;

/**
 * Settings of the news feed: the categories the news server offers, each row with its icon, a tap
 * turning the category on or off. While the settings show, the feeds in updateListeners hold back
 * their updates; the chosen categories go to the server when the settings close.
 */
public final class RecommendationsSettingsFragment extends BaseFragment implements BatchListener, AdapterView.OnItemClickListener {
    /**
     * Icons bundled for categories, by category code. The app bundles none, so every category
     * shows the default icon.
     */
    private static final Map FEED_ICONS = Collections.emptyMap();
    private static final IconInfo DEFAULT_FEED_ICON = new IconInfo(R.drawable.ic_view_stream_24dp, R.string.sports_categories_title);

    /** Weak references to the feeds (UpdateStateListener) that hold back updates while shown. */
    public final List updateListeners = new ArrayList();
    /** Between onStart and onStop. */
    public boolean visible;
    /** The categories the server offers (FeedKey), null until the first result. */
    private Collection categories;
    /** The categories turned on (FeedKey). */
    private final Set enabled = new HashSet();
    private boolean changed;
    private ListView listView;

    public RecommendationsSettingsFragment() {
        super(R.string.sports_categories_title);
    }

    public static Map getFeedIcons() {
        return FEED_ICONS;
    }

    public static IconInfo getDefaultFeedIcon() {
        return DEFAULT_FEED_ICON;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.dispatchEvent(new FragmentHolder(this, (byte) 0));
        // The result may arrive at once, before the view exists; onCreateView shows it then.
        AppServices.getDiscoverManager().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        listView = new ListView(inflater.getContext());
        listView.setOnItemClickListener(this);
        contentContainer.addView(listView);
        showCategories();
        return view;
    }

    @Override
    public void onDestroyView() {
        listView = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        visible = true;
        Iterator iterator = updateListeners.iterator();
        while (iterator.hasNext()) {
            UpdateStateListener listener = (UpdateStateListener) ((WeakReference) iterator.next()).get();
            if (listener != null) {
                listener.suspendUpdates();
            }
        }
    }

    @Override
    public void onStop() {
        visible = false;
        // The new choice is sent before the feeds resume, so a reload it causes runs after that.
        if (changed) {
            changed = false;
            AppServices.getDiscoverManager().refresh(new ArrayList(enabled), SyncTrigger.USER);
        }
        Iterator iterator = updateListeners.iterator();
        while (iterator.hasNext()) {
            UpdateStateListener listener = (UpdateStateListener) ((WeakReference) iterator.next()).get();
            if (listener != null) {
                listener.resumeUpdates();
            }
        }
        super.onStop();
    }

    /**
     * A null batch means the lists could not be loaded; the settings then stay empty.
     */
    @Override
    public void onResult(ArticleBatch batch) {
        if (batch != null) {
            categories = batch.articles;
            enabled.clear();
            enabled.addAll(batch.relatedArticles);
            showCategories();
        }
    }

    /**
     * The loaded lists were dropped; asks for them again.
     */
    @Override
    public void onEmpty() {
        AppServices.getDiscoverManager().register(this);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        FeedKey category = (FeedKey) view.getTag();
        if (!enabled.remove(category)) {
            enabled.add(category);
        }
        changed = true;
        updateItemView(view);
    }

    /**
     * Shows on the row (its tag is the FeedKey) whether its category is on.
     */
    public void updateItemView(View row) {
        boolean on = enabled.contains(row.getTag());
        ((StylingImageView) row.findViewById(R.id.feed_image)).setChecked(on);
    }

    private void showCategories() {
        if (listView != null && categories != null) {
            listView.setAdapter(new RecommendationsAdapter(this, getActivity(), categories));
        }
    }
}
