package unnamed;

/**
 * Posted when the device switched networks, so the data-saving proxy reconnects.
 */
public class NetworkChangedEvent {
}
