package unnamed;

import android.view.View;

/**
 * A panel the browser activity shows over the page, one at a time: the main menu or the tab
 * gallery menu.
 */
public interface Overlay {
    /**
     * Called before show, while the page still has its focus and keyboard, and again when the
     * active tab changes while the overlay is open, so it can refresh for that tab.
     */
    void prepare();

    /** reverseAnimationTarget is the view that had focus, which the overlay may animate back to. */
    void show(View reverseAnimationTarget);

    /** callback runs once the overlay is gone. */
    void hide(Runnable callback);

    boolean needsDimmer();

    /** Stops any running show or hide animation where it is. */
    void cancel();
}
