package unnamed;

/**
 * States of the account form's field icons. AccountFragment.setIconState shows state n as drawable
 * level n - 1.
 */
public final class IconState {
    public static final int NONE = 1;
    public static final int VALID = 2;
    public static final int ERROR = 3;

    private IconState() {
    }
}
