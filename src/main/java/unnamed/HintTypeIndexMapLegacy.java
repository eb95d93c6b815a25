/*
 * Builds a second ordinal table for switches over HintType. It gives sixteen types the case
 * numbers 1 to 16; only DISCOVER_READ_MORE stays at 0. Its numbering differs from
 * HintTypeIndexMap, so a switch works only with the table it was built against.
 */
package unnamed;

// Ordinal lookup table for switches over HintType.
final class HintTypeIndexMapLegacy {
    /**
     * One slot per constant. The DISCOVER_READ_MORE slot keeps 0 and matches no case.
     */
    static final int[] $SwitchMap$unnamed$HintType = new int[HintType.values().length];

    static {
        // A missing constant at run time skips only its own entry.
        try {
            $SwitchMap$unnamed$HintType[HintType.SEARCH_CATEGORY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$HintType[HintType.OPERA_MENU.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$HintType[HintType.DATA_SAVINGS_OVERVIEW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$HintType[HintType.HISTORY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$HintType[HintType.FIND_IN_PAGE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$HintType[HintType.TAB_GALLERY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            // SCAN_QR_CODE gets 7 here but 8 in HintTypeIndexMap.
            $SwitchMap$unnamed$HintType[HintType.SCAN_QR_CODE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$HintType[HintType.SHARE_PAGE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$HintType[HintType.PLUS_BUTTON_MENU.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$HintType[HintType.NIGHT_MODE_SETTINGS.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            // OMNIBAR_SEARCH has ordinal 16, and its slot holds 11.
            $SwitchMap$unnamed$HintType[HintType.OMNIBAR_SEARCH.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            // The five debug types take the last case numbers, 12 to 16.
            $SwitchMap$unnamed$HintType[HintType.DEBUG_TEXT_ON_OVERLAY.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$HintType[HintType.DEBUG_OVERLAY.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$HintType[HintType.DEBUG_POPUP.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$HintType[HintType.DEBUG_PERSISTENT.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$HintType[HintType.DEBUG_OPERA_MENU.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
    }
}
