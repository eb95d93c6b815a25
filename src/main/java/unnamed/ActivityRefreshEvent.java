package unnamed;

/**
 * Asks the browser activity to rebuild its tabs and toolbars for the current theme.
 */
public class ActivityRefreshEvent {
}
