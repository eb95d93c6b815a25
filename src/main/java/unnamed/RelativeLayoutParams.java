/*
 * RelativeLayout parameters extended with start and end anchor ids, two margin fields and two
 * flags, read from indices 0 to 5 of ResourceIds.LayoutDirectionRelativeLayout_LayoutParams.
 * Missing attributes leave the ids and margins at 0 and the flags false.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

final public class RelativeLayoutParams extends RelativeLayout.LayoutParams {
    public int anchorStartId, anchorEndId;
    public int anchorStartMargin, anchorEndMargin;
    public boolean anchorFlagA, anchorFlagB;

    public RelativeLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.LayoutDirectionRelativeLayout_LayoutParams);
        anchorStartId = a.getResourceId(0, 0);
        anchorEndId = a.getResourceId(1, 0);
        anchorFlagA = a.getBoolean(2, false);
        anchorFlagB = a.getBoolean(3, false);
        // Both margin fields are read with getResourceId, so they hold resource ids rather than
        // pixel sizes.
        anchorStartMargin = a.getResourceId(4, 0);
        anchorEndMargin = a.getResourceId(5, 0);
        a.recycle();
    }
}
