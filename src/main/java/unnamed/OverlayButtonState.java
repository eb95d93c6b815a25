/*
 * Mutable state of one overlay button: its resource id, hit bounds, and visible, pressed and
 * focused flags, visible by default.
 */
package unnamed;

import android.graphics.RectF;

public final class OverlayButtonState {
    public final int resId;
    public final RectF bounds = new RectF();
    public boolean visible = true;
    public boolean pressed;
    public boolean focused;

    public OverlayButtonState(int resId) {
        this.resId = resId;
    }
}
