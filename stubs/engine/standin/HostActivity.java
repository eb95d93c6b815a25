// The host's part, not the native library's: on Android an Activity's current focus is the
// focused view of its window. Robolectric's Activity shadow answers only a view that a test has
// set, so the app's code that moves the focus on from the view that has it (the URL field once
// its text is submitted) would never see it. This answers the window's focused view.
// Registered as the shadow of Activity in robolectric.properties (shadows=); the rest of
// Robolectric's Activity shadow stays as it is.
package standin;

import android.app.Activity;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/** Shadow of Activity: the current focus is the window's. */
@Implements(Activity.class)
public class HostActivity extends ShadowActivity {
    @RealObject
    private Activity realActivity;

    @Implementation
    @Override
    protected View getCurrentFocus() {
        return realActivity.getWindow() == null ? null : realActivity.getWindow().getCurrentFocus();
    }
}
