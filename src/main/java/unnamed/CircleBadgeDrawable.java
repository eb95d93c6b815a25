/*
 * Draws the badge as two concentric circles. The outer ring uses a fixed ARGB constant composited
 * over the theme color. On top of it sits a theme-colored disc whose radius is 2.5 dp smaller.
 */
package unnamed;

import android.graphics.Canvas;

public final class CircleBadgeDrawable extends BadgeDrawable {
   private final float inset = AndroidUtils.dpToPx(2.5F);

   @Override
   public final void draw(Canvas canvas) {
      int color = IoUtils.getThemeColor();
      int ringColor = android.support.v4.graphics.ColorUtils.compositeColors(1157627903, color);
      this.paint.setColor(ringColor);
      // The centre's x and the radius both come from half the width; only the centre's y uses the
      // height.
      float radius = (float)this.getBounds().width() / 2.0F;
      float centerY = (float)this.getBounds().height() / 2.0F;
      canvas.drawCircle(radius, centerY, radius, this.paint);
      this.paint.setColor(color);
      canvas.drawCircle(radius, centerY, radius - this.inset, this.paint);
   }
}
