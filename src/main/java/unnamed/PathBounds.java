/*
 * Pairs a Path with its bounding box, computed once at construction, and an optional label.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

public final class PathBounds {
    public final RectF bounds;
    public String label;
    final Path path;

    public PathBounds(Path field) {
        this.path = field;
        this.bounds = new RectF();
        // With exact set to false, the box comes from the path's control points, so for curves it
        // can be larger than the drawn shape. Later edits to the path do not update it.
        this.path.computeBounds(this.bounds, false);
    }
}
