package unnamed;

/**
 * Posted by FacebookPushManager whenever a Facebook notification register or unregister request
 * ends, so settings screens can refresh their state.
 */
public class PushStateChanged {
}
