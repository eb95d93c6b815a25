package unnamed;

/**
 * Posted when a popup is actually removed from its parent.
 */
public class DismissEvent2 {

	public final PopupHost host;

	public DismissEvent2(PopupHost host) {
		this.host = host;
	}
}
