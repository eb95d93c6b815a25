package unnamed;

/**
 * Posted when a captive portal that was detected on Wi-Fi is gone.
 */
public class PortalClearedEvent {
}
