/*
 * Turns an anchor view into the on-screen rectangle the hint popup is placed against, reusing one
 * Rect and one int[2] buffer for every query.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.view.View;

final class HintAnchorRect implements RectProvider {
    final BasePopupHint hint;
    private final Rect rect;
    private final int[] pos;
    private final HintAnchor anchor;

    public HintAnchorRect(BasePopupHint basePopupHint, HintAnchor anchor) {
        this.hint = basePopupHint;
        this.rect = new Rect();
        this.pos = new int[2];
        this.anchor = anchor;
    }

    public final Rect getRect() {
        View view = this.anchor.getAnchorView();
        // The rect is measured while the view is not yet laid out or nothing has been stored; once
        // the view is laid out and the rect is set, the stored rect is returned unchanged. A null
        // view keeps the previous rect, which starts empty. For example, a view at (40, 100) sized
        // 80x48 gives left 40, top 100, right 120 and bottom 148.
        if (view != null && (!ViewCompat.isLaidOut(view) || this.rect.isEmpty())) {
            view.getLocationOnScreen(this.pos);
            this.rect.left = this.pos[0];
            this.rect.top = this.pos[1];
            this.rect.right = this.pos[0] + view.getWidth();
            this.rect.bottom = this.pos[1] + view.getHeight();
        }
        return this.rect;
    }
}
