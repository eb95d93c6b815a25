/*
 * Builds two switch tables, each with a single case: the BOTTOM layout value in one, and the
 * OPERA_MENU entry point in the other.
 */
package unnamed;

// Lookup tables for switches over SearchMode values and EntryPoint ordinals.
final class ModeSwitchMap3 {
    static final int[] $SwitchMap$unnamed$SearchMode = new int[TripleOptionConstants.values().length];
    static final int[] $SwitchMap$unnamed$EntryPoint;

    static {
        try {
            // BOTTOM is used as a one-based value, so subtracting one gives its array index.
            $SwitchMap$unnamed$SearchMode[TripleOptionConstants.BOTTOM - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$EntryPoint = new int[EntryPoint.values().length];
        try {
            $SwitchMap$unnamed$EntryPoint[EntryPoint.OPERA_MENU.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
