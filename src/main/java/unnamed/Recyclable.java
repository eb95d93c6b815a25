package unnamed;

/**
 * A pooled bus event. EventBus recycles it once the outermost dispatch that carried it is done.
 */
public interface Recyclable {
    void recycle();
}
