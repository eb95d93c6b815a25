/*
 * Source of the view a popup hint points at; HintAnchorRect calls it on each rect query and
 * tolerates a null result.
 */
package unnamed;

import android.view.View;

public interface HintAnchor {
    View getAnchorView();
}
