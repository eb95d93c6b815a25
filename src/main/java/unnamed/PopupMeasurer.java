package unnamed;

import android.graphics.Rect;
import android.view.View;

/** Measures and positions the content of an {@link AnchoredPopup}. */
public final class PopupMeasurer {

	/** The max width and height for the popup*/
	public int availableWidth;
	public int availableHeight;
	public int contentWidth;
	public int contentHeight;
	public int aboveHeight;
	/** Contains {@link AnchoredPopup#anchorRect} in popup coordinates. */
	public Rect bounds;
	public int belowHeight;

	final AnchoredPopup owner;

	protected PopupMeasurer(AnchoredPopup owner) {
		this.owner = owner;
		this.bounds = new Rect();
	}

	/**
	 * A margin is taken off each side of the width only. For example, width 400 with margin 16
	 * gives 368. The anchor is moved into padded popup coordinates and clamped to the popup's
	 * area.
	 */
	final void measure(int width, int height) {
		availableWidth = width - owner.margin * 2;
		availableHeight = height;

		// Convert anchorRect from screen coordinates to popup coordinates
		Rect rect = AnchoredPopup.getScreenRect(owner);
		bounds.set(owner.getAnchorRect());
		bounds.offset(-rect.left - owner.getPaddingLeft(), -rect.top - owner.getPaddingTop());

		// Restrict the rect to the popup bounds
		bounds.left = Math.max(0, bounds.left);
		bounds.top = Math.max(0, bounds.top);
		bounds.right = Math.min(width, bounds.right);
		bounds.bottom = Math.min(availableHeight, bounds.bottom);

		measureViews();
	}

	public final void measureViews() {
		// Content is capped to the available size only when isAutoPosition is set; otherwise it
		// may measure larger. Arrows are capped to the content width.
		int maxSpec = owner.isAutoPosition() ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED;

		// Measure content
		AnchoredPopup.measureChild(owner.contentView, maxSpec, availableWidth, availableHeight);
		contentWidth = owner.contentView.getMeasuredWidth();
		contentHeight = owner.contentView.getMeasuredHeight();

		// Measure above view
		if (owner.aboveView != null) {
			AnchoredPopup.measureChild(owner.aboveView, View.MeasureSpec.AT_MOST,
				contentWidth, availableHeight);
			aboveHeight = owner.aboveView.getMeasuredHeight();
		}

		// Measure below view
		if (owner.belowView != null) {
			AnchoredPopup.measureChild(owner.belowView, View.MeasureSpec.AT_MOST,
				contentWidth, availableHeight);
			belowHeight = owner.belowView.getMeasuredHeight();
		}
	}

	/**
	 * Height needed for the content plus the arrow, less their overlap. For example, content 200,
	 * arrow 24 and offset 6 give 218.
	 */
	public final int getSpaceFor(AnchorPosition position) {
		switch (position) {
			case NONE:
				return contentHeight;
			case ABOVE:
				return contentHeight + aboveHeight - owner.aboveOffset;
			case BELOW:
				return contentHeight + belowHeight - owner.belowOffset;
			default:
				throw new IllegalArgumentException(position + " is not supported");
		}
	}

	public final int getSpaceBelow() {
		return availableHeight - bounds.bottom;
	}

	/**
	 * True when the content fits inside the anchor's own height.
	 */
	final boolean fitsInBounds() {
		return getSpaceFor(AnchorPosition.NONE) <= bounds.height();
	}

	/**
	 * Wide content spans from the margin to availableWidth. Otherwise it is centred on the anchor
	 * and shifted inside those limits, with the left limit checked first. For example, anchor
	 * 0–40, content 100 and margin 16 give 16–116.
	 */
	final void placeHorizontally(Rect popupRect) {
		if (contentWidth >= availableWidth) {
			// if content width exceeds available, align to sides
			popupRect.left = owner.margin;
			popupRect.right = availableWidth;
		} else {
			// align center with the anchor
			popupRect.left = bounds.left + (bounds.width() - contentWidth) / 2;
			popupRect.right = popupRect.left + contentWidth;

			if (popupRect.left < owner.margin) {
				// if content doesn't fit at left side
				popupRect.offset(owner.margin - popupRect.left, 0);
			} else if (popupRect.right > availableWidth) {
				// if content doesn't fit at right side
				popupRect.offset(availableWidth - popupRect.right, 0);
			}
		}
	}

	/**
	 * The bottom touches the anchor's top. A negative top is either clipped or shifted down, which
	 * then overlaps the anchor.
	 */
	public final Rect computeVerticalRect(boolean clipToBounds, AnchorPosition position) {
		Rect popupRect = new Rect();
		placeHorizontally(popupRect);
		popupRect.bottom = bounds.top;
		popupRect.top = popupRect.bottom - getSpaceFor(position);

		if (popupRect.top < 0) {
			if (clipToBounds) {
				popupRect.top = 0;
			} else {
				popupRect.offset(0, -popupRect.top);
			}
		}

		return popupRect;
	}
}
