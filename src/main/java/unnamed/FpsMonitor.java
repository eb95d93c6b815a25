/*
 * Measures frame rate: each onFrame call counts a frame and, once per second, publishes a line
 * with the count and the longest gap between frames for FpsOverlayView to draw. It sets the
 * overlay's visible flag and runs its updater on the UI thread to show or hide it. Once the
 * overlay is tapped, highlighted makes each frame request another redraw through ViewRefresher.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

public final class FpsMonitor {
  public static boolean enabled = false;
  private final String label;

  final ViewRefresher renderer;

  private final FpsOverlayView overlay;

  volatile String fpsText;
  private int frameCount = 0;
  private long windowStartNanos = 0L;

  long lastFrameNanos = 0L;
  private long maxFrameDeltaNanos = 0L;

  boolean highlighted;

  private FpsMonitor(String label, Context context, ViewRefresher renderer) {
    this.label = label;
    this.renderer = renderer;
    overlay = new FpsOverlayView(this, context);
  }

  public FpsMonitor(String label, View view) {
    this(label, view.getContext(), new ViewRefresher(view));
  }

  public boolean onFrame() {
    if (!enabled) {
      return false;
    }
    frameCount++;
    long now = System.nanoTime();
    if (now > lastFrameNanos + 1000000000L) {
      // More than a second since the last frame: start measuring afresh
      lastFrameNanos = now;
      fpsText = null;
      windowStartNanos = now;
      maxFrameDeltaNanos = 0;
      frameCount = 0;
    }
    else if (now > windowStartNanos + 1000000000L) {
      // E.g. 58 frames and a 40 ms longest gap give 'label FPS: 58 (Δ max: 40ms)'.
      fpsText = String.format("%s FPS: %d (Δ max: %dms)", label, frameCount, (int) (maxFrameDeltaNanos / 1000000L));
      overlay.postInvalidate();

      windowStartNanos = now;
      maxFrameDeltaNanos = 0;
      frameCount = 0;
    }
    // After a reset lastFrameNanos equals now, so the first gap is 0.
    maxFrameDeltaNanos = Math.max(maxFrameDeltaNanos, now - lastFrameNanos);
    lastFrameNanos = now;

    // Show the overlay while there is text to display, hide it otherwise
    if (TextUtils.isEmpty(fpsText)) {
      // Both branches cast the overlay's context to Activity, so the monitor needs an Activity
      // context.
      if (overlay.attached) {
        overlay.visible = false;
        ((Activity) overlay.getContext()).runOnUiThread(overlay.updater);
      }
    } else if (!overlay.attached) {
      overlay.visible = true;
      ((Activity) overlay.getContext()).runOnUiThread(overlay.updater);
    }

    if (highlighted) {
      renderer.requestRedraw();
      return true;
    }
    return false;
  }
}
