package unnamed;

import com.opera.android.OperaMenu;

final class MenuVisibilityRunnable implements Runnable {
    final MenuVisibilityPoster poster;

    MenuVisibilityRunnable(MenuVisibilityPoster menuVisibilityPoster) {
        this.poster = menuVisibilityPoster;
    }

    @Override
    public final void run() {
        // 4 is View.INVISIBLE and 0 is View.VISIBLE. Only an invisible menu slides in, so repeated
        // posts never restart the animation.
        if (this.poster.menu.getVisibility() == 4) {
            ViewSlideAnimation.create(this.poster.menu, OperaMenu.getMenuOffset(this.poster.menu)).start();
            this.poster.menu.setVisibility(0);
        }
    }
}
