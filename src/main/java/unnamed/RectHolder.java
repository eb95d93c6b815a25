/*
 * Holder for one Rect; the reference is final, but the Rect itself can still change.
 */
package unnamed;

import android.graphics.Rect;

public class RectHolder {
    public final Rect bounds;
    public RectHolder(Rect bounds) { this.bounds = bounds; }
}
