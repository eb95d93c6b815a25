package unnamed;

import android.view.View;
import com.opera.android.OperaMenu;

final class MenuVisibilityRunnable implements Runnable {
    final MenuVisibilityPoster poster;

    MenuVisibilityRunnable(MenuVisibilityPoster menuVisibilityPoster) {
        this.poster = menuVisibilityPoster;
    }

    @Override
    public final void run() {
        // Only an invisible menu slides in, so repeated posts never restart the animation.
        if (this.poster.menu.getVisibility() == View.INVISIBLE) {
            ViewSlideAnimation.create(this.poster.menu, OperaMenu.getMenuOffset(this.poster.menu)).start();
            this.poster.menu.setVisibility(View.VISIBLE);
        }
    }
}
