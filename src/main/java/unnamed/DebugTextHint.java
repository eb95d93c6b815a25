/*
 * Tutorial overlay that shows a fixed greeting followed by the tutorial_debug_long_text string as
 * soon as it is built, and reports the type DEBUG_TEXT_ON_OVERLAY.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

class DebugTextHint extends TutorialOverlay {
    private DebugTextHint(Context context, String message) {
        super(context);
        showMessage(message);
    }

    public DebugTextHint(Activity activity) {
        this(activity, "Welcome to Sample Browser! " + activity.getString(R.string.tutorial_debug_long_text));
    }

    public HintType getType() {
        return HintType.DEBUG_TEXT_ON_OVERLAY;
    }
}
