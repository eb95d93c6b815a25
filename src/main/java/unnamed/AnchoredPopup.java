/*
 * Lays out a popup inside its container, placing a content view above, below or over an anchor
 * rectangle, with an optional arrow view pointing at the anchor. The anchor rect comes in screen
 * coordinates from a RectProvider and is refreshed on every global layout by AnchorLayoutListener;
 * a changed rect triggers requestLayout. onMeasure asks PopupMeasurer for child sizes and anchor
 * bounds, computePosition picks an AnchorPosition and popupRect, and onLayout places content and
 * arrow from that rect. setContentLayout must run before the first measure, since contentView is
 * used without a null check.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/** A component that displays directly above or below an anchor view. */
public abstract class AnchoredPopup extends ViewGroup implements PopupHost {
	/**
	 * Child at index 0; its layout params carry the margin, offsets and arrow layouts that
	 * setContentLayout reads.
	 */
	public View contentView;
	/**
	 * Arrow shown when position is ABOVE, on top of the content; null when no above layout id is
	 * set.
	 */
	protected View aboveView;
	protected View belowView;
	/**
	 * Whichever of aboveView or belowView the last onMeasure chose, or null for NONE; onLayout and
	 * the arrow size getters read it.
	 */
	protected View arrowView;

	/**
	 * Horizontal inset in pixels; PopupMeasurer subtracts it twice from the width and keeps the
	 * popup's left edge at least this far in.
	 */
	protected int margin;
	/**
	 * Left and right offsets keep the arrow this far in from the content's side edges; the above
	 * and below offsets are how far the arrow overlaps the content vertically.
	 */
	private int leftOffset;
	int aboveOffset;
	private int rightOffset;
	int belowOffset;

	/** The anchor's rect in screen coordinates. */
	protected final Rect anchorRect = new Rect();

	/**
	 * Null means detached: AnchorLayoutListener removes itself on the next layout, and
	 * updateFromAnchor must not be called then.
	 */
	protected RectProvider rectProvider;
	public boolean dismissOnOutsideTouch;
	private DismissedCallback dismissCallback;

	/**
	 * Set only through applyPosition during onMeasure; onLayout reads the value from the last
	 * measure.
	 */
	private AnchorPosition position = AnchorPosition.NONE;
	protected Rect popupRect = new Rect(); // the popup rect, relative to the padded top-left of this view
	/**
	 * When non-null, computePosition uses it without checking whether it fits.
	 */
	public AnchorPosition forcedPosition;

	/**
	 * Holds the sizes and anchor bounds from the last onMeasure; onLayout reads its bounds to
	 * center the arrow.
	 */
	protected PopupMeasurer layoutCalculator = new PopupMeasurer(this);
	private boolean visible = true;
	/**
	 * When true, a popup that would cross the top or bottom edge is shortened; when false it is
	 * shifted back inside instead.
	 */
	private boolean clipToBounds = true;
	/**
	 * If set, attachTo posts its animator event on the EventBus.
	 */
	public PopupStyle config;

	/**
	 * Builds the rect from the on-screen location and current size; e.g. a 100x40 view at (20,
	 * 300) gives (20, 300, 120, 340).
	 */
	public static Rect getScreenRect(View view) {
		int[] loc2d = new int[2];
		view.getLocationOnScreen(loc2d);
		return new Rect(loc2d[0], loc2d[1], loc2d[0] + view.getWidth(), loc2d[1] + view.getHeight());
	}

	public AnchoredPopup(Context context) {
		super(context);

		// Makes this view clickable, so a click that this view itself receives dismisses the
		// popup.
		setOnClickListener(new AnchoredPopupDismissClickListener(this));
	}

	/**
	 * Only PopupLayoutParams are accepted, which the cast in setContentLayout relies on.
	 */
	@Override protected boolean checkLayoutParams(ViewGroup.LayoutParams lp) {
		return lp instanceof PopupLayoutParams;
	}

