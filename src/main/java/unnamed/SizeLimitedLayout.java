/*
 * Popup that, when limitMode is nonzero, caps the measured bounds to the space the measurer
 * reports for limitValue. ANCHOR_TOP keeps the top edge, and any other nonzero mode keeps the
 * bottom edge; mode 0 uses the inherited positioning.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;

public final class SizeLimitedLayout extends ListPopup {
    public int limitMode;
    public AnchorPosition limitValue;

    public SizeLimitedLayout(Context context) {
        super(context);
    }

    @Override
    protected void computePosition(PopupMeasurer measurer) {
        if (limitMode == 0) {
            super.computePosition(measurer);
            return;
        }

        // The measurer's bounds are copied, so trimming here leaves the measurer's own Rect
        // unchanged.
        Rect firstLayout = new Rect(measurer.bounds);
        int space = measurer.getSpaceFor(limitValue);
        // Example: with top 100, bottom 900 and space 500, ANCHOR_TOP gives bottom 600 and any
        // other mode gives top 400; space larger than the height changes nothing.
        if (limitMode == AnchorMode.ANCHOR_TOP)
            firstLayout.bottom = Math.min(firstLayout.bottom, firstLayout.top + space);
        else
            firstLayout.top = Math.max(firstLayout.top, firstLayout.bottom - space);
        applyPosition(limitValue, firstLayout);
    }
}
