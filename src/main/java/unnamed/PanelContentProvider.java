/*
 * Supplies an expandable panel's view and the ids of its clickable children.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

public interface PanelContentProvider {

	View createView(View root, LayoutInflater inflater);

	int[] getChildIds();

}
