package unnamed;

/**
 * The item is the clicked view's tag, which is null if none was set.
 */
public interface ItemSelectedListener {

	/** Invoked when an item from the list is selected.
	 *
	 * @param item the selected item
	 */
	public void onItemSelected(Object item);
}
