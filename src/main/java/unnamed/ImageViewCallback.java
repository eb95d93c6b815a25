/*
 * Shows a loaded bitmap in its image view. A null result leaves the view's current drawable, so
 * failed or cancelled loads keep the existing icon.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

final class ImageViewCallback implements ImageLoaderCallback {

    final ImageView view;

    @Override
    public final void onLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            view.setImageDrawable(new BitmapDrawable(view.getResources(), bitmap));
        }
    }

    ImageViewCallback(ImageView view) {
        this.view = view;
    }
}
