/*
 * EventBus event posted by AnchoredPopup.removeFromParent with the removed popup.
 */
package unnamed;

public class PopupDismissedEvent {

	public final PopupHost host;

	public PopupDismissedEvent(PopupHost host) {
		this.host = host;
	}
}
