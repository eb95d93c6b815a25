/*
 * Maps each CacheMode value v to slot v - 1, which holds a switch case from 1 to 4 for
 * MemoryResponseCache.put. A constant absent at runtime raises NoSuchFieldError, which is ignored
 * and leaves its slot at 0.
 */
package unnamed;

final class ModeIndexMap
{
    static final int[] indexMap = new int[CacheMode.values().length];

    static {
        try {
            indexMap[CacheMode.NONE - 1] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            indexMap[CacheMode.MAX_AGE - 1] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            indexMap[CacheMode.STORE_UNCHANGED - 1] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            indexMap[CacheMode.STORE - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
