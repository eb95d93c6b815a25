/*
 * Base for hints that fade a view in and out of the activity's hint container. show registers the
 * collected subscribers, adds the view from createView to R.id.hint_container and fades it in. It
 * then dispatches HintShowEvent and posts an AutoDismissRunnable for one second later. hide
 * unregisters the subscribers and fades the view out. HintHideAnimationListener then removes the
 * view and clears container, which is what isShowing tests. The package-private fields container
 * and autoDismissTask are shared with that listener and with AutoDismissRunnable.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

abstract class AbstractHint implements Hint {
    /**
     * Filled by subscribe and emptied by unsubscribeAll, so a later show registers nothing unless
     * subscribe runs again.
     */
    private List subscriptions;
    private View.OnTouchListener touchListener;
    /**
     * The pending timeout. AutoDismissRunnable acts only while it is still this value, and the
     * hide listener reads it to choose between HintHideEvent and HintRemoveEvent.
     */
    Runnable autoDismissTask;
    /**
     * Non-null from show until the fade-out ends, so isShowing stays true during the fade-out.
     */
    ViewGroup container;
    private boolean enabled = true;
    boolean autoDismissOnHide;
    private int status = 1;
    private boolean persistent;

    protected abstract View createView();

    protected abstract int getFadeDuration();

    @Override
    public void show(Activity activity) {
        if (!isShowing()) {
            if (subscriptions != null) {
                for (Object subscriber : subscriptions) {
                    EventBus.register(subscriber);
                }
            }
            View view = createView();
            view.setVisibility(View.VISIBLE);
            view.setOnTouchListener(touchListener);

            // The activity must contain a view with this id, otherwise addView throws
            // NullPointerException.
            container = (ViewGroup) activity.findViewById(R.id.hint_container);
            container.addView(view);

            animate(true, new HintShowAnimationListener(this, view));

            EventBus.dispatchEvent(new HintShowEvent(this));
            autoDismissTask = new AutoDismissRunnable(this);
            // After 1000 ms the runnable disables the hint and dispatches HintTimeoutEvent, unless
            // a finished fade-out has already cleared autoDismissTask.
            container.postDelayed(autoDismissTask, 1000L);
        }
    }

    @Override
    public void hide() {
        if (isShowing()) {
            // Running the timeout now nulls autoDismissTask, so the end of the fade-out dispatches
            // HintRemoveEvent rather than HintHideEvent.
            if (autoDismissOnHide && autoDismissTask != null) {
                autoDismissTask.run();
            }
            unsubscribeAll();
            View view = createView();
            view.setOnTouchListener(null);
            animate(false, new HintHideAnimationListener(this, view));
        }
    }

    @Override
    public final int getStatus() {
        return status;
    }

    /**
     * Returns true if status is already 2 or canActivate allows the change. Otherwise it returns
     * false and leaves status unchanged.
     */
    public final boolean activate() {
        if (status != 2) {
            if (canActivate()) {
                status = 2;
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isShowing() {
        return container != null;
    }

    @Override
    public boolean isPersistent() {
        return persistent;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    @Override
    public void unsubscribe() {
        unsubscribeAll();
    }

    @Override
    public final void setTouchListener(View.OnTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public final View.OnTouchListener getTouchListener() {
        return touchListener;
    }

    /**
     * Fades alpha from 0 to 1 when showing or from 1 to 0 when hiding, over getFadeDuration()
     * milliseconds, with the caller's listener attached before start.
     */
    private void animate(boolean visible, Animator.AnimatorListener listener) {
        ObjectAnimator anim;
        if (visible) {
            anim = ObjectAnimator.ofFloat(createView(), "alpha", new float[] {0f, 1f});
        } else {
            anim = ObjectAnimator.ofFloat(createView(), "alpha", new float[] {1f, 0f});
        }
        anim.setDuration(getFadeDuration());
        anim.addListener(listener);
        anim.start();
    }

    protected Object createSubscriber() {
        return null;
    }

    protected final void subscribe(Object subscriber) {
        if (subscriptions == null) {
            subscriptions = new ArrayList();
        }
        subscriptions.add(subscriber);
    }

    protected void onShow() {
    }

    protected boolean canActivate() {
        return true;
    }

    private void unsubscribeAll() {
        if (subscriptions != null) {
            for (Object subscription : subscriptions) {
                EventBus.unregister(subscription);
            }
            subscriptions.clear();
        }
    }
}
