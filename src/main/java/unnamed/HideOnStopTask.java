/*
 * Posted by GlRenderer; on the main thread it hides the view only if rendering is still set.
 */
package unnamed;

final class HideOnStopTask implements Runnable {
    final TabGlSurfaceView view;

    HideOnStopTask(TabGlSurfaceView view) {
        super();
        this.view = view;
    }

    @Override
    public final void run() {
        if (view.rendering) {
            view.hide();
        }
    }
}
