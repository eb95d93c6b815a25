package unnamed;

/**
 * Event with no data, sent when the bottom bar's second button is tapped while the tab offers its
 * alternate action instead of forward.
 */
public class AlternateActionEvent {
    public AlternateActionEvent() {
    }
}
