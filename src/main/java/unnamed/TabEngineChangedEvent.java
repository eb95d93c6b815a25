package unnamed;

/**
 * A tab switched to another page engine (see Tab.getLoadType).
 */
public class TabEngineChangedEvent extends TabEvent {
    public TabEngineChangedEvent(Tab tab) {
        super(tab);
    }
}
