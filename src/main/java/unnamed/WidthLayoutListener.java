/*
 * On every global layout, sets the window's width attribute to the view's current width minus
 * padding. For example, a 600 px view with padding 40 gives a 560 px window. The attributes are
 * written back so the change takes effect.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

final class WidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final View view;
    final int padding;
    final Window window;

    WidthLayoutListener(View view, int padding, Window window) {
        this.view = view;
        this.padding = padding;
        this.window = window;
    }

    @Override
    public final void onGlobalLayout() {
        int w = this.view.getWidth() - this.padding;
        WindowManager.LayoutParams p = this.window.getAttributes();
        p.width = w;
        this.window.setAttributes(p);
    }
}
