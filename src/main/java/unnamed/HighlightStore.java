/*
 * Holds the mutable list of highlight shapes that TutorialOverlay fills and passes to its
 * OverlayView.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class HighlightStore implements HighlightSource {
    List highlights;

    private HighlightStore() {
        this.highlights = new ArrayList();
    }

    HighlightStore(byte ignored) {
        this();
    }

    @Override
    public final Collection getHighlights() {
        // Returns the live list, not a copy, so callers see later edits.
        return this.highlights;
    }
}
