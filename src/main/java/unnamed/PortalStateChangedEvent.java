package unnamed;

/**
 * Posted whenever the captive portal state of the Wi-Fi network changed.
 */
public class PortalStateChangedEvent {
}
