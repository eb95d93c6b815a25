/*
 * Integer constants for the two sports; MatchRecord stores sport types as plain ints and can also
 * hold 0.
 */
package unnamed;

final class SportType {
    public static final int CRICKET = 1;
    public static final int FOOTBALL = 2;
    private static final int[] VALUES = {CRICKET, FOOTBALL};

    protected SportType() {
    }
}
