/*
 * Turns a loaded image into a square shortcut icon, size by size pixels at the given scale, and
 * installs the shortcut for key and title through BrowserActivity. When there is no image, or
 * scaling yields null, it falls back to owner.createShortcutWithIcon.
 */
package unnamed;

import android.graphics.Bitmap;

final class BitmapCallback implements ImageLoaderCallback {
    @Override
    public final void onLoaded(Bitmap image) {
        Bitmap sizedImage = null;
        if (image != null) {
            sizedImage = BitmapUtils.createScaledIcon(scale, 0, image, size, size);
        }
        if (sizedImage != null) {
            BrowserActivity.installShortcutFor(owner, key, title, sizedImage);
        } else {
            // No usable bitmap, fall back to the default shortcut.
            owner.createShortcutWithIcon(key, title);
        }
    }

    final BrowserActivity owner;
    final float scale;
    final int size;
    final String key;
    final String title;

    BitmapCallback(BrowserActivity owner, float scale, int size, String key, String title) {
        this.owner = owner;
        this.scale = scale;
        this.size = size;
        this.key = key;
        this.title = title;
    }
}
