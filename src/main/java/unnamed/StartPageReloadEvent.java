package unnamed;

/**
 * Asks for the start page to be reloaded after the current dispatch.
 */
public class StartPageReloadEvent {
}
