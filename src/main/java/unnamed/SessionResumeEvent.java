package unnamed;

/**
 * The browser came back after a pause (SessionRestoreController.reportSessionPause); both times
 * are System.currentTimeMillis() values.
 */
public class SessionResumeEvent {
    public final long resumeTime;
    public final long pauseTime;

    public SessionResumeEvent(long resumeTime, long pauseTime) {
        this.resumeTime = resumeTime;
        this.pauseTime = pauseTime;
    }
}
