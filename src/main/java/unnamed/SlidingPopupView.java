/*
 * Base view for popups that slide in and out while a shared dimmer darkens what lies behind them.
 * The state field moves from HIDDEN to SHOWING in attachTo, from SHOWING to SHOWN when the show
 * animation ends, from SHOWN to HIDING in startHideAnimation, and back to HIDDEN in
 * removeFromParent, which is posted once the hide animation ends. Both animations use this view as
 * their listener, so onAnimationStart dims or undims and onAnimationEnd advances the state. Width
 * is capped at maxWidth during measuring, and subclasses build their children in initViews after
 * inflation.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.opera.android.Dimmer;
import com.opera.android.custom_views.LayoutDirectionRelativeLayout;
import com.opera.android.custom_views.SlideInPopupWrapper;

public abstract class SlidingPopupView extends LayoutDirectionRelativeLayout
    implements Animation.AnimationListener, BrowserCallback, PopupHost
{
    protected int dimmerLevel;
    protected int duration;
    private Animation hideAnimation;
    protected int maxWidth;
    private Animation showAnimation;
    public int state;
    private Dimmer dimmer;

    public SlidingPopupView(Context context) {
        super(context);
        // The width has no limit until a positive SlideInPopup dimension sets one in init.
        maxWidth = Integer.MAX_VALUE;
        state = PopupState.HIDDEN;
    }

    public SlidingPopupView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        maxWidth = Integer.MAX_VALUE;
        state = PopupState.HIDDEN;
        init(context, attributeset);
    }

    public SlidingPopupView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        maxWidth = Integer.MAX_VALUE;
        state = PopupState.HIDDEN;
        init(context, attributeset);
    }

    private void init(Context context, AttributeSet attributeset) {
        TypedArray typedarray = context.obtainStyledAttributes(attributeset, Styleable.SlideInPopup);
        // A missing or non-positive dimension leaves the width unlimited.
        int maxWidthPx = typedarray.getDimensionPixelSize(0, -1);
        if (maxWidthPx > 0)
            maxWidth = maxWidthPx;
        typedarray.recycle();
        dimmerLevel = getDimmerLevel();
        duration = context.getResources().getInteger(2131623938);
        int sideMarginPx = context.getResources().getDimensionPixelSize(2131361801);
        ViewUtils.applyPixelSize(this, sideMarginPx);
    }

    @Override
    public final void attachTo(ViewGroup viewgroup) {
        // The dimmer is looked up once in the current parent, so attachTo needs this view to
        // already have a parent that contains a popup_dimmer view.
        if (dimmer == null)
            dimmer = (Dimmer) ((ViewGroup) getParent()).findViewById(R.id.popup_dimmer);
        // Only a hidden popup can start showing; calls made while it is showing, shown or hiding
        // do nothing.
        if (state != PopupState.HIDDEN) {
            return;
        }
        state = PopupState.SHOWING;
        // Paired with PopupState.onShowEnded, which runs either when the show animation ends or
        // when the popup is removed while still showing.
        PopupState.onShowStarted();
        showAnimation = AnimationUtils.loadAnimation(getContext(), 2130968580);
        showAnimation.setAnimationListener(this);
        showAnimation.setDuration(duration);
        showAnimation.setInterpolator(new SmoothInterpolator(0.7f));
        startAnimation(showAnimation);
    }

    public final void dismiss2() {
        dismiss();
    }

    @Override
    public void dismiss() {
        startHideAnimation();
    }

    protected int getDimmerLevel() {
        return getResources().getInteger(2131623939);
    }

    public final SlideInPopupWrapper getPopupWrapper() {
        ViewParent viewParent = getParent();
        if (viewParent != null && (viewParent instanceof SlideInPopupWrapper))
            return (SlideInPopupWrapper) viewParent;
        return null;
    }

    protected abstract void initViews();

    @Override
    public final boolean isCancelable() {
        return true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (state == PopupState.HIDING) {
            // Removal is posted so that it runs after this animation callback returns.
            post(new PopupDismissRunnable(this));
        } else if (state == PopupState.SHOWING) {
            state = PopupState.SHOWN;
            PopupState.onShowEnded();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The dimmer fades in over the same duration as the show animation; the hide animation
        // only undims.
        if (animation == hideAnimation) {
            dimmer.undim(this);
        } else {
            dimmer.dim(this, dimmerLevel, duration);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void onHidden() {
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        // Only an oversized width is clamped, and the parent's measure mode is kept; for example,
        // a 1080-pixel spec with maxWidth 600 becomes 600.
        if (maxWidth < widthSize) {
            int widthMode = View.MeasureSpec.getMode(widthSpec);
            widthSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, widthMode);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    public final void removeFromParent() {
        ViewParent viewParent = getParent();
        if (viewParent != null) {
            // The parent is cast to SlideInPopupWrapper. The wrapper, not this view, is removed
            // from its own parent, and its dimmer is detached before the dismissal event is sent.
            SlideInPopupWrapper wrapper = (SlideInPopupWrapper) viewParent;
            ViewParent parent = wrapper.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(wrapper);
                StatusBarTint.detachDimmer(wrapper.dimmer);
                EventBus.dispatchEvent(new PopupDismissedEvent(wrapper));
            }
        }
        // If removal happens before the show animation finished, onShowEnded is still called, so
        // each onShowStarted gets its matching end.
        if (state == PopupState.SHOWING) {
            PopupState.onShowEnded();
        }
        state = PopupState.HIDDEN;
    }

    public final void startHideAnimation() {
        // Only a fully shown popup can hide; a dismiss call made during the show animation is
        // ignored.
        if (state != PopupState.SHOWN) {
            return;
        }
        state = PopupState.HIDING;
        hideAnimation = AnimationUtils.loadAnimation(getContext(), 2130968581);
        hideAnimation.setAnimationListener(this);
        hideAnimation.setDuration(duration);
        hideAnimation.setInterpolator(new SmoothInterpolator(0.35f));
        startAnimation(hideAnimation);
        // onHidden runs as the hide animation starts, before the view is removed.
        onHidden();
    }
}
