package com.opera.android;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AnimationFinishedListener;
import unnamed.EventBus;
import unnamed.PrivacyMode;
import unnamed.Tab;
import unnamed.TabActionListener;
import unnamed.TabBarEventHandler;
import unnamed.TabBarScrollDelayer;
import unnamed.TabManager;
import unnamed.TabRemoveAnimationListener;
import unnamed.TabViewRemoveListener;

/**
 * The tab strip of the tablet layout: one view per open tab of the shown mode (normal or
 * private), the current tab highlighted, and a button that opens a new tab. It follows the tab
 * events through TabBarEventHandler and acts through its TabActionListener (the activity).
 */
public class TabBar extends LinearLayout implements View.OnClickListener {
    /** How long a tab view takes to slide in or out, in milliseconds. */
    private static final long ANIMATION_DURATION = 200L;

    /** The tabs of the shown mode, in bar order. */
    public final List tabs = new ArrayList();
    /** The tabs of the mode that is not shown. */
    final List hiddenTabs = new ArrayList();
    /** Tabs opened from the bar that wait for their view. */
    final List pendingTabs = new ArrayList();
    /** The view of each tab of the shown mode. */
    final Map tabViews = new HashMap();
    /** The tabs whose view lies in the shown part of the bar. */
    public final List visibleTabs = new ArrayList();
    /** The private tabs the bar knows, in bar order. */
    public final List pinnedTabs = new ArrayList();
    public TabActionListener listener;
    public final TabBarScrollDelayer scrollDelayer = new TabBarScrollDelayer(this, (byte) 0);
    private final TabBarEventHandler eventHandler = new TabBarEventHandler(this, (byte) 0);
    private TabManager manager;
    private Container container;
    private View addButton;
    /** Shown next to the tab views while the bar has tabs. */
    private View emptyView;
    private Tab selectedTab;
    private boolean expanded;

