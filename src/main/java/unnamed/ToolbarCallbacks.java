package unnamed;

import com.opera.android.bar.TopToolbarContainer;

/**
 * Keeps the top toolbar measured for the screen: a turn of the device changes its width, so it
 * lays itself out again.
 */
final class ToolbarCallbacks {
    private final TopToolbarContainer toolbar;

    ToolbarCallbacks(TopToolbarContainer toolbar) {
        this.toolbar = toolbar;
    }

    @Subscribe
    public final void onOrientationChanged(OrientationChangedEvent event) {
        this.toolbar.layout();
    }
}
