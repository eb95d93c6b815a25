/*
 * Empty marker event that RateAppListener posts before it opens the store page.
 */
package unnamed;

public class UserRatingEvent {
	private UserRatingEvent() {
		
	}

	UserRatingEvent(byte b) {
		this();
	}
}
