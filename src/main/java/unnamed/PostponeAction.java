package unnamed;

/**
 * What to do with a large download while there is no Wi-Fi, stored by ordinal in the
 * "downloads_wifi_postpone_action" setting.
 */
public enum PostponeAction {
    /** Start it on the mobile network anyway. */
    START,
    /** Wait for Wi-Fi. */
    WAIT,
    /** Ask each time. */
    ASK
}
