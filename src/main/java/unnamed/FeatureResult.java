package unnamed;

/**
 * The outcome of a Migration.
 */
public final class FeatureResult {
    public static final int DONE = 0;
    public static final int FAILED = 1;

    private FeatureResult() {
    }
}
