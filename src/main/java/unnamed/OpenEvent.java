package unnamed;

/**
 * Dispatched by OpenClickListener on each click; carries no data.
 */
public class OpenEvent {
}
