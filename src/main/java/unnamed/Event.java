/*
 * Bus event carrying an int type, such as the AdEventType values sent by the ad listeners.
 */
package unnamed;

public final class Event {
	public final int type;

	Event(int type) {
		this.type = type;
	}
}
