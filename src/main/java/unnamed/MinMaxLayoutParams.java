/*
 * Layout parameters that carry min and max width and height plus a gravity, read from indices 0 to
 * 4 of ResourceIds.MinMaxLinearLayout_LayoutParams. Each bound falls back to WRAP_CONTENT and the
 * gravity to NO_GRAVITY when its attribute is absent. The span and grid index fields stay 0 here.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

final public class MinMaxLayoutParams extends ViewGroup.LayoutParams {
    public int minWidth = WRAP_CONTENT;
    public int maxWidth = WRAP_CONTENT;
    public int minHeight = WRAP_CONTENT;
    public int maxHeight = WRAP_CONTENT;
    public int gravity = Gravity.NO_GRAVITY;
    public int spanWidth, spanHeight;
    public int columnIndex, rowIndex;

    public MinMaxLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.MinMaxLinearLayout_LayoutParams);
        // getLayoutDimension accepts either a dimension or the match_parent and wrap_content
        // constants, so a bound may hold a negative constant rather than a size.
        minWidth = a.getLayoutDimension(0, minWidth);
        maxWidth = a.getLayoutDimension(1, maxWidth);
        minHeight = a.getLayoutDimension(2, minHeight);
        maxHeight = a.getLayoutDimension(3, maxHeight);
        gravity = a.getInteger(4, gravity);
        // The TypedArray is recycled only after all five reads and must not be used afterwards.
        a.recycle();
    }
}
