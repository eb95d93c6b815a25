package unnamed;

import android.view.View;

/**
 * An internal (operaui) page shown in a tab instead of a web page. UriResolver makes it from its
 * URL; the tab forwards its life cycle to it and reads its title and URL through PageCallback.
 */
public interface Page {
    void setListener(PageCallback listener);

    View getView();

    String getTitle();

    String getUrl();

    /** Load again (onAttach) or stop loading (onDetach). */
    void onAttach();

    void onDetach();

    /** The page became visible in its tab, or stopped being visible. */
    void onShow();

    void onHide();

    /** The activity resumed or paused. */
    void onResume();

    void onPause();

    /** The page is no longer needed: its resources are released. */
    void onClose();

    /** Captures the page as a bitmap, handed to the callback (null on failure). */
    void captureView(ResultCallback callback);
}
