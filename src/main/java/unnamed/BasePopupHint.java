/*
 * Base for popup hints: it builds a HintPopupView from the hint_popup layout, places it against a
 * HintAnchor through HintAnchorRect, and fills its message and subtitle views. Subclasses set the
 * anchor and texts in their constructors and may supply an extra event subscriber. show()
 * subscribes the shared HintEventHandler plus that subscriber before handing over to the
 * superclass. The message view reports back through PopupListener, and layout requests are posted
 * on the handler so they run after the current callback.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.opera.android.custom_views.StylingTextView;
import com.opera.android.hints.view.PopupTextView;

public abstract class BasePopupHint extends AbstractHint implements PopupListener {
    /**
     * Read once from the hint_fade_duration integer resource and handed out by getFadeDuration.
     */
    private final int fadeDuration;
    /**
     * Created in the constructor with no looper argument, so it posts to the looper of the thread
     * that built the hint.
     */
    private Handler handler;
    /**
     * Optional shorter text; when it is non-null, canActivate puts it in place of the current
     * message.
     */
    String message;
    HintPopupView popup;

    public BasePopupHint(Activity activity) {
        this.popup = new HintPopupView(activity);
        this.popup.setContentLayout(R.layout.hint_popup);
        this.popup.setOnClickListener(null);
        this.popup.setClickable(false);
        this.fadeDuration = activity.getResources().getInteger(R.integer.hint_fade_duration);
        setTouchListener(new HintTouchListener(this));
        // Routes the message view's PopupListener callbacks (onTooManyLines, onResized) to this
        // hint.
        getMessageView().listener = this;
        this.handler = new Handler();
    }

    public final void setAnchor(HintAnchor anchor) {
        // Each call replaces the popup's rect provider; unsubscribe clears it again.
        this.popup.setRectProvider(new HintAnchorRect(this, anchor));
    }

    public final void setMessageText(String message) {
        getMessageView().setText(message);
    }

    public final void setSubtitle(String subtitle) {
        StylingTextView textView = (StylingTextView) this.popup.findViewById(R.id.subtitle);
        textView.setText(subtitle);
        if (TextUtils.isEmpty(subtitle)) {
            // Without a subtitle the message gets the larger top padding.
            textView.setVisibility(View.GONE);
            setTopPadding(true);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        setTopPadding(false);
    }

    public final void setWidthDp(int value) {
        // The value scales with density: 200 dp at density 2.0 gives 400 px.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) value, this.popup.getContext().getResources().getDisplayMetrics());
        getMessageView().setWidth(width);
    }

    protected final void setArrowAbove() {
        this.popup.forcedPosition = AnchorPosition.ABOVE;
    }

    protected final void setArrowBelow() {
        this.popup.forcedPosition = AnchorPosition.BELOW;
    }

    /**
     * Only the top padding changes, and the other three sides keep their current values. Large
     * uses the hint_top_padding_no_subtitle dimension in pixels; otherwise the top padding is
     * zero.
     */
    private void setTopPadding(boolean large) {
        PopupTextView messageView = getMessageView();
        messageView.setPadding(messageView.getPaddingLeft(), large ? messageView.getContext().getResources().getDimensionPixelSize(R.dimen.hint_top_padding_no_subtitle) : 0, messageView.getPaddingRight(), messageView.getPaddingBottom());
    }

    public void show(Activity activity) {
        // The shared handler is subscribed first, then the subclass's own subscriber when
        // createSubscriber returns non-null, and only then does the superclass show the hint.
        subscribe(new HintEventHandler(this));
        Object subscriber = createSubscriber();
        if (subscriber != null) {
            subscribe(subscriber);
        }
        super.show(activity);
    }

    /**
     * Swaps in the shorter message if one is set and posts a relayout so the popup measures the
     * new text after the current pass. It returns false whether or not a message was set.
     */
    protected final boolean canActivate() {
        if (this.message != null) {
            setMessageText(this.message);
            this.handler.post(new HintRelayoutRunnable(this));
        }
        return false;
    }

    protected final void onShow() {
        // Also reached from HintEventHandler when the app_layout setting changes, so the arrow
        // side is recomputed for the new layout.
        updateArrowPosition();
    }

    /**
     * The default leaves forcedPosition unchanged; TabGalleryHint overrides it.
     */
    protected void updateArrowPosition() {
    }

    /**
     * Hints whose arrow side depends on where the app layout puts their anchor pick it here.
     */
    protected void updateVariant() {
    }

    /**
     * Too long a text swaps in the shorter message, if one is set (see canActivate).
     */
    @Override
    public final void onTooManyLines() {
        activate();
    }

    @Override
    public final void onResized() {
        // Posted rather than run inline, so the content view's requestLayout happens after the
        // resize callback returns.
        this.handler.post(new HintLayoutRunnable(this));
    }

    public void unsubscribe() {
        super.unsubscribe();
        // Dropping the rect provider stops the popup from asking the anchor for its position once
        // the hint is unsubscribed.
        this.popup.clearRectProvider();
    }

    public final void hide() {
        super.hide();
    }

    protected final int getFadeDuration() {
        return this.fadeDuration;
    }

    protected final View createView() {
        // Returns the single popup built in the constructor on every call.
        return this.popup;
    }

    private PopupTextView getMessageView() {
        // Looked up on every call rather than stored, and the cast relies on the layout's message
        // view being a PopupTextView.
        return (PopupTextView) this.popup.findViewById(R.id.message);
    }
}
