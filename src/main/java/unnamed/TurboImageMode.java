/*
 * Turbo image levels that reuse ImageMode's values 2 to 4, so ImageMode.fromValue maps each one
 * back; settings store the ordinal.
 */
package unnamed;

public enum TurboImageMode {
    LOW(ImageMode.LOW.value),
    MEDIUM(ImageMode.MEDIUM.value),
    HIGH(ImageMode.HIGH.value),
    ;

    public final int value;

    TurboImageMode(int value) {
        this.value = value;
    }
}
