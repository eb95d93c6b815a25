package unnamed;

/**
 * A debug request to crash the app on purpose.
 */
public class CrashEvent {
}
