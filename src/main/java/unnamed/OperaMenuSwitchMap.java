package unnamed;

// Ordinal lookup table for switches over EntryPoint.
final class OperaMenuSwitchMap {
    /**
     * Only OPERA_MENU gets a case label. Every other EntryPoint stays 0 and takes the default
     * branch.
     */
    static final int[] $SwitchMap$unnamed$EntryPoint = new int[EntryPoint.values().length];

    static {
        try {
            $SwitchMap$unnamed$EntryPoint[EntryPoint.OPERA_MENU.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
