package unnamed;

import java.util.Collection;

/**
 * Supplies the highlights (PathBounds, in screen coordinates) that an OverlayView leaves clear of
 * its scrim and labels.
 */
interface HighlightSource {
    Collection getHighlights();
}
