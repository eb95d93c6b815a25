/*
 * Layout inflater factory that creates each view itself and replaces its text, hint and content
 * description with strings from LanguageManager. For an ordinary tag it stores the tag name,
 * attributes and an inflater, then inflates localizer_view. When that nested inflation reaches the
 * LocalizerView tag, the first branch consumes the stored fields, creates the real view and
 * localizes it. The outer call then returns that view and clears createdView.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.opera.android.loc.LocalizerView;

public final class LocalizingViewFactory implements LayoutInflater.Factory {
    /**
     * Prefixes tried in order for unqualified tag names such as TextView.
     */
    private static final String[] viewPackages = {
        "android.widget.", "android.view.", "android.webkit."
    };

    /**
     * Hand-off from the nested LocalizerView call to the outer call. It is cleared after use so a
     * later tag cannot return a stale view.
     */
    private View createdView;
    private AttributeSet pendingAttrs;
    private String pendingName;
    private LayoutInflater inflater;

    private static int getResourceAttr(int attr, Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] { attr });
        // 0 when the attribute is absent or is not a resource reference, such as literal text.
        int result = a.getResourceId(0, 0);
        a.recycle();
        return result;
    }

    private static void applyContentDescription(Context context, View view, AttributeSet attrs) {
        int descriptionId = getResourceAttr(android.R.attr.contentDescription, context, attrs);
        String localized = LanguageManager.getLocalizedString(descriptionId);
        if (localized != null) {
            view.setContentDescription(localized);
        }
    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        View result = null;
        if (name.equals(LocalizerView.class.getName())) {
            String inflatingName = pendingName;
            AttributeSet inflatingAttrs = pendingAttrs;
            LayoutInflater layoutInflater = inflater;
            pendingName = null;
            pendingAttrs = null;
            inflater = null;
            // An unqualified name takes the first prefix that loads a class. A
            // ClassNotFoundException moves on to the next prefix, and if all of them fail,
            // createdView stays null.
            if (!inflatingName.contains(".")) {
                for (String viewPackage : viewPackages) {
                    try {
                        createdView = layoutInflater.createView(inflatingName, viewPackage, inflatingAttrs);
                        if (createdView != null)
                            break;
                    } catch (ClassNotFoundException ignored) {
                    }
                }
            } else {
                try {
                    createdView = layoutInflater.createView(inflatingName, null, inflatingAttrs);
                } catch (ClassNotFoundException ignored) {
                }
            }
            if (createdView instanceof TextView) {
                TextView textView = (TextView)createdView;
                int resIdentifier = getResourceAttr(android.R.attr.text, context, inflatingAttrs);
                int hintResIdentifier = getResourceAttr(android.R.attr.hint, context, inflatingAttrs);

                // Each value is replaced only when the pack has a string for that resource id;
                // otherwise the value set from the layout attributes stays.
                String localized = LanguageManager.getLocalizedString(hintResIdentifier);
                if (localized != null) {
                    textView.setHint(localized);
                }
                localized = LanguageManager.getLocalizedString(resIdentifier);
                if (localized != null) {
                    textView.setText(localized);
                }
                applyContentDescription(context, textView, inflatingAttrs);
            } else {
                applyContentDescription(context, createdView, inflatingAttrs);
            }
            TypedArray a = context.obtainStyledAttributes(inflatingAttrs, new int[] { R.attr.setGlobalBackground });
            boolean setGlobalBackground = a.getBoolean(0, false);
            a.recycle();
            if (setGlobalBackground) {
                // Hands the created view to IoUtils.runWhenLaidOut, with BackgroundApplier as the
                // task that fills it with the theme colour.
                IoUtils.runWhenLaidOut(createdView, new BackgroundApplier(this, createdView));
            }
            // This placeholder is only the root of the nested inflation, whose result the outer
            // branch discards.
            return new LocalizerView(context);
        } else {
            // Inflating the placeholder layout creates the real view through the branch above
            pendingName = name;
            pendingAttrs = attrs;
            inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.localizer_view, null);
            result = createdView;
            createdView = null;
            // A null result leaves creation of the view to LayoutInflater itself.
            return result;
        }
    }
}
