/*
 * Immutable holder for an Intent, the Activity it concerns and one boolean, which is taken from
 * the constructor's onlyTrampolineStarting argument.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public class ActivityLaunchInfo {
    public final Intent intent;
    public final Activity activity;
    public final boolean flag;

    public ActivityLaunchInfo(boolean onlyTrampolineStarting, Intent intent, Activity activity) {
        this.flag = onlyTrampolineStarting;
        this.intent = intent;
        this.activity = activity;
    }
}
