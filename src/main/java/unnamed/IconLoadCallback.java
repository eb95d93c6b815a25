package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.opera.android.PulsatingLoadingView;

/**
 * Gets the thumbnail the loading view asked for. The bitmap is shown while the view still loads
 * the same URL; when no bitmap came, the view falls back to the site's synced icon.
 */
public final class IconLoadCallback implements ImageLoaderCallback {
    private final PulsatingLoadingView view;
    private final String url;

    public IconLoadCallback(PulsatingLoadingView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public final void onLoaded(Bitmap bitmap) {
        // A later show() for another URL owns the view now.
        if (!TextUtils.equals(url, view.url)) {
            return;
        }
        if (bitmap != null) {
            ImageView imageView = PulsatingLoadingView.getImageView(view);
            imageView.setImageDrawable(new BitmapDrawable(imageView.getResources(), bitmap));
        } else {
            PulsatingLoadingView.showIconFor(view, url);
        }
    }
}
