package unnamed;

/**
 * Asks for the pull-to-refresh spinner to be hidden.
 */
public class PullSpinnerHideEvent {
}
