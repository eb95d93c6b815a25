/*
 * Event carrying the BaseActivity that just stopped, posted by TrackedActivity.
 */
package unnamed;

public class StopEvent {
    public final BaseActivity activity;

    StopEvent(BaseActivity activity) {
        this.activity = activity;
    }
}
