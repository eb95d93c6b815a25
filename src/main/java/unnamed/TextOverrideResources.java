/*
 * Resources subclass whose getText prefers LanguageManager's localized string for the id and falls
 * back to the normal lookup when that is null.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class TextOverrideResources extends Resources {
    private final Resources original;

    public TextOverrideResources(Resources resourceFrom) {
        // Built on the source's assets, but configuration and display metrics are read from the
        // source on each call through the overrides below.
        super(resourceFrom.getAssets(), resourceFrom.getDisplayMetrics(), resourceFrom.getConfiguration());
        original = resourceFrom;
    }

    @Override
    public final CharSequence getText(int key) {
        CharSequence value = LanguageManager.getLocalizedString(key);
        return value == null ? super.getText(key) : value;
    }

    @Override
    public final Configuration getConfiguration() {
        return original.getConfiguration();
    }

    @Override
    public final DisplayMetrics getDisplayMetrics() {
        return original.getDisplayMetrics();
    }
}
