package unnamed;

/**
 * Integer constants, numbered from 1, for the two history popups: PRIMARY lists the entries
 * behind the current one (back), SECONDARY those ahead of it (forward).
 */
public final class CountSource {
    public static final int PRIMARY = 1;
    public static final int SECONDARY = 2;

    private CountSource() {
    }
}
