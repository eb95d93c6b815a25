package unnamed;

// Ordinal lookup table for switches over EntryPoint.
final class NightModeSwitchMap {
    /**
     * OPERA_MENU maps to 1. Any other EntryPoint stays 0.
     */
    static final int[] $SwitchMap$unnamed$EntryPoint = new int[EntryPoint.values().length];

    static {
        try {
            $SwitchMap$unnamed$EntryPoint[EntryPoint.OPERA_MENU.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
