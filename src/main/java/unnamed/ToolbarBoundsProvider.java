/*
 * Supplies a zero-height rectangle for placing a popup, positioned by comparing the anchor with
 * the toolbar container. A View anchor is re-read from the screen on each call. A Rect anchor is
 * reused, and the caller's Rect is changed in place.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

public final class ToolbarBoundsProvider implements RectProvider {
    private final View parent;
    private final View anchorView;
    private Rect cachedRect;

    public ToolbarBoundsProvider(View parent, Rect anchor) {
        this.parent = parent;
        this.cachedRect = anchor;
        this.anchorView = null;
    }

    public ToolbarBoundsProvider(View parent, View anchor) {
        this.parent = parent;
        this.anchorView = anchor;
        this.cachedRect = ListPopup.getScreenRect(anchor);
    }

    @Override
    public final Rect getRect() {
        if (anchorView != null)
            cachedRect = ListPopup.getScreenRect(anchorView);

        Resources resources = parent.getResources();
        Rect hideZoneBounds = ListPopup.getScreenRect(parent.findViewById(R.id.toolbar_container));
        int offset = resources.getDimensionPixelSize(R.dimen.toolbar_popup_offset);

        // If the anchor starts below the toolbar's bottom, the line goes offset pixels under the
        // popup container's top; for example, top 100 with offset 8 gives 108. Otherwise it sits
        // offset pixels above the toolbar's bottom.
        if (cachedRect.top > hideZoneBounds.bottom) {
            Rect contentBounds = ListPopup.getScreenRect(parent.findViewById(R.id.popup_container));
            cachedRect.top = contentBounds.top + offset;
            cachedRect.bottom = cachedRect.top;
        } else {
            cachedRect.bottom = hideZoneBounds.bottom - offset;
            cachedRect.top = cachedRect.bottom;
        }

        return cachedRect;
    }
}
