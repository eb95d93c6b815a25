/*
 * Called with an item's container when a bind first looks it up.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public interface OnViewInflatedListener {

	void onInflated(final ViewGroup root, LayoutInflater inflater);

}
