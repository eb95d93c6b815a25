package unnamed;

/**
 * Whether the page engine may send usage statistics.
 */
public enum StatisticsMode {
    ENABLED,
    DISABLED
}
