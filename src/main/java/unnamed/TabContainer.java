/*
 * Exposes a tab's content and its on-screen bounds rectangle.
 */
package unnamed;

import android.graphics.Rect;

public interface TabContainer {
    TabContent getTabContent();

    Rect getTabBounds();
}
