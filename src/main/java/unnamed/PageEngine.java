package unnamed;

/**
 * Declaration order is part of the saved tab format, since TabStateSerializer writes one snapshot
 * block per value in this order.
 */
public enum PageEngine {
    OBML,
    Webview,
}
