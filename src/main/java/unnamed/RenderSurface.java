package unnamed;

import android.view.View;

/**
 * The view an OBML page is drawn on. The page engine renders into it; the active ScrollView2 asks
 * it for frames and updates, and its gesture controller turns touches into scrolling and zooming.
 */
public interface RenderSurface {
    View getView();

    GestureController getController();

    /** Asks for a frame; the page view's frame step runs once it is drawn. */
    void requestRender();

    /** The page's insets or editor changed: its layout is worked out again. */
    void requestUpdate();

    /** The engine has new content for the current frame. */
    void refresh();

    /** Gives the surface the first chance to show a popup; false leaves it to the page view. */
    boolean handlePopupRequest(PopupRequest request);
}
