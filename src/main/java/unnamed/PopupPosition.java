/*
 * Mutable holder for the anchor, offset point and size that SuggestionPopup.update passes to
 * PopupWindow.update.
 */
package unnamed;

import android.graphics.Point;
import android.view.View;

final class PopupPosition
{
    public final Point point;
    public int width;
    public int height;
    public View anchor;

    private PopupPosition()
    {
        point = new Point();
        width = -1;
        height = -2;
    }

    PopupPosition(byte marker)
    {
        this();
    }
}
