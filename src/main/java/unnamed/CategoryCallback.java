/*
 * Receives the result of a category-list fetch, where null means failure.
 */
package unnamed;

import java.util.List;

interface CategoryCallback {
    void onCategories(List categories);
}
