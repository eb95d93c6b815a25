package unnamed;

/**
 * Posted when another screen (a fragment or overlay) takes over the browser view; hints pointing
 * at the old screen hide.
 */
public class ScreenChangeEvent {
}
