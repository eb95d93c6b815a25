package unnamed;

import android.view.View;

final class HighlightDismissCallback implements DismissedCallback {
    final TutorialOverlay overlay;
    final PathBounds highlight;
    final View target;
    final String text;

    HighlightDismissCallback(TutorialOverlay overlay2, PathBounds highlight, View view, String str) {
        this.overlay = overlay2;
        this.highlight = highlight;
        this.target = view;
        this.text = str;
    }

    /**
     * The old highlight is removed first so the re-added one does not duplicate it. highlightView
     * registers a fresh callback, so this repeats on each detach.
     */
    @Override
    public final void onDismissed() {
        this.overlay.highlights.highlights.remove(this.highlight);
        this.overlay.highlightView(this.target, this.text);
        // Redraws so the moved highlight appears.
        this.overlay.view.invalidate();
    }
}
