/*
 * Builds an array sized to Mode.values() and stores 1, 2 and 3 at positions FIRST-1, SECOND-1 and
 * THIRD-1. Each store is wrapped so that a NoSuchFieldError skips only that entry and leaves it at
 * 0.
 */
package unnamed;

public final class ModeOrdinalMap {
    public static final int[] ordinalMap;

    static {
        int[] iArr = new int[Mode.values().length];
        ordinalMap = iArr;
        try {
            iArr[Mode.FIRST - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[Mode.SECOND - 1] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            ordinalMap[Mode.THIRD - 1] = 3;
        } catch (NoSuchFieldError e3) {
        }
    }
}
