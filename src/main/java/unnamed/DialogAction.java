/*
 * Integer button codes, positive 1 and negative 2, used as ActionEvent kinds.
 */
package unnamed;

public final class DialogAction {

    public static final int POSITIVE = 1;
    public static final int NEGATIVE = 0b10;

    private static final int[] VALUES = {POSITIVE, NEGATIVE};

    protected DialogAction() {
    }
}
