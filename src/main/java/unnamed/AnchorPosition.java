/*
 * Which arrow, if any, the popup uses; NONE shows none.
 */
package unnamed;

public enum AnchorPosition {
	NONE(),
	ABOVE(),
	BELOW();

	private AnchorPosition() {
	}

}
