package unnamed;

public final class EnumSwitchMaps2 {
    /**
     * TabCommand values are used 1-based: value k sits at slot k-1. Unmapped slots stay 0 and
     * reach the default branch.
     */
    static final int[] tabCommandMap = new int[TabCommand.values().length];
    static final int[] $SwitchMap$unnamed$PageType;

    static {
        try {
            tabCommandMap[TabCommand.RUN_SCRIPT - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            tabCommandMap[TabCommand.PAUSE_RENDERING - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            tabCommandMap[TabCommand.RESUME_RENDERING - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            tabCommandMap[TabCommand.FREE_RESOURCES - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
        // PageType is an enum, so this map is indexed by ordinal. PageDescriptor relies on these
        // case numbers: OBML 1, Webview 2, OperaPage 3, GLUI 4.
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
