package unnamed;

/**
 * Load state of a start page section (ItemSource.getStrategy).
 */
public final class SectionState {
    public static final int LOADING = 1;
    public static final int LOADED = 2;
    public static final int FAILED = 3;

    private SectionState() {
    }
}
