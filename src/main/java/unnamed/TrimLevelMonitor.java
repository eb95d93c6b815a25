package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * An object that handles pressure as indicated by TRIM_MEMORY* events.
 */
public final class TrimLevelMonitor {
	private static TrimLevelMonitor instance = new TrimLevelMonitor();

	/**
	 * Listeners on memory pressure changes.
	 */
	public final List listeners;

	/**
	 * Creates a new memory pressure level monitor
	 */
	private TrimLevelMonitor() {
		listeners = new ArrayList();
	}

	public static TrimLevelMonitor getInstance() { return instance; }

	public final void addListener(PressureListener listener) {
		listeners.add(listener);
	}

	/**
	 * Handles a trim level change event and notifies the listeners of the matching priority.
	 */
	public final void onTrimLevelChanged(int newTrimLevel) {
		// Levels 15 to 79, apart from 20, count as important. Levels below 10 notify no one.
		switch (newTrimLevel) {
		case 20: // TRIM_MEMORY_UI_HIDDEN = 20
			// Completely ignore backgrounding
			break;
		default:
			if (newTrimLevel >= 80) { // TRIM_MEMORY_COMPLETE
				notifyListeners(Priority.CRITICAL);
			} else if (newTrimLevel >= 15) { // TRIM_MEMORY_RUNNING_CRITICAL and above
				notifyListeners(Priority.IMPORTANT);
			} else if (newTrimLevel >= 10) { // TRIM_MEMORY_RUNNING_LOW
				notifyListeners(Priority.NICE_TO_HAVE);
			}
			break;
		}
	}

	private void notifyListeners(Priority priority) {
		// Every listener is always told the old value was known and reduced.
		for (Object listener : listeners) {
			((PressureListener) listener).onPressureChanged(priority, true, true);
		}
	}
}
