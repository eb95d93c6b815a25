/*
 * Renders a centred empty-state image into a BitmapTexture: an optional icon, a title and a
 * subtitle, all laid out to the given width. It also keeps an animator with a 200 ms duration
 * whose value callers set and read. renderPreview builds the image and records previewHeight, and
 * reset releases the image and snaps the animator back to 0. Every public method is synchronized
 * on the builder, so a render, a reset and the getters never interleave.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.support.v4.content.ContextCompat;

public final class EmptyPreviewBuilder {
    final InterpolatedAnimator animator;
    private final BitmapTexture previewImage;
    private int previewHeight;

    EmptyPreviewBuilder(TextureRenderer renderer) {
        super();
        animator = new InterpolatedAnimator();
        previewImage = new BitmapTexture(renderer);
        animator.setDuration(200.0F);
    }

    public final synchronized void reset() {
        previewImage.release();
        animator.setCurrentValue(0F);
    }

    public final synchronized BitmapTexture getPreviewImage() {
        return previewImage;
    }

    public final synchronized int getPreviewHeight() {
        return previewHeight;
    }

    /**
     * Only the target is set here. The current value moves toward it through the animator, and
     * getAnimValue reports that current value.
     */
    public final synchronized void setAnimValue(float value) {
        animator.setTargetValue(value);
    }

    public final synchronized float getAnimValue() {
        return animator.getCurrentValue();
    }

    public final synchronized void renderPreview(Context context, int width, int height) {
        var bitmapTexture = previewImage;

        // The existing image is kept without a redraw when it has the same width and a height
        // below the requested one. In every other case it is released and rebuilt.
        if (bitmapTexture.getBitmap() != null && bitmapTexture.getBitmapWidth() == width && bitmapTexture.getBitmapHeight() < height) {
            return;
        }

        previewImage.release();
        var resources = context.getResources();
        var paint = new TextPaint();
        paint.setAntiAlias(true);
        var icon = DrawableUtils.getDrawable(context, 2131559028);
        int TITLE_SIZE_MIN = 14;

        // Both text sizes are kept at 14 px or more, whatever the dimension resources give.
        final int titleSize = Math.max(TITLE_SIZE_MIN, resources.getDimensionPixelSize(2131361958));
        final int subtitleSize = Math.max(TITLE_SIZE_MIN, resources.getDimensionPixelSize(2131361959));
        var title = resources.getString(2131558847);
        var subtitle = resources.getString(2131558848, resources.getString(2131558433));

        paint.setTextSize(titleSize);
        var titleLayout = new StaticLayout(title, paint, width, Layout.Alignment.ALIGN_CENTER,1.0F, 1.0F, false);
        paint.setTextSize(subtitleSize);
        var subtitleLayout = new StaticLayout(subtitle, paint, width, Layout.Alignment.ALIGN_CENTER, 1.0F, 1.0F, false);

        // The title block counts titleSize as a gap below the title, which matches the translate
        // after the title is drawn.
        int titleHeight = titleSize + titleLayout.getHeight();
        int totalHeight = titleHeight + subtitleLayout.getHeight();
        int iconHeight = icon.getIntrinsicHeight() + subtitleSize;
        // the icon is only shown when everything fits
        if (totalHeight + iconHeight <= height) {
            totalHeight += iconHeight;
        } else {
            iconHeight = 0;
        }

        // Example: titleSize 20, title layout 30, subtitle layout 40, subtitleSize 16 and icon 48
        // give totalHeight 90 and iconHeight 64. If 154 fits, totalHeight becomes 154 and
        // previewHeight is (154 + 64) / 2 = 109; otherwise it is (90 + 0) / 2 = 45.
        this.previewHeight = (totalHeight + iconHeight) / 2;

        // The bitmap is exactly totalHeight tall. If none can be obtained, no image is set and
        // only previewHeight changes.
        var screenshotFullHeight = BitmapRef.obtain(width, totalHeight, Bitmap.Config.ARGB_8888, 0);
        if (screenshotFullHeight != null) {
            var canvas = new Canvas(screenshotFullHeight.bitmap);

            if (iconHeight != 0) {
                paint.setColor(ContextCompat.getColor(context, 2131296374));
                canvas.save();
                // Centres the icon horizontally. The later translate by iconHeight leaves
                // subtitleSize pixels of space under it.
                canvas.translate((width - icon.getIntrinsicWidth()) / 2, 0.0F);
                icon.draw(canvas);
                canvas.restore();
                canvas.translate(0.0F, iconHeight);
            }

            paint.setColor(ContextCompat.getColor(context, 2131296375));
            paint.setTextSize(titleSize);
            titleLayout.draw(canvas); // draw title
            canvas.translate(0.0F, titleLayout.getHeight() + titleSize);
            paint.setTextSize(subtitleSize);
            subtitleLayout.draw(canvas); // draw subtitle

            final var cachableBitmap = CachableBitmap.fromBitmapRef(screenshotFullHeight);
            previewImage.setBitmap(cachableBitmap);
            // drop the local reference
            cachableBitmap.decrementRefCount();
            screenshotFullHeight.release();
        }
    }
}
