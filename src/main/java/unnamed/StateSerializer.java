/*
 * Contract for turning history records into a Bundle and filling payload slots back from such a
 * Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface StateSerializer {

    Bundle saveState(ResourceCollection resources);

    void restoreState(Bundle in, int index, byte[][] payloads);

}
