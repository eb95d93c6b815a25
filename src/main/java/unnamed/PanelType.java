package unnamed;

/**
 * Integer constants, numbered from 1, for the two tab actions of the tab menu that an IntHolder
 * event carries to the tab bar.
 */
public final class PanelType {
    public static final int FIRST = 1;
    public static final int SECOND = 2;

    private PanelType() {
    }
}
