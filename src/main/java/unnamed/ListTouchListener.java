/*
 * Turns sideways drags on list rows into swipe-to-remove. onTouch follows each gesture: a down
 * press picks the row under the finger and starts a velocity tracker, moves become a swipe once
 * they are mostly horizontal and past the touch slop, and the up event slides the row either out
 * or back. The scroll listener that attach installs sets paused during touch scrolling, which
 * blocks new swipes. An instance comes from create and then needs attach before it hears any
 * touches.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * Swipe to remove on a list: a row dragged sideways far enough (or flung) slides out, and the
 * callback hears of its item. No swipe starts while the list scrolls.
 */
final class ListTouchListener implements View.OnTouchListener {
    /** Hears of the rows swiped away; each entry's data is the row's item. */
    interface Callback {
        void onSelectionChanged(SelectionEntry[] selection);
    }

    private final ListView listView;
    private final Callback callback;
    /**
     * Distance in pixels a finger must move before a drag can count as a swipe.
     */
    private final int slop;
    /**
     * Sixteen times the platform minimum: a minimum of 50 px/s means a fling needs 800 px/s to
     * dismiss.
     */
    private final int minFlingVelocity;
    private final long animationTime;
    private final Rect rect = new Rect();
    /**
     * True only while the list is in touch scroll; a fling or idle state clears it.
     */
    private boolean paused;
    /**
     * The row being dragged; null when no swipeable row was pressed.
     */
    private View downView;
    private float downX;
    private float downY;
    private boolean swiping;
    /**
     * Non-null only from a down on a swipeable row until reset; MOVE and UP ignore events while it
     * is null.
     */
    private VelocityTracker velocityTracker;

    private ListTouchListener(ListView listView, Callback callback) {
        this.listView = listView;
        this.callback = callback;
        ViewConfiguration configuration = ViewConfiguration.get(listView.getContext());
        this.slop = configuration.getScaledTouchSlop();
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 16;
        this.animationTime = listView.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    static ListTouchListener create(ListView listView, Callback callback) {
        return new ListTouchListener(listView, callback);
    }

    /**
     * Starts listening to the list's touches, and to its scrolling, which other also hears.
     */
    ListTouchListener attach(ListView list, final AbsListView.OnScrollListener other) {
        list.setOnTouchListener(this);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only touch scrolling pauses swiping; the other listener still gets every state.
                paused = scrollState == SCROLL_STATE_TOUCH_SCROLL;
                if (other != null) {
                    other.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (other != null) {
                    other.onScroll(view, first, visible, total);
                }
            }
        });
        return this;
    }

    /** Drops a swipe in progress; its row slides back. */
    void cancel() {
        // Only a row that has already moved needs animating back; clearing the listener keeps a
        // swipe-out end handler from firing for this slide back.
        if (downView != null && swiping) {
            ViewPropertyAnimator.animate(downView).translationX(0).alpha(1).setDuration(animationTime).setListener(null);
        }
        reset();
    }

    private void reset() {
        if (velocityTracker != null) {
            // The tracker goes back to the pool, and nulling it marks that no gesture is being
            // tracked.
            velocityTracker.recycle();
            velocityTracker = null;
        }
        downView = null;
        swiping = false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press during a touch scroll is not tracked, so the whole gesture goes to the
                // list.
                if (paused) {
                    return false;
                }
                downView = findRow(event);
                if (downView != null) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                }
                // Returns false so the list still receives the press.
                return false;
            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null || paused) {
                    return false;
                }
                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;
                float deltaY = event.getRawY() - downY;
                // A swipe starts when horizontal travel passes slop and vertical travel stays
                // under half of it: with slop 16 and dx 40, |dy| must be below 20.
                if (!swiping && Math.abs(deltaX) > slop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    listView.requestDisallowInterceptTouchEvent(true);
                    // The list must not also take the gesture as a press or a scroll.
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL
                            | (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    listView.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                if (swiping) {
                    ViewHelper.setTranslationX(downView, deltaX);
                    // Alpha falls linearly to 0 at half the list width: width 1000 and dx 250 give
                    // 0.5.
                    ViewHelper.setAlpha(downView, Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / listView.getWidth())));
                    // Consuming the move keeps the list from scrolling while the row follows the
                    // finger.
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    return false;
                }
                float deltaX = event.getRawX() - downX;
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                // Dismissing needs a started swipe plus either more than half the width (500 px on
                // a 1000 px list) or a fast enough fling in the same direction as the drag.
                boolean dismiss = swiping && (Math.abs(deltaX) > listView.getWidth() / 2
                        || Math.abs(velocityX) >= minFlingVelocity && (velocityX > 0) == (deltaX > 0));
                if (dismiss) {
                    swipeOut(downView, deltaX > 0);
                } else {
                    cancel();
                }
                // swipeOut keeps its own reference to the row, so clearing downView here does not
                // affect the running slide.
                reset();
                return false;
            }
            case MotionEvent.ACTION_CANCEL:
                cancel();
                return false;
            default:
                return false;
        }
    }

    /** The swipeable row under the finger, or null. */
    private View findRow(MotionEvent event) {
        int[] location = new int[2];
        listView.getLocationOnScreen(location);
        // Raw screen coordinates minus the list's screen position give list-local coordinates,
        // which match the children's hit rects.
        int x = (int) event.getRawX() - location[0];
        int y = (int) event.getRawY() - location[1];
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            child.getHitRect(rect);
            // Only the first child whose rect holds the point decides; an unswipeable or
            // unselectable row yields null.
            if (rect.contains(x, y)) {
                Object item = child.getTag();
                return item instanceof DropTarget && SwipeViews.isSwipeable(child)
                        && ((DropTarget) item).isSelectable() ? child : null;
            }
        }
        return null;
    }

    private void swipeOut(final View row, boolean toRight) {
        final Object item = row.getTag();
        // Slides the row a full list width out in the drag's direction while fading it to
        // transparent.
        ViewPropertyAnimator.animate(row).translationX(toRight ? listView.getWidth() : -listView.getWidth()).alpha(0)
                .setDuration(animationTime).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clearing the listener stops this handler from running on the view's
                        // later animations.
                        ViewPropertyAnimator.animate(row).setListener(null);
                        // The row view is used again for other rows.
                        ViewHelper.setTranslationX(row, 0);
                        ViewHelper.setAlpha(row, 1);
                        // The callback hears only after the animation ends, with the row's tag as
                        // the single entry.
                        callback.onSelectionChanged(new SelectionEntry[]{new SelectionEntry(item)});
                    }
                });
    }
}
