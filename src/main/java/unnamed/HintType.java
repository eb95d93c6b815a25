/*
 * Lists the hint kinds. Each has a fixed numeric code used for lookup by code and in history tags;
 * preference keys are built from the constant's name.
 */
package unnamed;

public enum HintType {
    DEBUG_TEXT_ON_OVERLAY(1),
    DEBUG_OVERLAY(2),
    DEBUG_POPUP(3),
    DEBUG_PERSISTENT(4),
    DEBUG_OPERA_MENU(10),
    SEARCH_CATEGORY(11),
    OPERA_MENU(12),
    DATA_SAVINGS_OVERVIEW(13),
    HISTORY(14),
    FIND_IN_PAGE(15),
    TAB_GALLERY(16),
    PLUS_BUTTON_MENU(17),
    SCAN_QR_CODE(18),
    DISCOVER_READ_MORE(19),
    NIGHT_MODE_SETTINGS(20),
    SHARE_PAGE(21),
    OMNIBAR_SEARCH(22);
    
    /**
     * Codes are not contiguous (1 to 4, then 10 to 22), so fromCode searches instead of indexing.
     */
    public final int code;

    private HintType(int i) {
        this.code = i;
    }

    public final String getDatePrefKey() {
        // HISTORY gives "HISTORY_date", so renaming a constant changes its key.
        return name() + "_date";
    }

    public final String getHistoryTag() {
        // HISTORY, with code 14, gives "ht14".
        return "ht" + this.code;
    }

    public static HintType fromCode(int i) {
        for (HintType hintType : values()) {
            if (hintType.code == i) {
                return hintType;
            }
        }
        // Codes with no constant, such as 5, return null.
        return null;
    }
}
