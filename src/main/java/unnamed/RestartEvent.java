package unnamed;

/**
 * The user agreed to restart the browser so that a changed setting takes effect.
 */
public class RestartEvent {
}
