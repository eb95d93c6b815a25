/*
 * Fills the bounds with a theme-colored rounded rectangle whose corner radius is half the bounds
 * height. With integer division, a height of 25 gives a radius of 12.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;

public final class RoundRectBadgeDrawable extends BadgeDrawable {
   private final RectF rect = new RectF();

   private RoundRectBadgeDrawable() {
   }

   public RoundRectBadgeDrawable(byte unused) {
      this();
   }

   @Override
   public final void draw(Canvas canvas) {
      this.paint.setColor(IoUtils.getThemeColor());
      int radius = this.getBounds().height() / 2;
      this.rect.set(this.getBounds());
      canvas.drawRoundRect(this.rect, radius, radius, this.paint);
   }
}
