/*
 * Table, filled once at class load, that turns a 1-based DualChoice value into case 1 for SECOND
 * or case 2 for FIRST. Other slots stay 0.
 */
package unnamed;

/** Maps DualChoice values to switch case indices. */
public final class DualChoiceSwitchMap {
    public static final int[] switchMap = new int[DualChoice.values().length];

    static {
        try {
            switchMap[DualChoice.SECOND - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[DualChoice.FIRST - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
