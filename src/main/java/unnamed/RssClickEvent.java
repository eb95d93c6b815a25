package unnamed;

/**
 * An entry of the start page news (RSS) carousel was opened.
 */
public class RssClickEvent {
}
