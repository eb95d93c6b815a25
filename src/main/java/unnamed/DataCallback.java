/*
 * Stores the delivered list as the adapter's items; anything other than an ArrayList fails the
 * cast.
 */
package unnamed;

import java.util.ArrayList;

final class DataCallback implements ValueCallback2 {
	final CoolDialAdapter adapter;

	DataCallback(CoolDialAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void accept(Object data) {
		ArrayList list = (ArrayList) data;
		adapter.items = list;
	}
}
