/*
 * Receives the animated rows once a BookmarkAnimator's row animations have finished.
 */
package unnamed;

import java.util.List;

interface AnimationCallback {
    void onComplete(List<DropTarget> list);
}
