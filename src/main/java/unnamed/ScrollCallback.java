/*
 * Receives an int scroll amount; FavoriteViewHolder gives one to the LayoutView.
 */
package unnamed;

public interface ScrollCallback {
    void onScroll(int i);
}
