/*
 * Drawable that paints a CheckBox's box as a rounded rectangle. The box is outlined when unchecked
 * and filled with the theme color plus a centered checkmark when checked. Every draw reads the
 * CheckBox's enabled and checked state. Unless the check style is 2, it also reads the box's text
 * layout, so drawing needs a laid-out CheckBox.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.opera.android.custom_views.CheckBox;

public final class CheckBoxDrawable extends Drawable {

	final CheckBox checkBox;
	private final Paint paint;
	private final RectF bounds;
	private final float strokeWidth;
	private final float cornerRadius;
	private final int size;
	private final int inset;
	private final Drawable checkmark;

	public CheckBoxDrawable(CheckBox checkbox, Context context) {
		paint = new Paint();
		bounds = new RectF();
		checkBox = checkbox;
		checkmark = DrawableUtils.getDrawable(context, 2131559097);
		strokeWidth = context.getResources().getDimension(R.dimen._checkbox_stroke_width);
		cornerRadius = context.getResources().getDimension(R.dimen._checkbox_corner_radius);
		size = context.getResources().getDimensionPixelSize(R.dimen._checkbox_size);
		// Half the stroke width, truncated to an int. With a stroke of 3.0 the inset is 1, and the
		// intrinsic size grows by 2.
		inset = (int)(strokeWidth / 2.0F);
	}

	@Override
	public final void draw(Canvas canvas) {
		// Enabled and checked gives the theme color at full alpha, and enabled but unchecked gives
		// black at 137 of 255. Disabled gives black at 66. Alpha is set after color because
		// setColor replaces the paint's alpha with the color's own.
		if (checkBox.isEnabled()) {
			Paint colorPaint = paint;
			int color;
			Paint alphaPaint;
			int alpha;
			if (checkBox.isChecked()) {
				color = IoUtils.getThemeColor();
			} else {
				color = 0xff000000;
			}
			colorPaint.setColor(color);
			alphaPaint = paint;
			if (checkBox.isChecked()) {
				alpha = 255;
			} else {
				alpha = 137;
			}
			alphaPaint.setAlpha(alpha);
		} else {
			paint.setColor(0xff000000);
			paint.setAlpha(66);
		}
		paint.setStyle(checkBox.isChecked() ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setAntiAlias(true);
		Rect rect = getBounds();
		bounds.set(rect);
		// Only the left and top edges are inset, while right and bottom stay on the bounds edge.
		bounds.left = bounds.left + (float)inset;
		bounds.top = bounds.top + (float)inset;
		int saveCount = canvas.save();
		if (CheckBox.getCheckStyle(checkBox) != 2) {
			// align the box with the first text line's baseline
			float heightDiff = getIntrinsicHeight() - checkmark.getIntrinsicHeight();
			// Raises the canvas by half the layout's extra height over the box, then lowers it by
			// the baseline offset, floored at zero. For example, with layout 60, box 24, baseline
			// 20, checkmark 18: -18 plus max(0, 20 - 18 - 3) gives -18.
			float layoutOffset = -(checkBox.getLayout().getHeight() - getIntrinsicHeight()) / 2.0F;
			float baselineOffset = checkBox.getLayout().getLineBaseline(0) - checkmark.getIntrinsicHeight() - heightDiff / 2.0F;
			canvas.translate(0.0F, layoutOffset + Math.max(0.0F, baselineOffset));
		}
		canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
		if (checkBox.isChecked()) {
			// Centers the checkmark by its intrinsic size inside the inset box.
			canvas.translate(inset + (bounds.width() - (float)checkmark.getIntrinsicWidth()) / 2.0F, (float)inset + (bounds.height() - (float)checkmark.getIntrinsicHeight()) / 2.0F);
			checkmark.draw(canvas);
		}
		canvas.restoreToCount(saveCount);
	}

	@Override
	public final int getIntrinsicWidth() {
		// Size plus the inset on both sides, since inset << 1 doubles it. Height uses the same
		// formula, so the box is square.
		return size + (inset << 1);
	}

	@Override
	public final int getIntrinsicHeight() {
		return size + (inset << 1);
	}

	/**
	 * Alpha and color filter requests are ignored, because draw sets the paint's alpha only from
	 * the checkbox state.
	 */
	@Override
	public final void setAlpha(int alpha) {
	}

	@Override
	public final void setColorFilter(ColorFilter filter) {
	}

	@Override
	public final int getOpacity() {
		return -3;
	}
}
