package unnamed;

/**
 * Sent when the hidden debug options are unlocked.
 */
public class DebugUnlockEvent {
}
