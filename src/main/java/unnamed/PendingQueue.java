package unnamed;

import java.util.LinkedList;
import java.util.List;

/**
 * snapshot copies the static list under its lock, so callers iterate the copy without holding the
 * lock.
 */
public final class PendingQueue {

	private static final List entries = new LinkedList<Object>();

	static List snapshot() {
		synchronized (entries) {
			return new LinkedList<Object>(entries);
		}
	}
}
