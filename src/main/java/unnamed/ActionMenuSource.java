/*
 * A host that also supplies the list of menu items to present.
 */
package unnamed;

import java.util.List;

public interface ActionMenuSource extends ActionMenuHost {

    List getItems();
}
