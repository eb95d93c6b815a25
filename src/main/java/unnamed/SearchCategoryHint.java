/*
 * Popup hint anchored to the url view with the arrow forced above. It starts with the full message
 * and subtitle and keeps hint_search_category as the shorter text that canActivate swaps in.
 */
package unnamed;

import android.app.Activity;

public final class SearchCategoryHint extends BasePopupHint {
    static final HintType type;

    static {
        type = HintType.SEARCH_CATEGORY;
    }

    @HintConstructor
    public SearchCategoryHint(Activity activity) {
        super(activity);
        setAnchor(new ActivityViewAnchor(activity, R.id.url));
        this.message = activity.getString(R.string.hint_search_category);
        setMessageText(activity.getString(R.string.hint_search_category_message));
        setSubtitle(activity.getString(R.string.hint_search_category_subtitle));
        setArrowAbove();
    }

    public final HintType getType() {
        return type;
    }

    protected final Object createSubscriber() {
        return new SearchCategoryEventHandler(this);
    }
}
