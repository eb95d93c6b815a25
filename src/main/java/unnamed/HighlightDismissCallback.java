/*
 * Runs when a highlighted view detaches. It drops that view's old highlight from the overlay,
 * highlights the same view again with the same text, and invalidates the overlay view.
 */
package unnamed;

import android.view.View;

final class HighlightDismissCallback implements DismissedCallback {
    final TutorialOverlay overlay;
    final PathBounds highlight;
    final View target;
    final String text;

    HighlightDismissCallback(TutorialOverlay tutorialOverlay, PathBounds highlight, View targetView, String hintText) {
        this.overlay = tutorialOverlay;
        this.highlight = highlight;
        this.target = targetView;
        this.text = hintText;
    }

    @Override
    public final void onDismissed() {
        // Removing first means the list does not hold both the old oval and the new one that
        // highlightView appends.
        this.overlay.highlights.highlights.remove(this.highlight);
        this.overlay.highlightView(this.target, this.text);
        this.overlay.view.invalidate();
    }
}
