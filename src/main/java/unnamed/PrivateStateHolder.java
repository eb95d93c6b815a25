package unnamed;

import com.opera.android.bar.TopToolbarContainer;

/**
 * Keeps the top toolbar and the page of the current tab in step: toolbar moves are passed on to
 * the page's NavigationBridgeBase.
 */
public interface PrivateStateHolder {
    void setListener(NavigationBridgeBase listener);

    void setVisible(boolean visible);

    void setToolbar(TopToolbarContainer toolbar);

    void onPositionChanged(int position);

    void onShowAnimated(boolean animated, int from, int to);

    void onHideAnimated(int duration);

    void onShow(boolean animated, int position);

    void onHide(int position);

    void onScroll(int position);
}