	@Override protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new PopupLayoutParams(getContext(), null);
	}

	/**
	 * Used by inflate(layoutId, this, false), so inflated children get PopupLayoutParams read from
	 * their XML attributes.
	 */
	@Override public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new PopupLayoutParams(getContext(), attrs);
	}

	/**
	 * Reused on each touch so onTouchEvent does not allocate.
	 */
	private Rect hitRect = new Rect();

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the down event is tested, against the content's hit rect in this view's
		// coordinates. A touch outside dismisses and returns false, so the rest of that gesture is
		// not delivered here.
		if (dismissOnOutsideTouch && event.getAction() == MotionEvent.ACTION_DOWN) {
			contentView.getHitRect(hitRect);

			if (!hitRect.contains((int) event.getX(), (int) event.getY())) {
				dismiss();
				return false;
			}
		}

		return super.onTouchEvent(event);
	}

	public final void setContentLayout(int layoutId) {
		// Inflating with this as root but not attached gives the content PopupLayoutParams without
		// adding it twice.
		contentView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
		// Index 0 keeps the content first; each arrow is then inserted at index 1.
		addView(contentView, 0);

		PopupLayoutParams lp = (PopupLayoutParams) contentView.getLayoutParams();
		margin = lp.margin;
		aboveView = inflateArrow(lp.aboveLayoutId);
		belowView = inflateArrow(lp.belowLayoutId);
		// Each offset falls back as resolveOffset decides, all four using matchAnchorWidth as the
		// switch.
		leftOffset = resolveOffset(lp.leftOffset, contentView.getPaddingLeft(), lp.matchAnchorWidth);
		aboveOffset = resolveOffset(lp.topOffset, contentView.getPaddingTop(), lp.matchAnchorWidth);
		rightOffset = resolveOffset(lp.rightOffset, contentView.getPaddingRight(), lp.matchAnchorWidth);
		belowOffset = resolveOffset(lp.bottomOffset, contentView.getPaddingBottom(), lp.matchAnchorWidth);

		// Runs after children and offsets are set, so subclasses can look up views inside the
		// content.
		onInflated();
	}

	/** Falls back to the padding (or zero) when no explicit offset is set. */
	private static int resolveOffset(int offset, int padding, boolean matchAnchor) {
		// Integer.MAX_VALUE is the unset default from PopupLayoutParams; e.g. unset with
		// matchAnchor true and padding 12 gives 12, with matchAnchor false gives 0, while an
		// explicit 0 stays 0.
		if (offset == Integer.MAX_VALUE) {
			offset = matchAnchor ? padding : 0;
		}
		return offset;
	}

	/**
	 * Returns null for layout id 0. Arrows start invisible until updateArrowVisibility shows the
	 * chosen one.
	 */
	private View inflateArrow(int arrowLayoutId) {
		View arrowView = null;
		if (arrowLayoutId != 0) {
			arrowView = LayoutInflater.from(getContext()).inflate(arrowLayoutId, this, false);
			addView(arrowView, 1);
			arrowView.setVisibility(View.INVISIBLE);
		}
		return arrowView;
	}

	/**
	 * Hides content and arrows without removing the view, keeping the arrow choice made in
	 * onMeasure.
	 */
	public final void setVisible(boolean visible) {
		this.visible = visible;
		contentView.setVisibility(visible ? VISIBLE : INVISIBLE);
		updateArrowVisibility();
	}

	public final void setAnchorRect(Rect rect) {
		// Equal rects are skipped: updateFromAnchor runs on every global layout, and an
		// unconditional requestLayout would keep causing new layouts.
		if (!anchorRect.equals(rect)) {
			anchorRect.set(rect);
			requestLayout();
		}
	}

	protected final Rect getAnchorRect() {
		return anchorRect;
	}

	/** Returns true if this popup should dismiss when the user presses the back button. */
	@Override public boolean isCancelable() {
		return false;
	}

	/** Returns true to measure the content with an upper size limit. */
	public boolean isAutoPosition() {
		return false;
	}

	/**
	 * Sets the rectangle provider for the popup. It will be used to get the rectangle for
	 * computing the location of the popup.
	 *
	 * @param rectProvider the rectangle provider
	 */
	public final void setRectProvider(RectProvider rectProvider) {
		this.rectProvider = rectProvider;

		// Each call registers a new listener, which stays until a layout pass finds rectProvider
		// null.
		getViewTreeObserver().addOnGlobalLayoutListener(new AnchorLayoutListener(this));

		// Reads the rect at once so the first measure already has an anchor.
		updateFromAnchor();
	}

	/**
	 * Anchors the popup to the specified view.
	 * @see #setRectProvider(RectProvider)
	 * @param view the anchor view
	 */
	public final void anchorTo(View view) {
		// The provider reads the view's screen rect on each call, so the popup follows the view as
		// it moves.
		setRectProvider(new ViewRectProvider(this, view));
	}

	/**
	 * Requires a non-null rectProvider.
	 */
	void updateFromAnchor() {
		setAnchorRect(rectProvider.getRect());
	}

	private void updateArrowVisibility() {
		if (aboveView != null) {
			// Only the arrow picked by onMeasure is shown, and neither while setVisible(false)
			// holds.
			aboveView.setVisibility(visible && arrowView == aboveView ? VISIBLE : INVISIBLE);
		}
		if (belowView != null) {
			int visibility = visible && arrowView == belowView ? VISIBLE : INVISIBLE;
			belowView.setVisibility(visibility);
		}
	}

	public void onInflated() {}

	/**
	 * Attaches the popup to the specified container.
	 *
	 * @param container the container view for the popup
	 */
	@Override
	public void attachTo(ViewGroup container) {
		container.addView(this);

		if (config != null) {
			EventBus.dispatchEvent(config.animator);
		}
	}

	@Override
	public final void dismiss() {
		// removeFromParent can be overridden; ListPopup defers the actual removal until a fade-out
		// ends, so the callback may run before the view is gone.
		removeFromParent();

		if (dismissCallback != null) {
			dismissCallback.onDismissed();
		}
	}

	/** Removes the popup from its parent and posts a dismissal event. */
	public void removeFromParent() {
		ViewParent parent = getParent();
		// Cleared even when there is no parent. PopupDismissedEvent is posted only when the view is
		// actually removed, so repeated calls post it at most once per attach.
		rectProvider = null;
		if (parent != null) {
			((ViewGroup) parent).removeView(this);
			EventBus.dispatchEvent(new PopupDismissedEvent(this));
		}
	}

	/**
	 * Unlike removeFromParent, leaves the view attached; the anchor stops updating and the layout
	 * listener detaches on the next pass.
	 */
	public final void clearRectProvider() {
		rectProvider = null;
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize takes the offered size for EXACTLY and AT_MOST specs, so the popup spans
		// the space its parent gives; under UNSPECIFIED it is 0.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
			getDefaultSize(0, heightMeasureSpec));

		// Measure the content according to arrow position
		final int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		final int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		// Measures the children and converts the anchor rect into this view's padded coordinates
		// in layoutCalculator.bounds.
		layoutCalculator.measure(width, height);

		int arrowOffset = 0;
		// Sets position and popupRect through applyPosition; the arrow is then chosen from that
		// position.
		computePosition(layoutCalculator);
		if (position == AnchorPosition.ABOVE) {
			arrowView = aboveView;
			arrowOffset = aboveOffset;
		} else if (position == AnchorPosition.BELOW) {
			arrowView = belowView;
			arrowOffset = belowOffset;
		} else {
			arrowView = null;
		}

		int height2 = popupRect.height();

		if (arrowView != null) {
			// The arrow takes its height out of the content, less the overlap; e.g. popupRect
			// height 200, arrow 16 high, offset 4 leaves content 188.
			int diff = arrowView.getMeasuredHeight() - arrowOffset;
			height2 -= diff;
		}

		// Must follow the arrow choice above so visibility matches this measure.
		updateArrowVisibility();

		// Measure the content
		contentView.measure(
			MeasureSpec.makeMeasureSpec(popupRect.width(), MeasureSpec.EXACTLY),
			MeasureSpec.makeMeasureSpec(height2, MeasureSpec.EXACTLY)
		);

		if (arrowView != null) {
			// Arrow width is capped at the content width minus both side offsets, leaving room for
			// the clamp in onLayout; its height at the content height.
			int maxWidth = contentView.getMeasuredWidth() - leftOffset - rightOffset;
			measureChild(arrowView, MeasureSpec.AT_MOST, maxWidth, contentView.getMeasuredHeight());
		}
	}

	/**
	 * Picks an AnchorPosition and a rect in padded coordinates. fitsTop compares the height needed
	 * with the arrow under the content against the room above the anchor; fitsBelow compares the
	 * height needed with the arrow on top against the room under it. BELOW is tried first and
	 * places the popup above the anchor; ABOVE places it below.
	 */
	protected void computePosition(PopupMeasurer measurer) {
		final AnchorPosition anchorPosition;
		// e.g. content 100, belowHeight 16, belowOffset 4 needs 112; with bounds.top 150 fitsTop
		// is true.
		boolean fitsTop = measurer.getSpaceFor(AnchorPosition.BELOW) <= measurer.bounds.top;
		boolean fitsBelow = measurer.getSpaceFor(AnchorPosition.ABOVE) <= measurer.getSpaceBelow();

		if (forcedPosition != null) {
			anchorPosition = forcedPosition;
		} else if (fitsTop) {
			anchorPosition = AnchorPosition.BELOW;
		} else if (fitsBelow) {
			anchorPosition = AnchorPosition.ABOVE;
		} else {
			// Neither above nor below work, make the popup cover the anchor
			measurer.fitsInBounds();
			anchorPosition = AnchorPosition.NONE;
		}

		Rect layoutRect;
		// BELOW: bottom edge at the anchor's top, kept inside the top edge by clipping or
		// shifting.
		if (anchorPosition == AnchorPosition.BELOW) {
			layoutRect = measurer.computeVerticalRect(clipToBounds, anchorPosition);
		} else {
			// NONE comes through here too; ABOVE skips straight to placing the popup under the
			// anchor.
			if (anchorPosition != AnchorPosition.ABOVE) {
				// Content no taller than the anchor bounds is centered on them vertically; e.g.
				// bounds top 100, height 300, content 200 gives top 150, bottom 350.
				if (measurer.fitsInBounds()) {
					// Doesn't fit above or below, center it inside the bounds (no arrow in this case)
					layoutRect = new Rect();
					measurer.placeHorizontally(layoutRect);
					int contentHeight = measurer.getSpaceFor(anchorPosition);
					layoutRect.top = measurer.bounds.top + (measurer.bounds.height() - contentHeight) / 2;
					layoutRect.bottom = contentHeight + layoutRect.top;
					applyPosition(anchorPosition, layoutRect);
					return;
				}

				// If the anchor view is more in the bottom half of the bounds
				if (measurer.bounds.top >= measurer.getSpaceBelow()) {
					layoutRect = measurer.computeVerticalRect(clipToBounds, anchorPosition);
					applyPosition(anchorPosition, layoutRect);
					return;
				}
			}

			// Place the popup below the anchor
			layoutRect = new Rect();
			measurer.placeHorizontally(layoutRect);
			// Top at the anchor's bottom; if the bottom passes availableHeight it is clipped, or
			// the rect is moved up by the excess.
			layoutRect.top = measurer.bounds.bottom;
			layoutRect.bottom = layoutRect.top + measurer.getSpaceFor(anchorPosition);
			if (layoutRect.bottom > measurer.availableHeight) {
				if (clipToBounds) {
					layoutRect.bottom = measurer.availableHeight;
				} else {
					layoutRect.offset(0, measurer.availableHeight - layoutRect.bottom);
				}
			}
		}

		applyPosition(anchorPosition, layoutRect);
	}

	/**
	 * Copies the edges into popupRect rather than storing rect, and records position for onLayout.
	 */
	protected final void applyPosition(AnchorPosition position, Rect rect) {
		int left = rect.left;
		int top = rect.top;
		int right = rect.right;
		int bottom = rect.bottom;
		this.position = position;
		popupRect.left = left;
		popupRect.top = top;
		popupRect.right = right;
		popupRect.bottom = bottom;
	}

	/**
	 * MATCH_PARENT gets exactly the given size; other sizes go through getChildMeasureSpec with a
	 * parent spec of the given mode, e.g. WRAP_CONTENT under AT_MOST 300 becomes AT_MOST 300 and a
	 * fixed 50 becomes EXACTLY 50.
	 */
	static void measureChild(View child, int specMode, int spaceWidth, int spaceHeight) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		int maxHeight = spaceHeight;
		int childWidth = getChildSpec(specMode, spaceWidth, lp.width);
		int childHeight = getChildSpec(specMode, maxHeight, lp.height);
		child.measure(childWidth, childHeight);
	}

	private static int getChildSpec(int specMode, int maxSize, int childSize) {
		if (childSize == LayoutParams.MATCH_PARENT) {
			return MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.EXACTLY);
		}
		int parent = MeasureSpec.makeMeasureSpec(maxSize, specMode);
		return getChildMeasureSpec(parent, 0, childSize);
	}

	/**
	 * Adds this view's padding because popupRect is in padded coordinates. For ABOVE the arrow
	 * sits at the top and content starts aboveOffset above the arrow's bottom; for BELOW the arrow
	 * sits at the bottom and content ends belowOffset below the arrow's top, so they overlap by
	 * the offset.
	 */
	@Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int ctop;
		int cbottom;
		int arrowTop;
		int arrowBottom = 0;

		if (position == AnchorPosition.ABOVE) {
			arrowTop = popupRect.top;
			arrowBottom = getArrowHeight() + arrowTop;
			ctop = arrowBottom - aboveOffset;
			cbottom = popupRect.bottom;
		} else if (position == AnchorPosition.BELOW) {
			arrowBottom = popupRect.bottom;
			arrowTop = arrowBottom - getArrowHeight();
			ctop = popupRect.top;
			cbottom = belowOffset + arrowTop;
		} else {
			ctop = popupRect.top;
			cbottom = popupRect.bottom;
			arrowTop = 0;
		}

		int cleft = popupRect.left;
		int cright = popupRect.right;

		if (arrowView != null) {
			// Centers the arrow on the anchor, then clamps it inside the content's side offsets;
			// e.g. bounds left 100, width 40, arrow 20 gives 110, kept unless it passes cleft +
			// leftOffset or cright - rightOffset - 20.
			int anchorBoundsCenter = layoutCalculator.bounds.left
				+ (layoutCalculator.bounds.width() - getArrowWidth()) / 2;

			anchorBoundsCenter = Math.min(
				Math.max(anchorBoundsCenter, cleft + leftOffset),
				cright - rightOffset - getArrowWidth()
			);

			arrowView.layout(
				anchorBoundsCenter + getPaddingLeft(),
				arrowTop + getPaddingTop(),
				anchorBoundsCenter + getArrowWidth() + getPaddingLeft(),
				arrowBottom + getPaddingTop()
			);
		}

		contentView.layout(
			cleft + getPaddingLeft(),
			ctop + getPaddingTop(),
			cright + getPaddingLeft(),
			cbottom + getPaddingTop()
		);
	}

	private int getArrowWidth() {
		return arrowView != null ? arrowView.getMeasuredWidth() : 0;
	}

	private int getArrowHeight() {
		return arrowView != null ? arrowView.getMeasuredHeight() : 0;
	}
}
