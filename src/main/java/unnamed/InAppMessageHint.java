/*
 * Wraps another hint for an in-app message. It replaces the wrapped hint's touch listener with one
 * that logs clicks and enables itself. Each time it is shown, it logs an impression before
 * delegating.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.appboy.models.IInAppMessage;

public final class InAppMessageHint extends DelegatingHint {
    final IInAppMessage message;

    public InAppMessageHint(Hint hint, IInAppMessage message) {
        super(hint);
        this.message = message;
        View.OnTouchListener listener = hint.getTouchListener();
        hint.setTouchListener(new InAppClickListener(this, listener));
        setEnabled(true);
    }

    @Override
    public final void show(Activity activity) {
        message.logImpression();
        super.show(activity);
    }
}
