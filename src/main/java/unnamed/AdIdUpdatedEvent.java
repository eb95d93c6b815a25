package unnamed;

/**
 * Posted when the advertising id has been updated.
 */
public final class AdIdUpdatedEvent {
	AdIdUpdatedEvent(byte dummy) {
		this();
	}

	private AdIdUpdatedEvent() {
	}
}
