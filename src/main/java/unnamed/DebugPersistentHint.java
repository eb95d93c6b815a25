/*
 * DebugTextHint of type DEBUG_PERSISTENT, marked persistent in its constructor.
 */
package unnamed;

import android.app.Activity;

public final class DebugPersistentHint extends DebugTextHint {
    public DebugPersistentHint(Activity activity) {
        super(activity);
        setPersistent(true);
    }

    @Override
    public final HintType getType() {
        return HintType.DEBUG_PERSISTENT;
    }
}
