/*
 * Suspend and resume pair. ContentFeedController defers release between the two calls.
 */
package unnamed;

public interface UpdateStateListener {
    void suspendUpdates();

    void resumeUpdates();
}
