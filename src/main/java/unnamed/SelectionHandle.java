/*
 * Places one draggable selection-handle image. A document point is mapped to view coordinates
 * through the target, and layoutAt positions the image against the current scroll. setDrawable
 * must run before setImageView, and measure before layoutAt.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.support.v4.content.ContextCompat;

import com.opera.android.browser.obml.ObmlTextSelectionView;

public final class SelectionHandle {
    final ObmlTextSelectionView textView;
    final boolean isStart;
    Drawable drawable;
    int offsetX;
    public ImageView imageView;
    public int heightOffset;
    public final int[] position;

    public SelectionHandle(ObmlTextSelectionView textView, boolean isStart) {
        this.textView = textView;
        position = new int[]{0, 0};
        this.isStart = isStart;
    }

    public final void setDrawable(int resId) {
        drawable = ContextCompat.getDrawable(textView.getContext(), resId);
        int offset = drawable.getIntrinsicWidth() / 4;
        // A quarter of the drawable width shifts the start handle right and the end handle left. A
        // 40 px drawable gives +10 or -10.
        offsetX = !isStart ? -offset : offset;
    }

    public final void setImageView(ImageView view) {
        imageView = view;
        imageView.setImageDrawable(drawable);
        imageView.setOnTouchListener(textView);
    }

    public final void measure() {
        // Zero measure specs are UNSPECIFIED, so the image takes its own size.
        imageView.measure(0, 0);
    }

    public final void layoutAt(int scrollX, int scrollY) {
        // With position (100, 200), offsetX 10 and scroll (0, 50), the image's top-left lands at
        // (110, 150).
        int left = position[0] + offsetX - scrollX;
        int top = position[1] - scrollY;
        int right = left + imageView.getMeasuredWidth();
        int bottom = top + imageView.getMeasuredHeight();
        imageView.layout(left, top, right, bottom);
    }

    public final void updatePosition(int[] point) {
        this.position[0] = point[0];
        // position takes point's y plus point[3]: for point {10, 100, _, 20} that is (10, 120)
        // before mapping. Both arrays then go through mapPoint, and heightOffset is the mapped y
        // difference.
        this.position[1] = point[1] + point[3];
        ObmlTextSelectionView.getTarget(textView).mapPoint(position);
        ObmlTextSelectionView.getTarget(textView).mapPoint(point);
        heightOffset = position[1] - point[1];
    }

    public final boolean hasImageView() {
        return imageView != null;
    }

    public final void show() {
        imageView.setVisibility(View.VISIBLE);
    }

    public final void hide() {
        imageView.setVisibility(View.GONE);
    }
}
