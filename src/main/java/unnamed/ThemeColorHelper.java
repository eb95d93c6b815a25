/*
 * Resolves colors from the current theme and derives a disabled form of a theme color.
 * getThemeColorOrDisabled prefers the disabled entry of a stateful color state list. Otherwise it
 * scales the plain color's alpha by the theme's disabledAlpha value.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.util.TypedValue;

public final class ThemeColorHelper {

    public static float getDisabledAlpha(Context context) {
        // One TypedValue is reused per thread and is created the first time that thread calls this
        // method.
        TypedValue value = (TypedValue) typedValueHolder.get();
        if (value == null) {
            value = new TypedValue();
            typedValueHolder.set(value);
        }
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, value, true);
        return value.getFloat();
    }

    private static final ThreadLocal typedValueHolder = new ThreadLocal();

    private static final int[] singleAttrArray = new int[1];

    public static int getColor(Context context, int attribute) {
        // The attribute is written into a shared one-element array that obtainStyledAttributes
        // reads right away.
        singleAttrArray[0] = attribute;

        TypedArray a = context.obtainStyledAttributes(null, singleAttrArray);
        try {
            // An attribute that does not resolve yields 0, which is fully transparent black.
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    public static ColorStateList getColorStateList(Context context, int attribute) {
        singleAttrArray[0] = attribute;

        TypedArray a = context.obtainStyledAttributes(null, singleAttrArray);
        try {
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }

    static int getColorWithAlpha(Context context, int attribute, float alpha) {
        final int baseColor = getColor(context, attribute);
        final int alphaBaseColor = Color.alpha(baseColor);
        // The existing alpha is scaled rather than replaced; for example, alpha 255 with factor
        // 0.5 gives round(127.5) = 128.
        return ColorUtils.setAlphaComponent(baseColor, Math.round(alphaBaseColor * alpha));
    }

    /**
     * A negative attribute id means the state must be absent, so this set matches a view that is
     * not enabled.
     */
    static final int[] DISABLED_STATE_SET = {-android.R.attr.state_enabled};
    static final int[] FOCUSED_STATE_SET = {android.R.attr.state_focused};
    static final int[] ACTIVATED_STATE_SET = {android.R.attr.state_activated};
    static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
    static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    static final int[] SELECTED_STATE_SET = {android.R.attr.state_selected};
    static final int[] UNPRESSED_UNFOCUSED_STATE_SET = {-android.R.attr.state_pressed,
            -android.R.attr.state_focused};
    static final int[] EMPTY_STATE_SET = {};

    public static int getThemeColorOrDisabled(Context context, int colorAttr) {
        ColorStateList csl = getColorStateList(context, colorAttr);
        // A stateless or missing list falls back to scaling the alpha. A stateful list returns its
        // color for the disabled state, or its default color if no entry matches.
        if (csl != null && csl.isStateful()) {
            return csl.getColorForState(DISABLED_STATE_SET, csl.getDefaultColor());
        } else {
            return getColorWithAlpha(context, colorAttr, getDisabledAlpha(context));
        }
    }
}
