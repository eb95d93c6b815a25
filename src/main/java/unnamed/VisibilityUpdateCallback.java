package unnamed;

/**
 * Asked to bring a view's visibility up to date later, after the current callback has returned.
 */
public interface VisibilityUpdateCallback {
    void postVisibilityUpdate();
}
