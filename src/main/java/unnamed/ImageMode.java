/*
 * Image quality levels, each with a one-based value; settings persist the ordinal, which is the
 * value minus one, and fromValue maps a value back to its constant.
 */
package unnamed;

public enum ImageMode {

    NO_IMAGES(1),

    LOW(2),

    MEDIUM(3),

    HIGH(4),

    RIDICULOUS(5),

    ;

    public final int value;

    ImageMode(int value) {
        this.value = value;
    }

    /**
     * A linear search over all constants: fromValue(3) gives MEDIUM, and any value outside 1 to 5
     * throws.
     */
    public static ImageMode fromValue(int value) {
        for (ImageMode mode : ImageMode.values()) {
            if (mode.value == value)
                return mode;
        }
        throw new IllegalArgumentException("Unknown value");
    }

}
