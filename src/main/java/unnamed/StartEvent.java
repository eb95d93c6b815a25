/*
 * Event carrying the BaseActivity that just started, posted by TrackedActivity.
 */
package unnamed;

public class StartEvent {
    public final BaseActivity activity;

    StartEvent(BaseActivity activity) {
        this.activity = activity;
    }
}
