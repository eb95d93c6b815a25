package unnamed;

/**
 * The plus button menu was opened.
 */
public class PlusButtonMenuEvent {
}
