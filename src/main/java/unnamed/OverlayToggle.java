/*
 * Shows or hides an overlay on a view and reports whether it is shown.
 */
package unnamed;

import android.view.View;

public interface OverlayToggle {
    public void setOverlayShown(View view, boolean overlayShown, boolean isSennsitive);
    public boolean isOverlayShown();
}
