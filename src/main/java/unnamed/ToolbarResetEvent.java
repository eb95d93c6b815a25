package unnamed;

/**
 * Asks the browser activity to reset its toolbar.
 */
public class ToolbarResetEvent {
}
