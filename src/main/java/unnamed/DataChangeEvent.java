package unnamed;

/**
 * Posted when the data a shown hint points at changes; the hint hides.
 */
public class DataChangeEvent {
}
