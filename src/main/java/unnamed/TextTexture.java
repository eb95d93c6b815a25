/*
 * Draws a string into a bitmap with StaticLayout and hands that bitmap to a BitmapTexture for
 * upload. updateText rebuilds the layout and bitmap, and getHeight reports the height of the last
 * layout.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

public final class TextTexture {
    private final BitmapTexture texture;
    private Layout layout;
    private final TextPaint paint = new TextPaint();

    TextTexture(TextureRenderer renderer, float textSize) {
        this.texture = new BitmapTexture(renderer);
        this.paint.setAntiAlias(true);
        this.paint.setTextSize(textSize);
    }

    public final synchronized int getHeight() {
        return this.layout != null ? this.layout.getHeight() : 0;
    }

    public final synchronized void clearTexture() {
        this.texture.release();
    }

    public final synchronized void updateText(int width, String text) {
        // Empty or null text releases the texture but keeps the layout, so getHeight still returns
        // the previous height.
        if (TextUtils.isEmpty(text)) {
            clearTexture();
            return;
        }
        // The text is first shortened with an ellipsis to fit the width, then laid out centred at
        // that width.
        CharSequence ellipsized = TextUtils.ellipsize(text, this.paint, (float) width, TextUtils.TruncateAt.END);
        this.layout = new StaticLayout(ellipsized, this.paint, width, Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
        int height = this.layout.getHeight();
        // Drops a bitmap that was already uploaded before a new one is obtained.
        this.texture.releaseUnused();
        BitmapRef bitmapRef = BitmapRef.obtain(width, height, Bitmap.Config.ARGB_8888, 0);
        // When no bitmap can be obtained, the texture keeps whatever bitmap releaseUnused left in
        // place.
        if (bitmapRef != null) {
            Canvas canvas = new Canvas(bitmapRef.bitmap);
            // -1 is opaque white as an ARGB int.
            this.paint.setColor(-1);
            this.layout.draw(canvas);
            CachableBitmap wrapped = CachableBitmap.fromBitmapRef(bitmapRef);
            this.texture.setBitmap(wrapped);
            // Gives up this method's reference once setBitmap has taken its own.
            wrapped.decrementRefCount();
            bitmapRef.release();
        }
    }

    public final synchronized BitmapTexture getTexture() {
        return this.texture;
    }
}
