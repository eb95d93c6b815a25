/*
 * Callback through which a loaded Bitmap, or null when none was produced, is delivered.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapCallback3 {
    @ClassRetention
    void onLoaded(final Bitmap p0);
}
