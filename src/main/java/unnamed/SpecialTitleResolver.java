/*
 * Maps the reserved keys of special folders to their string resources, one fixed resource per key.
 * Any other key, including null, yields null, because each test calls equals on the literal.
 */
package unnamed;

import android.content.res.Resources;

final class SpecialTitleResolver extends ReservedTitleResolver {
    private SpecialTitleResolver() {
    }

    SpecialTitleResolver(byte unused) {
        this();
    }

    @Override
    public final String lookup(String key, Resources resources) {
        if ("_reading_list_".equals(key)) {
            return resources.getString(2131558661);
        }
        if ("_videos_".equals(key)) {
            return resources.getString(2131558662);
        }
        if ("_shopping_".equals(key)) {
            return resources.getString(2131558663);
        }
        if ("_travel_".equals(key)) {
            return resources.getString(2131558664);
        }
        if ("_imported_from_opera_link_".equals(key)) {
            return resources.getString(2131558665);
        }
        return null;
    }
}
