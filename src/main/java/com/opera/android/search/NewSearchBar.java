package com.opera.android.search;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.SearchCategoryTitles;
import unnamed.SearchEngineManager;

/**
 * The search bar with search categories (web, images, news and so on). Whether the app uses it
 * instead of the classic single search is decided once, by initialize: it is used when the search
 * engine table offers more than one category. Until then the classic search is in use.
 */
public final class NewSearchBar {
    private static final SearchCategoryTitles TITLES = new SearchCategoryTitles((byte) 0);
    private static boolean enabled;

    private NewSearchBar() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Decides whether the categorized search is used. When it is, the current engine is moved
     * into the current category.
     */
    public static void initialize() {
        SearchEngineManager manager = SearchEngineManager.getInstance();
        enabled = manager != null && manager.getKeys().size() > 1;
        if (enabled && manager.current != null) {
            manager.refreshCurrentEngine();
        }
    }

    /**
     * The localized title of a category key such as "_web_"; null for a wrapped key without a
     * title. A key that is not wrapped in underscores comes back unchanged.
     */
    public static String localize(String key, Resources resources) {
        return TITLES.resolve(key, resources);
    }

    /**
     * A button of the category chooser (layout search_category_button). Its text view is its
     * first child; a selected button shows its text in bold.
     */
    public static class CategoryView extends FrameLayout {
        /** The category key the button selects. */
        public String label;
        public TextView textView;
        public boolean selected;

        public CategoryView(Context context) {
            super(context);
        }

        public CategoryView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public CategoryView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        protected void onFinishInflate() {
            super.onFinishInflate();
            textView = (TextView) getChildAt(0);
            updateStyle();
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            this.selected = selected;
            updateStyle();
        }

        private void updateStyle() {
            if (textView != null) {
                textView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }
}