    public TabBar(Context context) {
        super(context);
        init();
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        container = new Container(getContext(), this);
        addView(container, 0, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        emptyView = new View(getContext());
        emptyView.setVisibility(GONE);
        addView(emptyView, 1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addButton = findViewById(R.id.tab_bar_new_tab);
        if (addButton != null) {
            addButton.setOnClickListener(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.register(eventHandler);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.unregister(eventHandler);
        super.onDetachedFromWindow();
    }

    /** The new tab button opens a tab of the shown mode; a long press offers the tab menu. */
    @Override
    public void onClick(View view) {
        if (view == addButton && listener != null) {
            Tab tab = listener.createTab(expanded ? PrivacyMode.Private : PrivacyMode.Default, null);
            if (tab != null) {
                listener.selectTab(tab);
            }
        } else if (listener != null) {
            Tab tab = Container.getTabOf(view);
            if (tab != null) {
                listener.selectTab(tab);
            }
        }
    }

    /** Shows the bar with the tabs of the manager. */
    public final void show(TabManager tabManager) {
        manager = tabManager;
        setVisibility(VISIBLE);
        View shadow = getRootView().findViewById(R.id.tab_bar_shadow);
        if (shadow != null) {
            shadow.setVisibility(VISIBLE);
        }
        refreshBar(this);
    }

    /** Switches the bar between the normal tabs and the private tabs. */
    public final void setExpanded(boolean privateMode) {
        if (expanded == privateMode) {
            return;
        }
        expanded = privateMode;
        List shown = new ArrayList(tabs);
        tabs.clear();
        tabs.addAll(hiddenTabs);
        hiddenTabs.clear();
        hiddenTabs.addAll(shown);
        container.rebuild();
        updateState(this, expanded);
    }

    /** Takes the tab out of the bar; the view of a shown tab slides out first. */
    public final void removeTab(Tab tab) {
        pendingTabs.remove(tab);
        hiddenTabs.remove(tab);
        pinnedTabs.remove(tab);
        visibleTabs.remove(tab);
        if (tabs.remove(tab)) {
            View view = (View) tabViews.remove(tab);
            if (view != null) {
                container.animating.add(view);
                view.startAnimation(container.createAnimation(view, view.getWidth(),
                        new TabRemoveAnimationListener(container, view, tab)));
            }
        }
        if (tab == selectedTab) {
            selectedTab = null;
        }
        updateState(this, expanded);
    }

    public static boolean isPrivateTab(Tab tab) {
        return tab.getPrivacy() == PrivacyMode.Private;
    }

    public static boolean isPinnedTab(Tab tab) {
        return isPrivateTab(tab);
    }

    public static boolean isExpanded(TabBar bar) {
        return bar.expanded;
    }

    public static Tab getSelectedTab(TabBar bar) {
        return bar.selectedTab;
    }

    public static Container getContainer(TabBar bar) {
        return bar.container;
    }

    public static List getPendingTabs(TabBar bar) {
        return bar.pendingTabs;
    }

    public static List getTabs(TabBar bar) {
        return bar.tabs;
    }

    public static List getHiddenTabs(TabBar bar) {
        return bar.hiddenTabs;
    }

    public static Map getTabViews(TabBar bar) {
        return bar.tabViews;
    }

    public static TabActionListener getTabActions(TabBar bar) {
        return bar.listener;
    }

    public static View getEmptyView(TabBar bar) {
        return bar.emptyView;
    }

    public static View getAddButton(TabBar bar) {
        return bar.addButton;
    }

    /** Shows a tab that became current: it is added when new, marked selected and scrolled to. */
    public static void bindTab(TabBar bar, Tab tab) {
        if (isPrivateTab(tab) != bar.expanded) {
            return;
        }
        if (!bar.tabs.contains(tab)) {
            bar.tabs.add(tab);
            bar.container.addTab(tab);
        }
        setCurrentTab(bar, tab);
        bar.container.selectTab(tab, true);
        updateState(bar, bar.expanded);
    }

    /** A tab was opened after previousTab (null: at the end); its view is put right after that. */
    public static void addTabAfter(TabBar bar, Tab tab, Tab previousTab) {
        if (isPrivateTab(tab)) {
            if (!bar.pinnedTabs.contains(tab)) {
                bar.pinnedTabs.add(tab);
            }
        }
        List list = isPrivateTab(tab) == bar.expanded ? bar.tabs : bar.hiddenTabs;
        if (list.contains(tab)) {
            return;
        }
        int index = previousTab != null ? list.indexOf(previousTab) + 1 : list.size();
        if (index <= 0) {
            index = list.size();
        }
        list.add(index, tab);
        if (list == bar.tabs) {
            bar.container.insertTab(tab, index);
            bar.container.layoutTabs();
        }
        updateState(bar, bar.expanded);
    }

    public static void setCurrentTab(TabBar bar, Tab tab) {
        bar.selectedTab = tab;
        bar.pendingTabs.remove(tab);
    }

    public static void scrollToTab(TabBar bar, Tab tab) {
        View view = bar.container.findViewFor(tab);
        if (view != null) {
            bar.container.scrollToView(view);
        }
    }

    public static void scrollToIndex(TabBar bar, int index) {
        if (index >= 0 && index < bar.container.views.size()) {
            bar.container.scrollToView((View) bar.container.views.get(index));
        }
    }

    /** Updates the selection and the layout after a change of the tabs of the given mode. */
    public static void updateState(TabBar bar, boolean privateMode) {
        if (privateMode != bar.expanded) {
            return;
        }
        if (bar.selectedTab != null) {
            bar.container.selectTab(bar.selectedTab, false);
        }
        bar.container.layoutTabs();
    }

    /** The bar's count of tabs changed: the views are brought in line with the tab list. */
    public static void refreshCount(TabBar bar) {
        bar.container.layoutTabs();
        updateState(bar, bar.expanded);
    }

    /** Rebuilds the bar from the tab manager's tabs. */
    public static void refreshBar(TabBar bar) {
        if (bar.manager == null) {
            return;
        }
        bar.tabs.clear();
        bar.hiddenTabs.clear();
        bar.pinnedTabs.clear();
        for (Iterator it = bar.manager.getTabs().iterator(); it.hasNext(); ) {
            Tab tab = (Tab) it.next();
            if (isPrivateTab(tab)) {
                bar.pinnedTabs.add(tab);
            }
            (isPrivateTab(tab) == bar.expanded ? bar.tabs : bar.hiddenTabs).add(tab);
        }
        bar.selectedTab = bar.manager.getActiveTab();
        bar.container.rebuild();
        updateState(bar, bar.expanded);
    }

    /** The new tab animation of the private mode has ended: the bar shows its tabs again. */
    public static void finishAction(TabBar bar) {
        if (bar.addButton != null) {
            bar.addButton.setVisibility(VISIBLE);
        }
        refreshBar(bar);
    }

    /** All tabs are gone. */
    public static void clearTabs(TabBar bar) {
        bar.tabs.clear();
        bar.hiddenTabs.clear();
        bar.pendingTabs.clear();
        bar.pinnedTabs.clear();
        bar.visibleTabs.clear();
        bar.selectedTab = null;
        bar.container.rebuild();
        updateState(bar, bar.expanded);
    }

    /**
     * The strip of tab views. Views are laid out side by side, each between minWidth and
     * maxWidth wide, shifted left by offset when they don't fit.
     */
    public static final class Container extends FrameLayout {
        public final TabBar bar;
        /** The tab views in bar order. */
        public final List views = new ArrayList();
        /** Views that are sliding out. */
        public final List animating = new ArrayList();
        public int offset;
        public final int maxWidth;
        public final int minWidth;

        Container(Context context, TabBar bar) {
            super(context);
            this.bar = bar;
            this.maxWidth = getResources().getDimensionPixelSize(R.dimen.ghost_tab_max_width);
            this.minWidth = this.maxWidth / 2;
        }

        public static List getViews(Container container) {
            return container.views;
        }

        public static Tab getTabOf(View view) {
            return (Tab) view.getTag();
        }

        /** Gives each view its index in the bar again after a change. */
        public static void updateIndexes(Container container) {
            for (int i = 0; i < container.views.size(); i++) {
                View view = (View) container.views.get(i);
                Tab tab = getTabOf(view);
                if (tab != null) {
                    container.bar.tabViews.put(tab, view);
                }
            }
            container.layoutTabs();
        }

        /** Makes views for all tabs of the shown mode. */
        final void rebuild() {
            for (Iterator it = views.iterator(); it.hasNext(); ) {
                removeView((View) it.next());
            }
            views.clear();
            animating.clear();
            bar.tabViews.clear();
            for (int i = 0; i < bar.tabs.size(); i++) {
                insertTab((Tab) bar.tabs.get(i), i);
            }
            layoutTabs();
        }

        public final View addTab(Tab tab) {
            return insertTab(tab, views.size());
        }

        public final View insertTab(Tab tab, int index) {
            View existing = findViewFor(tab);
            if (existing != null) {
                return existing;
            }
            LinearLayout view = new LinearLayout(getContext());
            view.setOrientation(LinearLayout.VERTICAL);
            view.setTag(tab);
            view.setOnClickListener(bar);
            TextView title = new TextView(getContext());
            title.setSingleLine();
            title.setEllipsize(TextUtils.TruncateAt.END);
            TextView subtitle = new TextView(getContext());
            subtitle.setId(R.id.tab_subtitle);
            subtitle.setSingleLine();
            subtitle.setEllipsize(TextUtils.TruncateAt.END);
            view.addView(title);
            view.addView(subtitle);
            index = Math.max(0, Math.min(index, views.size()));
            views.add(index, view);
            bar.tabViews.put(tab, view);
            addView(view, new FrameLayout.LayoutParams(maxWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            updateIcon(tab);
            return view;
        }

        public final View findViewFor(Tab tab) {
            return (View) bar.tabViews.get(tab);
        }

        /** Shows the tab's title (or URL) on its view. */
        public final void updateIcon(Tab tab) {
            View view = findViewFor(tab);
            if (view != null) {
                TextView title = (TextView) ((ViewGroup) view).getChildAt(0);
                title.setText(tab.getDisplayUrl());
                title.setTextColor(getTabColor(tab == bar.selectedTab));
            }
        }

        public final int getTabColor(boolean selected) {
            return ContextCompat.getColor(getContext(), selected ? R.color.tab_icon_tint_active : R.color.tab_icon_tint_normal);
        }

        /** Marks the tab's view as the selected one; with scroll set it is scrolled into view. */
        public final void selectTab(Tab tab, boolean scroll) {
            for (Iterator it = views.iterator(); it.hasNext(); ) {
                View view = (View) it.next();
                boolean selected = getTabOf(view) == tab;
                view.setSelected(selected);
                TextView title = (TextView) ((ViewGroup) view).getChildAt(0);
                title.setTextColor(getTabColor(selected));
            }
            View view = findViewFor(tab);
            if (scroll && view != null) {
                scrollToView(view);
            }
        }

        private int tabWidth() {
            int count = Math.max(1, views.size() - animating.size());
            return Math.max(minWidth, Math.min(maxWidth, getWidth() / count));
        }

        /** Places every view at its slot. */
        public final void layoutTabs() {
            int width = tabWidth();
            int x = -offset;
            bar.visibleTabs.clear();
            for (Iterator it = views.iterator(); it.hasNext(); ) {
                View view = (View) it.next();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                params.width = width;
                params.leftMargin = x;
                view.setLayoutParams(params);
                if (!animating.contains(view) && x + width > 0 && x < getWidth()) {
                    bar.visibleTabs.add(getTabOf(view));
                }
                if (!animating.contains(view)) {
                    x += width;
                }
            }
        }

        /** Scrolls so that the view lies in the shown part of the strip. */
        public final void scrollToView(View view) {
            int index = views.indexOf(view);
            if (index < 0) {
                return;
            }
            int width = tabWidth();
            int left = index * width;
            if (left < offset) {
                offset = left;
            } else if (left + width > offset + getWidth()) {
                offset = left + width - getWidth();
            }
            offset = Math.max(0, offset);
            layoutTabs();
        }

        /**
         * The slide-out of a view over width pixels. listener is told when it ended; without one
         * the view is taken out of the strip then.
         */
        public final AnimationSet createAnimation(View view, int width, AnimationFinishedListener finished) {
            final AnimationFinishedListener listener = finished != null ? finished : new TabViewRemoveListener(this, view, null);
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(new TranslateAnimation(0, -width / 2f, 0, 0));
            set.addAnimation(new AlphaAnimation(1f, 0f));
            set.setDuration(ANIMATION_DURATION);
            set.setFillAfter(true);
            final AnimationSet result = set;
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    listener.onAnimationFinished(result);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            return set;
        }

        /** Slides the tab's view in at index, starting offsetX pixels away and width wide. */
        public final void animateTab(Tab tab, int index, int offsetX, int width) {
            View view = insertTab(tab, index);
            layoutTabs();
            TranslateAnimation slide = new TranslateAnimation(offsetX, 0, 0, 0);
            slide.setDuration(ANIMATION_DURATION);
            view.startAnimation(slide);
        }
    }
}
