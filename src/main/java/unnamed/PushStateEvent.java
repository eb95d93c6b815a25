/*
 * Event that tells whether the push state changed and whether push is enabled.
 */
package unnamed;

public final class PushStateEvent {

	public final boolean enabled;

	public final boolean changed;

	/**
	 * changed comes before enable in the arguments; marker is ignored.
	 */
	public PushStateEvent(boolean changed, boolean enable, byte marker) {
		this(changed, enable);
	}

	private PushStateEvent(boolean changed, boolean enable) {
		enabled = enable;
		this.changed = changed;
	}

}
