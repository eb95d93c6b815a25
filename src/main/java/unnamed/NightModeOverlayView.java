/*
 * Fills its whole area with a tint whose strength falls as the overlay brightness rises.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

final class NightModeOverlayView extends View {
  final NightModeOverlay owner;
  private final Paint paint = new Paint();

  public NightModeOverlayView(NightModeOverlay overlay, Context context) {
    super(context);
    owner = overlay;
  }

  @Override protected final void onDraw(Canvas canvas) {
    Paint paint2 = paint;
    NightModeOverlay overlay = owner;
    float f;
    if (overlay.sunsetMode) {
      f = .7f;
    } else {
      f = .5f;
    }
    // The tint fraction is 1 - brightness / f below the threshold f and 0 above it. In normal
    // mode, 0.25 gives 1 - 0.5 = 0.5, while the default 0.75 draws no tint.
    int alpha = IoUtils.toAlpha((overlay.brightness >= f) ? 0 : 1 - overlay.brightness * (1 / f));
    // Sunset mode uses an orange tint (255, 123, 0) that darkens below brightness 0.5; at 0.25 it
    // is (127, 61, 0).
    int color = overlay.sunsetMode
        ? Color.argb(alpha, (overlay.brightness < .5f) ? (int) (overlay.brightness * 2 * 255) : 255,
            (overlay.brightness < .5f) ? (int) (overlay.brightness * 2 * 123) : 123, 0)
        : Color.argb(alpha, 0, 0, 0);
    paint2.setColor(color);
    canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
  }
}
