/*
 * One-shot callback that GestureController calls and then clears when scrolling finishes or is
 * cancelled.
 */
package unnamed;

public interface Finishable {
    void onDone();
}
