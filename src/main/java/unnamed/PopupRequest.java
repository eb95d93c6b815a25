package unnamed;

/**
 * Asked to run once a page has been shown (its first frame drawn), for example to finish a tab
 * switch animation.
 */
public interface PopupRequest {
    void onRequest();
}
