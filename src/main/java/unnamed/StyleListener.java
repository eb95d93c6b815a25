package unnamed;

/**
 * Told when the app's style changes, so a view can redraw its colours.
 */
public interface StyleListener {
    void onStyleChanged();
}
