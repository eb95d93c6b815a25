/*
 * Told of a swipe open, with true for the top edge, or of a reset.
 */
package unnamed;

public interface SwipeListener {
    void onSwipeOpen(boolean z);

    void onSwipeReset();
}
