/*
 * Requests a redraw: a GLSurfaceView renders again, and any other view is invalidated after
 * MainThread.init().
 */
package unnamed;

import android.opengl.GLSurfaceView;
import android.view.View;

public final class ViewRefresher {
  View view;


  ViewRefresher(View view) {
    this.view = view;
  }


  public void requestRedraw() {
    if (view instanceof GLSurfaceView) {
      ((GLSurfaceView) view).requestRender();
    }
    else {
      MainThread.init();
      view.invalidate();
    }
  }
}
