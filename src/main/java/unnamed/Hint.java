/*
 * Contract that HintManager keeps per type: showing in an activity, hiding, an enabled flag, a
 * touch listener, status, persistence and unsubscribing from the bus.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public interface Hint {
    HintType getType();

    void show(Activity activity);

    void setTouchListener(View.OnTouchListener listener);

    void hide();

    boolean isPersistent();

    View.OnTouchListener getTouchListener();

    void setEnabled(boolean enabled);

    boolean isEnabled();

    void unsubscribe();

    int getStatus();

    boolean isShowing();
}
