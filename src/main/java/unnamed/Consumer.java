package unnamed;

/**
 * Takes one object, for example each view that ViewUtils.forEachOfType visits.
 */
public interface Consumer {
    void accept(Object object);
}
