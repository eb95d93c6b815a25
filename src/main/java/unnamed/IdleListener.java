package unnamed;

/**
 * Told by IdleStateMonitor when the device enters or leaves idle mode; the new state is in the
 * monitor's idle field.
 */
public interface IdleListener {
    void onIdleChanged();
}
