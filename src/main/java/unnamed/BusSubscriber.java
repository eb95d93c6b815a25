/*
 * Redraws every item of the wrapped CoolDialAdapter on each SuggestionsChangedEvent from the bus.
 */
package unnamed;

final class BusSubscriber {
	final CoolDialAdapter adapter;

	private BusSubscriber(CoolDialAdapter adapter) {
		this.adapter = adapter;
	}

	BusSubscriber(CoolDialAdapter adapter, byte context) {
		this(adapter);
	}

	@Subscribe
	public final void onReload(SuggestionsChangedEvent event) {
		adapter.notifyDataSetChanged();
	}
}
