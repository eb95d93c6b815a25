package unnamed;

/**
 * TrimLevelMonitor always passes true for both boolean arguments.
 */
public interface PressureListener {
	/**
	 * Called when the memory pressure changes.
	 */
	void onPressureChanged(Priority newValue, boolean oldValueKnown, boolean reducedFromOldValue);
}
