/*
 * Holds the Context whose assets LzmaAssetExtractor reads.
 */
package unnamed;

import android.content.Context;

public final class AppContextHolder {
    final Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }
}
