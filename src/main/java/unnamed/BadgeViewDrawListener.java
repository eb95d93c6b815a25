/*
 * ViewTask whose perform step invalidates the badge's label and icon views, so that both redraw.
 */
package unnamed;

import android.view.View;

import com.opera.android.adblock.BadgeUi;

public final class BadgeViewDrawListener extends ViewTask {
   final BadgeUi badge;

   public BadgeViewDrawListener(BadgeUi badge, View view) {
      super(view);
      this.badge = badge;
   }

   @Override
   public final void perform(View view) {
      BadgeUi.getLabelView(this.badge).invalidate();
      BadgeUi.getIconView(this.badge).invalidate();
   }
}
