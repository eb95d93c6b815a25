/*
 * Supplies DownloadFragment's button row with a single item, a spacer made by the given factory.
 * The returned list comes from Arrays.asList, so it is fixed-size.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

final class SingleItemProvider implements ButtonSource {
    private SingleItemProvider() {
    }

    SingleItemProvider(byte b) {
        this();
    }

    @Override
    public final List buildItems(Context context, ButtonFactory buttonFactory) {
        return Arrays.asList(new ButtonItem[]{buttonFactory.createSpacer()});
    }
}
