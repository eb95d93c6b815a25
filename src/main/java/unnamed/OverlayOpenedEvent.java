package unnamed;

/**
 * Sent when an overlay opens over the start page, which dims under it.
 */
public class OverlayOpenedEvent {
}
