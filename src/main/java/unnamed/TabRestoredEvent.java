package unnamed;

/**
 * A tab's saved history was handed to its new page controller.
 */
public class TabRestoredEvent extends TabEvent {
    public TabRestoredEvent(Tab tab) {
        super(tab);
    }
}
