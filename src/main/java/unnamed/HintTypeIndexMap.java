/*
 * Builds a table indexed by HintType ordinal that gives eleven types the case numbers 1 to 11 for
 * switch statements elsewhere. The other six stay at 0: DEBUG_TEXT_ON_OVERLAY, DEBUG_OVERLAY,
 * DEBUG_POPUP, DEBUG_PERSISTENT, DEBUG_OPERA_MENU and OMNIBAR_SEARCH.
 */
package unnamed;

// Ordinal lookup table for switches over HintType.
public final class HintTypeIndexMap {
    /**
     * Sized by values().length, so each constant has a slot. Unlisted slots keep the default 0,
     * which matches no case.
     */
    public static final int[] $SwitchMap$unnamed$HintType = new int[HintType.values().length];

    static {
        // Each assignment has its own catch, so a constant missing at run time skips only its own
        // entry.
        try {
            // SEARCH_CATEGORY comes after the five debug constants, so its ordinal is 5 and index
            // 5 holds 1.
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
            $SwitchMap$unnamed$HintType[HintType.PLUS_BUTTON_MENU.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$HintType[HintType.SCAN_QR_CODE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$HintType[HintType.DISCOVER_READ_MORE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$HintType[HintType.NIGHT_MODE_SETTINGS.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$HintType[HintType.SHARE_PAGE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
    }
}
