/*
 * Holds the item list and host that each menu presenter shares. The public constructor takes both
 * from one source, which also acts as the host.
 */
package unnamed;

import java.util.List;

public abstract class ActionMenuBase implements ActionMenuListener {

    public final List items;
    public final ActionMenuHost host;

    /**
     * Constructor.
     * 
     * @param source The source.
     */
    public ActionMenuBase(ActionMenuSource source) {
        this(source.getItems(), source);
    }

    protected ActionMenuBase(List items, ActionMenuHost host) {
        this.items = items;
        this.host = host;
    }
}
