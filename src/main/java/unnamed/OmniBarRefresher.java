/*
 * Batches omnibar button updates. Callers set iconUpdatePending or textUpdatePending, then call
 * schedule(), which posts this runnable once. run() recomputes the left button (spinner, button or
 * hidden) and the right button (submit, camera, reload, stop or none) plus the clear button, then
 * resets every flag. flushNow() applies a scheduled update at once.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.opera.android.OmniBar;

public final class OmniBarRefresher implements Runnable {
    final OmniBar bar;
    /**
     * True from the time schedule() posts this runnable until run() consumes it; it prevents
     * double posting and makes any other run() a no-op.
     */
    private boolean scheduled;
    /**
     * Set by callers before schedule(); read only when run() executes, then cleared.
     */
    public boolean iconUpdatePending;
    public boolean textUpdatePending;

    public OmniBarRefresher(OmniBar bar) {
        this.bar = bar;
    }

    /**
     * Does nothing unless an update is scheduled; the already-posted copy later finds scheduled
     * false and returns, so the update is not applied twice.
     */
    public final void flushNow() {
        if (scheduled) {
            run();
            // Jumps the left bar's animation to its end so the flushed state shows at once.
            bar.leftBarHelper.finishTransition();
        }
    }

    @Override
    public final void run() {
        // A run that was already flushed, or posted without schedule(), exits here.
        if (scheduled) {
            if (iconUpdatePending) {
                int newLeftMode;
                // The left button shows only in single mode when search is enabled or the bar is
                // active, and not when the bar is active with forced focus and no page loading.
                // Example: active, forced focus, loading gives the spinner; active, forced focus,
                // idle gives hidden.
                if (bar.mode == OmniBarFocusMode.MODE_SINGLE && (OmniBar.isSearchEnabled(bar) || bar.active)
                        && (!bar.active || !OmniBar.isForceFocus(bar) || OmniBar.isLoading(bar))) {
                    if (bar.active) {
                        newLeftMode = LeftButtonMode.SPINNER;
                    } else {
                        newLeftMode = LeftButtonMode.BUTTON;
                    }
                } else {
                    newLeftMode = LeftButtonMode.HIDDEN;
                }
                // Views change only on a mode change. Switching to HIDDEN only collapses the left
                // bar; the button and spinner keep their visibilities.
                if (newLeftMode != bar.leftButtonMode) {
                    bar.leftButtonMode = newLeftMode;
                    bar.leftBarHelper.setExpanded(bar.leftButtonMode != LeftButtonMode.HIDDEN);
                    if (bar.leftButtonMode == LeftButtonMode.SPINNER) {
                        bar.leftButton.setVisibility(View.INVISIBLE);
                        bar.engineSpinner.setVisibility(View.VISIBLE);
                    } else if (bar.leftButtonMode == LeftButtonMode.BUTTON) {
                        bar.leftButton.setVisibility(View.VISIBLE);
                        bar.engineSpinner.setVisibility(View.INVISIBLE);
                    }
                }
            }
            if (textUpdatePending) {
                // Right button priority: a focused URL field with text gets submit, and an empty
                // focused URL field gets camera when one exists. Otherwise the bar gets the stop
                // button while the page loads and the reload button when it does not, unless focus
                // is forced or search is focused.
                if (bar.urlField.isFocused() && !TextUtils.isEmpty(bar.urlField.getText())) {
                    applyIconState(RightButtonMode.SUBMIT);
                } else if (bar.urlField.isFocused()) {
                    applyIconState(CameraManager.hasCamera() ? RightButtonMode.CAMERA : RightButtonMode.NONE);
                } else if (!OmniBar.isForceFocus(bar) && !bar.searchField.isFocused()) {
                    applyIconState(OmniBar.isLoading(bar) ? RightButtonMode.INACTIVE : RightButtonMode.ACTIVE);
                } else {
                    applyIconState(RightButtonMode.NONE);
                }
                // GONE rather than INVISIBLE, so the hidden clear button frees its layout space.
                if (bar.searchField.isFocused() && !TextUtils.isEmpty(bar.searchField.getText())) {
                    bar.clearButton.setVisibility(View.VISIBLE);
                } else {
                    bar.clearButton.setVisibility(View.GONE);
                }
            }
            // Clearing scheduled here lets the next schedule() post again.
            scheduled = false;
            iconUpdatePending = false;
            textUpdatePending = false;
        }
    }

    /**
     * Posts at most once per pending batch; repeated calls before the post runs all share that one
     * run.
     */
    public final void schedule() {
        if (!scheduled) {
            scheduled = true;
            // post queues the run on the bar's UI thread after the current work, so several flag
            // changes made in one pass are applied together.
            bar.post(this);
        }
    }

    /**
     * Switches the right button to the given mode and skips when it is unchanged. Leaving camera
     * mode first posts a ValueFlag(false) event. An unrecognized mode still updates
     * rightButtonMode and the expanded state, but keeps the old icon and description.
     */
    private void applyIconState(int mode) {
        if (mode != bar.rightButtonMode) {
            if (bar.rightButtonMode == RightButtonMode.CAMERA) {
                EventBus.dispatchEvent(new ValueFlag(false, (byte) 0));
            }
            int previousMode = bar.rightButtonMode;
            bar.rightButtonMode = mode;
            // The right bar collapses only for NONE.
            bar.rightBarHelper.setExpanded(bar.rightButtonMode != RightButtonMode.NONE);
            String description;
            Drawable drawable;
            // Non-zero when switching between the two page states: swap without a cross-fade.
            int noFade;
            if (mode == RightButtonMode.NONE) {
                // A transparent drawable, so the cross-fade fades the old icon out to nothing.
                ColorDrawable drawable1 = new ColorDrawable(0);
                description = null;
                drawable = drawable1;
                noFade = 0;
            } else if (mode == RightButtonMode.CAMERA) {
                GravityWrapperDrawable icon = new GravityWrapperDrawable(DrawableUtils.getDrawable(bar.getContext(), R.drawable.ic_bt_livestream), Gravity.CENTER);
                description = bar.getResources().getString(R.string.livestream_button_description);
                drawable = icon;
                noFade = 0;
            } else if (mode == RightButtonMode.SUBMIT) {
                GravityWrapperDrawable icon = new GravityWrapperDrawable(DrawableUtils.getDrawable(bar.getContext(), R.drawable.ic_bt_search_submit2), Gravity.CENTER);
                description = bar.getResources().getString(R.string.search_button_description2);
                drawable = icon;
                noFade = 0;
            } else if (mode == RightButtonMode.ACTIVE) {
                drawable = DrawableUtils.getDrawable(bar.getContext(), R.drawable.ic_bt_reload);
                description = bar.getResources().getString(R.string.reload_button_description);
                // Example: stop to reload sets noFade, so the icon swaps at once; NONE to reload
                // cross-fades.
                noFade = previousMode == RightButtonMode.INACTIVE ? 1 : 0;
            } else if (mode == RightButtonMode.INACTIVE) {
                drawable = DrawableUtils.getDrawable(bar.getContext(), R.drawable.ic_bt_stop);
                description = bar.getResources().getString(R.string.stop_button_description);
                noFade = previousMode == RightButtonMode.ACTIVE ? 1 : 0;
            } else {
                return;
            }
            // Makes sure a drawable exists, so a first change still has a start layer to fade
            // from.
            if (bar.rightButton.getDrawable() == null) {
                bar.rightButton.setImageDrawable(new ColorDrawable(0));
            }
            if (noFade != 0) {
                bar.rightButton.setImageDrawable(drawable);
            } else {
                ImageView rightButton = bar.rightButton;
                Drawable current = rightButton.getDrawable();
                // Cross-fades only when the bar is laid out and shown and the button is visible;
                // otherwise no animation would be seen, so the icon is set directly.
                if (current != null && bar.getWidth() != 0 && bar.isShown() && rightButton.getVisibility() == View.VISIBLE) {
                    // If an earlier fade is still installed, its target layer (index 1) becomes
                    // the new start, so transitions never nest.
                    Drawable from = current instanceof TransitionDrawable
                            ? ((TransitionDrawable) current).getDrawable(1) : current;
                    TransitionDrawable transition = new TransitionDrawable(new Drawable[]{from, drawable});
                    transition.setCrossFadeEnabled(true);
                    rightButton.setImageDrawable(transition);
                    transition.startTransition(OmniBar.getAnimationDuration(bar));
                } else {
                    rightButton.setImageDrawable(drawable);
                }
            }
            // A null description, for NONE, clears the accessibility text.
            bar.rightButton.setContentDescription(description);
        }
    }
}
