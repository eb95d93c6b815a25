package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerTabStrip;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Static helpers for views: the soft keyboard, focus, animations, layout callbacks, view tree
 * walks and link text.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Focuses the view and asks for the soft keyboard for it.
     */
    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hides the soft keyboard of the window the view is in. A null view does nothing.
     */
    public static void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Window window) {
        hideKeyboard(window.getDecorView());
    }

    public static void hideKeyboard(Activity activity) {
        hideKeyboard(activity.getWindow());
    }

    /**
     * A fragment without a view does nothing.
     */
    public static void hideKeyboard(Fragment fragment) {
        hideKeyboard(fragment.getView());
    }

    public static void clearFocus(Window window) {
        View focused = window.getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }

    /**
     * Stops the view's animation and then tells the listener it ended, so its end state applies
     * at once. The listener is detached first, so it hears that end only once.
     */
    public static void clearAnimation(View view, Animation.AnimationListener listener) {
        Animation animation = view.getAnimation();
        if (animation != null) {
            animation.setAnimationListener(null);
        }
        view.clearAnimation();
        if (animation != null && listener != null) {
            listener.onAnimationEnd(animation);
        }
    }

    /**
     * The width the text view takes for its text on one line, padding included, but at most
     * maxWidth.
     */
    public static int computeFitWidth(TextView view, int maxWidth) {
        int textWidth = (int) Math.ceil(Layout.getDesiredWidth(view.getText(), view.getPaint()));
        return Math.min(textWidth + view.getCompoundPaddingLeft() + view.getCompoundPaddingRight(), maxWidth);
    }

    /**
     * Turns off the view's vertical scrollbar and returns the view, so the caller can turn it back
     * on. Returns null when the scrollbar was already off.
     */
    public static View suppressScrollBars(View view) {
        if (!view.isVerticalScrollBarEnabled()) {
            return null;
        }
        view.setVerticalScrollBarEnabled(false);
        return view;
    }

    /**
     * Uses the size as the view's left and right padding, keeping top and bottom.
     */
    public static void applyPixelSize(View view, int size) {
        view.setPadding(size, view.getPaddingTop(), size, view.getPaddingBottom());
    }

    /**
     * Immersive mode exists from KitKat and hides an on-screen navigation bar, which devices with
     * a hardware menu key do not have.
     */
    public static boolean hasImmersiveMode(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    /**
     * Draws the tab indicator in the theme accent, under the current tab only.
     */
    public static void styleTabStrip(PagerTabStrip strip) {
        strip.setTabIndicatorColor(ContextCompat.getColor(strip.getContext(), R.color.theme_accent));
        strip.setDrawFullUnderline(false);
    }

    /**
     * Shows the generic error toast; the arguments fill its format placeholders.
     */
    public static void showFailure(Context context, Object... formatArgs) {
        Toast.makeText(context, context.getString(R.string.error_toast, formatArgs), Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets the text of textId, with its marker replaced by the text of linkTextId carrying the
     * span, and makes the link clickable.
     */
    public static void setLinkText(TextView view, ClickableSpan span, String marker, int textId, int linkTextId) {
        String text = view.getResources().getString(textId);
        String linkText = view.getResources().getString(linkTextId);
        int start = text.indexOf(marker);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.replace(start, start + marker.length(), linkText);
        builder.setSpan(span, start, start + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(builder);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Runs the action once, after the next layout of the view's tree.
     */
    public static void runAfterLayout(final View view, final Runnable action) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AndroidUtils.removeLayoutListener(view, this);
                action.run();
            }
        });
    }

    /**
     * Runs the action once, when the view is next detached from its window.
     */
    public static void addDetachListener(View view, final Runnable action) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                action.run();
            }
        });
    }

    /**
     * Passes every descendant of the group that is an instance of the type to the consumer, depth
     * first in child order.
     */
    public static void forEachOfType(ViewGroup group, Class type, Consumer consumer) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                consumer.accept(child);
            }
            if (child instanceof ViewGroup) {
                forEachOfType((ViewGroup) child, type, consumer);
            }
        }
    }

    /**
     * Passes the view and all its descendants to the consumer.
     */
    public static void applyToAll(View view, Consumer consumer) {
        consumer.accept(view);
        if (view instanceof ViewGroup) {
            forEachOfType((ViewGroup) view, View.class, consumer);
        }
    }
}
