/*
 * Two int constants, 1 and 2, with a private array that lists them.
 */
package unnamed;

public final class ModeConstants {

    public static final int ONE = 1;

    public static final int TWO = 2;

    private static final int[] VALUES = {
        ONE,
        TWO
    };

    protected ModeConstants() {
    }

}
