/*
 * Holds two int constants, FIRST with value 1 and SECOND with value 2.
 */
package unnamed;

public final class SyncModeEnum {
    public final static int FIRST = 1, SECOND = 2;
    private final static int[] CONSTANTS = new int[]{
            FIRST, SECOND
    };

    protected SyncModeEnum() {
    }
}
