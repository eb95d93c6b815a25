package unnamed;

/**
 * The browser went from a web page to an internal (operaui) page.
 */
public class OperaPageEvent {
}
