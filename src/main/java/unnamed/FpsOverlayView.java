/*
 * A strip view showing the FPS text on a white bar, yellow while highlighted; a tap toggles the
 * highlight and asks the measured view to redraw. FpsMonitor sets visible, while OverlayUpdater
 * and FpsTimeoutTask add or remove it through windowManager and keep attached current.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

final class FpsOverlayView extends View implements View.OnClickListener {
  final FpsMonitor owner;

  WindowManager windowManager;
  int overlayHeight;

  private int baselineY;
  private Paint textPaint = new Paint();

  volatile boolean visible;
  volatile boolean attached;
  final Runnable updater = new OverlayUpdater(this);

  public FpsOverlayView(FpsMonitor owner, Context context) {
    super(context);
    this.owner = owner;
    windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    setOnClickListener(this);

    textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics()));

    final Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
    final int fullHeight = metrics.leading - metrics.ascent + metrics.descent;

    // A fifth of the line height pads above and below; e.g. leading 0, ascent -16 and descent 4
    // give a 20 px line, pad 4, bar height 28 and baseline 20.
    final int pad = (int) (0.2f * fullHeight);
    overlayHeight = (2 * pad) + fullHeight;
    baselineY = pad + metrics.leading - metrics.ascent;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    textPaint.setColor(owner.highlighted ? 0xFFFFFF00 : 0xFFFFFFFF);
    // The same paint fills the background, then turns black for the text.
    canvas.drawRect(0, 0, getWidth(), getHeight(), textPaint);

    final String text = owner.fpsText;
    if (!TextUtils.isEmpty(text)) {
      textPaint.setColor(0xFF000000);
      canvas.drawText(text, 0, baselineY, textPaint);
    }
  }

  @Override
  public void onClick(View v) {
    owner.highlighted = !owner.highlighted;
    invalidate();
    owner.renderer.requestRedraw();
  }

}
