package unnamed;

/**
 * Case tables for BrowserActivity's switches, each mapping a value to a case number from 1
 * (0: no case).
 */
final class BrowserActivitySwitches {
    /** By TypeEnum value - 1: 1 builds the bookmarks fragment. */
    static final int[] fragmentKinds = EnumSwitchMaps.typeEnumOrdinals;
    /** By IntentType value - 1: 1 replaces the container's content, 2 adds over it. */
    static final int[] openModes = EnumSwitchMaps.intentTypeOrdinals;
    /** By CompressionMode ordinal: 1 takes the Turbo colours, 2 the theme's. */
    static final int[] compressionModes = new int[CompressionMode.values().length];
    /** By theme mode - 1: 1 follows the dark theme, 2 is always light. */
    static final int[] themeModes = {1, 2};

    static {
        compressionModes[CompressionMode.TURBO.ordinal()] = 1;
        compressionModes[CompressionMode.OBML.ordinal()] = 2;
        compressionModes[CompressionMode.NO_COMPRESSION.ordinal()] = 2;
    }

    private BrowserActivitySwitches() {
    }
}
