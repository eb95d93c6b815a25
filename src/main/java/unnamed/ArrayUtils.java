/*
 * Sizes arrays and searches sorted prefixes of int and long arrays. idealIntCount and
 * idealLongCount turn an element count into bytes, round that up to the next value of the form 2^i
 * - 12, and turn it back into elements, so arrays grow in fixed steps. The binary searches look
 * only at the first size elements.
 */
package unnamed;

public final class ArrayUtils
{
    static final int[] EMPTY_INTS = new int[0];
    static final long[] EMPTY_LONGS = new long[0];
    static final Object[] EMPTY_OBJECTS = new Object[0];

    public static int idealIntCount(int size)
    {
        return roundUpToIdealSize(size << 2) / 4;
    }

    public static int idealLongCount(int size)
    {
        return roundUpToIdealSize(size << 3) / 8;
    }

    /**
     * Returns the smallest 2^i - 12, for i from 4 to 31, that is at least size, and returns size
     * unchanged above 2^31 - 12. For 6 ints, 24 bytes exceeds 20 but fits 52, so idealIntCount
     * gives 52 / 4 = 13.
     */
    private static int roundUpToIdealSize(int size)
    {
        int result = size;

        for (int i = 4; i < 32; i++)
            if (size <= (1 << i) - 12) {
                result = (1 << i) - 12;
                break;
            }

        return result;
    }

    public static boolean equal(Object o1, Object o2)
    {
        return o1 == o2 || o1 != null && o1.equals(o2);
    }

    /**
     * Needs array[0..size) sorted ascending. Returns the index of a match, which may be any one of
     * several duplicates, or else ~insertionPoint, which is negative. For [10,20,30] and 25, mid 1
     * moves low to 2 and mid 2 moves high to 1, giving ~2 = -3.
     */
    public static int binarySearchInts(int[] array, int size, int value)
    {
        int low = 0;
        int high = size - 1;

        int mid;
        while (low <= high) {

            // The + binds before >>>, so this is (low + high) >>> 1, and the unsigned shift keeps
            // the midpoint right even when the sum overflows.
            mid = low + high >>> 1;
            int midVal = array[mid];
            if (midVal < value) {
                low = mid + 1;
            } else {
                if (midVal <= value)
                    return mid;

                high = mid - 1;
            }
        }

        return ~low;
    }

    static int binarySearchLongs(long[] array, int size, long value)
    {
        int low = 0;
        int high = size - 1;

        int mid;
        while (low <= high) {
            mid = low + high >>> 1;
            long midVal = array[mid];

            if (midVal < value) {
                low = mid + 1;
            } else {
                if (midVal <= value)
                    return mid;

                high = mid - 1;
            }
        }

        return ~low;
    }
}
