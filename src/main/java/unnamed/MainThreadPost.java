/*
 * Runnable that dispatches one event through EventBus on the main looper.
 */
package unnamed;

final class MainThreadPost implements Runnable {

	final Object event;

	MainThreadPost(Object event) {
		this.event = event;
	}

	@Override
	public final void run() {
		EventBus.dispatchEvent(event);
	}
}
