package unnamed;

import android.graphics.Rect;

/**
 * The owner of a text selection that the selection menu acts on: the page it lies in, the
 * selected text and where the selection is on screen.
 */
public interface ActionListener {
    BrowserUi getBrowserUi();

    String getSelectedText();

    /** The selection's bounds, at whose centre menus are anchored. */
    Rect getBounds();
}
