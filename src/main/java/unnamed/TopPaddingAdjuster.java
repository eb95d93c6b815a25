/*
 * Consumer applied to each TextView in an item's container: when the view's font is shorter than
 * the label font, it sets the top padding to the gap and the bottom padding to 0.
 */
package unnamed;

import android.graphics.Paint;
import android.widget.TextView;

final class TopPaddingAdjuster implements Consumer {

	final int targetHeight;
	final ToolbarItemDelegate owner;

	TopPaddingAdjuster(ToolbarItemDelegate owner, final int labelFontHeight) {
		this.owner = owner;
		this.targetHeight = labelFontHeight;
	}

	@Override
	public final void accept(Object target) {
		TextView labelView = (TextView) target;

		Paint.FontMetrics ownFontMetrics = labelView.getPaint().getFontMetrics();
		int ownFontHeight = (int) (-ownFontMetrics.ascent + ownFontMetrics.descent);
		float heightDelta = targetHeight - ownFontHeight;

		// Example: a target of 25 and an own height of 18 give a top padding of 7; equal or taller
		// fonts leave the padding untouched.
		if(heightDelta > 0.0F) {
			final int paddingBottom = 0;
			labelView.setPadding(labelView.getPaddingLeft(), (int) heightDelta, labelView.getPaddingRight(), paddingBottom);
		}
	}
}
