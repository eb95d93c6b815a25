/*
 * Forwards each Hint method declared here unchanged to a wrapped Hint. A subclass overrides only
 * the calls it wants to change, and the rest keep the wrapped hint's behaviour and state.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

abstract class DelegatingHint implements Hint {
    /**
     * Holds the real hint state. Enabled, showing, persistence, status and the touch listener are
     * all read from and written to this object, not kept here.
     */
    protected final Hint delegate;

    public DelegatingHint(Hint hint) {
        // Stored as given with no check, so a null hint fails only when a method is first called.
        this.delegate = hint;
    }

    @Override
    public HintType getType() {
        return this.delegate.getType();
    }

    @Override
    public void show(Activity activity) {
        this.delegate.show(activity);
    }

    @Override
    public void hide() {
        this.delegate.hide();
    }

    @Override
    public boolean isShowing() {
        return this.delegate.isShowing();
    }

    @Override
    public void unsubscribe() {
        this.delegate.unsubscribe();
    }

    @Override
    public boolean isEnabled() {
        return this.delegate.isEnabled();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.delegate.setEnabled(enabled);
    }

    @Override
    public boolean isPersistent() {
        return this.delegate.isPersistent();
    }

    @Override
    public void setTouchListener(View.OnTouchListener onTouchListener) {
        this.delegate.setTouchListener(onTouchListener);
    }

    @Override
    public View.OnTouchListener getTouchListener() {
        return this.delegate.getTouchListener();
    }

    @Override
    public int getStatus() {
        return this.delegate.getStatus();
    }
}
