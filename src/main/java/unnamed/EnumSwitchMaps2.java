/*
 * Holds two switch lookup tables, both filled once in the static block. tabCommandMap turns a
 * 1-based FindOperation value into cases 1 to 4 for onTabAction. The PageType table turns an
 * ordinal into cases 1 to 5 for PageDescriptor.
 */
package unnamed;

public final class EnumSwitchMaps2 {
    /**
     * FindOperation values are used 1-based: value k sits at slot k-1. Unmapped slots stay 0 and
     * reach the default branch.
     */
    static final int[] tabCommandMap = new int[FindOperation.values().length];
    /**
     * Indexed by ordinal(), unlike tabCommandMap, so the order of PageType constants matters. With
     * the declared order OBML, GLUI, Webview, slot 0 gets 1, slot 1 gets 4 and slot 2 gets 2.
     */
    static final int[] $SwitchMap$unnamed$PageType;

    static {
        try {
            tabCommandMap[FindOperation.NEW_QUERY - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            tabCommandMap[FindOperation.NEXT - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            tabCommandMap[FindOperation.PREVIOUS - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            tabCommandMap[FindOperation.CLEAR - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
        // Each try isolates one NoSuchFieldError, so a missing constant leaves only its own slot
        // at 0.
        $SwitchMap$unnamed$PageType = new int[PageType.values().length];
        try {
            $SwitchMap$unnamed$PageType[PageType.OBML.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$PageType[PageType.Webview.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$PageType[PageType.OperaPage.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$PageType[PageType.GLUI.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$PageType[PageType.None.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
