package unnamed;

/**
 * Posted when the shown page changes; hints pointing at the old page hide.
 */
public class PageChangeEvent {
}
