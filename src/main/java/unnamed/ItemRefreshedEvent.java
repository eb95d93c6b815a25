package unnamed;

/**
 * A tab was shown: it is now the one on screen.
 */
public class ItemRefreshedEvent extends TabEvent {
    public ItemRefreshedEvent(Tab tab) {
        super(tab);
    }
}
