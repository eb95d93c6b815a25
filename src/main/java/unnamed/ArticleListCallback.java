/*
 * Turns the body of a category-list reply into categories for a CategoryCallback.
 * CategoryList.parse reads the JSON; a null parse result and malformed JSON both go to onFailure.
 * The listener therefore receives either the category list or null, and never an exception.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class ArticleListCallback implements EventsCallback {

    final CountryLanguageRequest request;
    final CategoryCallback listener;

    ArticleListCallback(CountryLanguageRequest request, CategoryCallback listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override // from EventsCallback
    public final void onSuccess(String content) {
        try {
            CategoryList categories = CategoryList.parse(new JSONObject(content));
            if (categories == null) {
                onFailure();
            } else {
                this.listener.onCategories(categories.categories);
            }
        } catch (JSONException e) {
            e.getMessage();
            onFailure();
        }
    }

    @Override // from EventsCallback
    public final void onFailure() {
        listener.onCategories(null);
    }
}
