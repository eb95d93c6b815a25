/*
 * Layout params for a popup's content, read by index from the Popup_LayoutParams styleable.
 * Offsets default to Integer.MAX_VALUE, which AnchoredPopup.resolveOffset treats as unset, while
 * margin and layout ids default to 0, meaning no margin and no arrow.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class PopupLayoutParams extends ViewGroup.LayoutParams {

	public int margin;
	public int leftOffset = Integer.MAX_VALUE;
	public int topOffset  = Integer.MAX_VALUE;
	public int rightOffset  = Integer.MAX_VALUE;
	public int bottomOffset  = Integer.MAX_VALUE;
	public int aboveLayoutId;
	public int belowLayoutId;
	public boolean matchAnchorWidth;

	public PopupLayoutParams(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Popup_LayoutParams);
		margin = a.getDimensionPixelSize(0, 0);
		aboveLayoutId = a.getResourceId(1, 0);
		belowLayoutId = a.getResourceId(2, 0);
		leftOffset = a.getDimensionPixelSize(3, Integer.MAX_VALUE);
		topOffset = a.getDimensionPixelSize(4, Integer.MAX_VALUE);
		rightOffset = a.getDimensionPixelSize(5, Integer.MAX_VALUE);
		bottomOffset = a.getDimensionPixelSize(6, Integer.MAX_VALUE);
		matchAnchorWidth = a.getBoolean(7, false);
		// Recycled once every value has been read.
		a.recycle();
	}

}
