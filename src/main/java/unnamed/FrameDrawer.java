/*
 * Callback that paints onto a canvas using a transformation the caller supplies.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.animation.Transformation;

public interface FrameDrawer {
   void draw(Canvas canvas, Transformation transformation);
}
