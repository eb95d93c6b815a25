package unnamed;

/**
 * Integer constants for the life of a cached bitmap resource: created, being decoded, decoded,
 * and released (its callbacks have been told).
 */
public final class ResourceState {
    public static final int INITIAL = 1;
    public static final int LOADING = 2;
    public static final int LOADED = 3;
    public static final int RELEASED = 4;

    private ResourceState() {
    }
}
