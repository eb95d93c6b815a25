package unnamed;

/**
 * An entry of the start page sports card was opened.
 */
public class SportEntryClickEvent {
}
