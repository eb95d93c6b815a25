/*
 * Receives a loaded thumbnail bitmap, or null when loading failed, was refused or was cancelled.
 */
package unnamed;

import android.graphics.Bitmap;

public interface ImageLoaderCallback {

    void onLoaded(Bitmap bitmap);

}
