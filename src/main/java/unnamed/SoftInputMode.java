package unnamed;

/**
 * How the window makes room for the soft keyboard (SoftInputHelper): resize the content, pan it,
 * or leave the layout alone.
 */
public final class SoftInputMode {
    public static final int MODE_RESIZE = 1;
    public static final int MODE_PAN = 2;
    public static final int MODE_ADJUST_NEW = 3;

    private SoftInputMode() {
    }
}
