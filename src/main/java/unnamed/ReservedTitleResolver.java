/*
 * Turns resource names wrapped in underscores into display titles. It tries the subclass lookup
 * first and otherwise derives the text from the name itself. Names that are not wrapped pass
 * through unchanged.
 */
package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

public abstract class ReservedTitleResolver {
    public abstract String lookup(String str, Resources resources);

    public String capitalize(String s) {
        return s.substring(0, 1).toUpperCase(Locale.getDefault()) + s.substring(1);
    }

    public final String resolve(String resourceName, Resources resources) {
        String result = resourceName;
        if (isWrapped(resourceName)) {
            result = lookup(resourceName, resources);
            if (result == null) {
                // Fallback example: "_my_title_" strips to "my_title", becomes "my title", then
                // "My title".
                result = capitalize(resourceName.substring(1, resourceName.length() - 1).replace('_', ' '));
            }
        }
        return result;
    }

    public static boolean isWrapped(String resourceName) {
        // Requiring a length above 2 guarantees a non-empty inner part, so capitalize never
        // receives an empty string.
        return !TextUtils.isEmpty(resourceName) && resourceName.startsWith("_") && resourceName.endsWith("_") && resourceName.length() > 2;
    }
}
